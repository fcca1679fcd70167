/*
 * Keeps a start, end and enabled flag, but only the flag is readable.
 */
package com.soltetec.newstar.module.strategy.model

class TimeWindow(
    private val start: Long,
    private val end: Long,
    private val enabled: Boolean
) {

    fun isEnabled() = enabled
}
