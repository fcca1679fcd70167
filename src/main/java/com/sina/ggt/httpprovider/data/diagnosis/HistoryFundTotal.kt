package com.sina.ggt.httpprovider.data.diagnosis

/**
 * One trading day of a stock's main-fund net flow and its DDX.
 */
data class HistoryFundTotal(
    val tradingDay: Long = 0L,
    val mainFundFlow: Long = 0L,
    val ddx: Double = 0.0
)
