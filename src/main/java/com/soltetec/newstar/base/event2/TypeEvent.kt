/*
 * Carries a single read-only type string fixed when the object is built.
 */
package com.soltetec.newstar.base.event2

class TypeEvent(val type: String)
