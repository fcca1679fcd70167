/*
 * Holds one read-only Boolean, enabled, set at construction.
 */
package com.soltetec.newstar.app.model.flag

class FlagHolder(val enabled: Boolean)
