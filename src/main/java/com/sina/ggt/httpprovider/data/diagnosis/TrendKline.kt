/*
 * Immutable price bar: trading day and time, high, open, low and close, volume, amount, previous
 * close and a pre-settlement count.
 */
package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any field
 * not supplied reads as zero.
 */
data class TrendKline(val TradingDay: Long = 0L,
                      val Time: Long = 0L,
                      val High: Float = 0f,
                      val Open: Float = 0f,
                      val Low: Float = 0f,
                      val Close: Float = 0f,
                      val Volume: Double = 0.0,
                      val Amount: Long = 0L,
                      val PreClose: Float = 0f,
                      val PreSettlement: Int = 0) {

}
