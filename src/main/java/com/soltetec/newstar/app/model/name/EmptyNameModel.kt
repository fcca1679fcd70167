/*
 * Defines a member-less class whose instances hold no state.
 */
package com.soltetec.newstar.app.model.name

class EmptyNameModel
