/*
 * Carries source and destination market, code and name fields plus a time range; every field is a
 * String that defaults to empty, so an absent value reads as empty text rather than null.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TrendFutureTypeItemModel(
        val SrcMarket: String = "",
        val SrcInstCode: String = "",
        val TradeDay: String = "",
        val DestMarket: String = "",
        val DestInstId: String = "",
        val DestInstCode: String = "",
        val DestInstName: String = "",
        val BeginTime: String = "",
        val EndTime: String = "",
        val Similarity: String = "",
        val Rank: String = "",
        val SrcInstName: String = "",
        val AfterTwentyDayUpdown: String = ""
)
