/*
 * Carries a read-only isSubMainThread flag and a non-null payToken string.
 */
package com.soltetec.newstar.event

class PayParams(val isSubMainThread: Boolean, val payToken: String)
