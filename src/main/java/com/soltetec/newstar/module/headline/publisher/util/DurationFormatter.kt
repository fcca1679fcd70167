/*
 * Turns a duration in milliseconds into zero-padded "mm:ss" text after rounding to whole seconds.
 * For example, 125400 ms rounds to 125 s and gives "02:05". Minutes are not capped, so one hour
 * gives "60:00".
 */
package com.soltetec.newstar.module.headline.publisher.util

object DurationFormatter {

    fun format(duration: Long): String {
        var durationStr = ""
        val min = Math.round(duration / 1000.0) / 60
        val sec = Math.round(duration / 1000.0) % 60 // 四舍五入

        durationStr = if (min < 10) {
            durationStr + "0"
        } else {
            durationStr
        }
        durationStr = durationStr + min + ":"
        durationStr = if (sec < 10) {
            durationStr + "0"
        } else {
            durationStr
        }
        return durationStr + sec
    }

}
