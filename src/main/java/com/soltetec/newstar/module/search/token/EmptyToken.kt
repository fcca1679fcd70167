/*
 * Declares a type with no members or state.
 */
package com.soltetec.newstar.module.search.token

class EmptyToken
