/*
 * Immutable record that pairs a source instrument (market, code, name) with a destination
 * instrument matched against it over a begin-to-end window, with a similarity score, rank and an
 * integer after-twenty-day up/down value.
 */
package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Strings default to empty and numbers to zero, so unsupplied fields read as empty or zero, never
 * null; the data class compares by value.
 */
data class TrendStockMessage(val SrcMarket: String = "",
                             val SrcInstCode: String = "",
                             val TradeDay: String = "",
                             val DestMarket: String = "",
                             val DestInstId: Long = 0L,
                             val DestInstCode: String = "",
                             val DestInstName: String = "",
                             val BeginTime: String = "",
                             val EndTime: String = "",
                             val Similarity: Float = 0f,
                             val Rank: Int = 0,
                             val SrcInstName: String = "",
                             val AfterTwentyDayUpdown: Int = 0){
}
