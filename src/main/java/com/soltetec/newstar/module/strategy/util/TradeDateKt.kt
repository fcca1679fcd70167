/*
 * Picks a trading date next to a millisecond time from second-based timestamps treated as
 * ascending, then formats it in milliseconds, and an empty list gives an empty string.
 */
package com.soltetec.newstar.module.strategy.util

import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils

/***
 * @param isFinished 是否是买入及为最后一个交易日
 */
fun List<Long>.findNearestDate(current: Long, isFinished: Boolean): String {
    if (this.isEmpty()) return ""

    //是否在交易日
    var targetDate: Long
    val index = this.indexOf(current / 1000)
    if (index < 0) {
        when {
            current / 1000 > this.last() -> {
                targetDate = if (isFinished) {
                    current / 1000
                } else {
                    this.last()
                }
            }
            current / 1000 < this.first() -> {
                targetDate = if (isFinished) {
                    this.first()
                } else {
                    current / 1000
                }
            }
            else -> {
                // Inside the range but not a trading date, finished takes the next later date and
                // otherwise takes the latest earlier one.
                targetDate =
                    if (isFinished) this.first { it > current / 1000 } else this.last { it < current / 1000 }
            }
        }

    } else {
        // An exact match steps one date forward or back, and the end date is reused at either
        // boundary.
        targetDate = this[if (isFinished) {
            minOf(index + 1, this.lastIndex)
        } else {
            maxOf(index - 1, 0)
        }]
    }
    return DateUtils.formatYMDDate(targetDate * 1000)
}
