/*
 * One hot-value point: a trading day and its value, both defaulting to zero.
 */
package com.sina.ggt.httpprovider.data.plate

data class HotPicture(
    var tradeDay: Long? = 0,
    var value: Double? = 0.0,
)
