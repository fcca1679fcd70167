/*
 * Mutable record of share counts, holdings and float or total percentages for one symbol, several
 * with a chain counterpart.
 */
package com.sina.ggt.httpprovider.data.agencytrack

/**
 * Fields are nullable but default to zero or an empty string.
 */
data class TwoDragonsBasic(

    var floatShares: Double? = 0.0,

    var hold: Double? = 0.0,

    var holdChain: Double? = 0.0,

    var holdChainRatio: Double? = 0.0,

    var iName: String? = "",

    var iType: Int? = 0,

    var market: String? = "",

    var pctFloats: Double? = 0.0,

    var pctFloatsChain: Double? = 0.0,

    var pctTotal: Double? = 0.0,

    var pctTotalChain: Double? = 0.0,

    var pubDate: Long? = 0,

    var reportDate: Double? = 0.0,

    var sName: String? = "",

    var symbol: String? = "",

    var totalShares: Double? = 0.0
)
