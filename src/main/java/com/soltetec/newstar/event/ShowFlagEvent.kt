/*
 * Carries one read-only enabled flag that is false when omitted.
 */
package com.soltetec.newstar.event

class ShowFlagEvent(val enabled: Boolean = false)
