/*
 * Holds a flat set of summary values keyed by symbol, market and trade date. Every field is
 * nullable but defaults to zero or an empty string, so a record built without arguments contains
 * no nulls.
 */
package com.sina.ggt.httpprovider.data.course

data class ChipSummary(
    val costH70: Double? = 0.0,
    val costH90: Double? = 0.0,
    val costL70: Double? = 0.0,
    val costL90: Double? = 0.0,
    val jzd70: Double? = 0.0,
    val jzd90: Double? = 0.0,
    val lastPrice: Double? = 0.0,
    val market: String? = "",
    val meanPrice: Double? = 0.0,
    val sName: String? = "",
    val shapes: String? = "",
    val shapesDetail: String? = "",
    val shapesQuShi: String? = "",
    val symbol: String? = "",
    val tradeDate: Long? = 0L,
    val winRatio: Double? = 0.0,
    val zc: Double? = 0.0,
    val zl: Double? = 0.0
)
