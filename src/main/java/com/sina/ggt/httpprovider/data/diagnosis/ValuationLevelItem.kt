package com.sina.ggt.httpprovider.data.diagnosis

/**
 * One trading day of a stock's valuation (PE, PB, PS TTM) next to its industry's averages.
 */
data class ValuationLevelItem(
    val endDate: String = "",
    val tradingday: String = "",
    val pe: Double = 0.0,
    val pb: Double = 0.0,
    val psTtm: Double = 0.0,
    val industryAvgPe: Double = 0.0,
    val industryAgvPb: Double = 0.0,
    val industryAvgPsTtm: Double = 0.0,
    val turnoverTime: String = "",
    val peContent: String? = null,
    val pbContent: String? = null,
    val psTtmContent: String? = null
)
