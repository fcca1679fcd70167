/*
 * Carries one read-only enabled flag with no default, so every constructor call passes it.
 */
package com.soltetec.newstar.event

class ToggleEvent(val enabled: Boolean)
