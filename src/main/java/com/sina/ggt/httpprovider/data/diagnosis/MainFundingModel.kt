package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Main-fund analysis of a stock: today's and five days' net in-minus-out turnover per order size
 * (super, large, medium, little), the daily history and the texts describing them.
 */
data class MainFundingModel(
    val turnoverTime: String? = null,
    val mainFundContent: String? = null,
    val fundFlowContent: String? = null,
    val historyFundContent: String? = null,
    val superGrpTurnoverInSubOut: Long = 0L,
    val largeGrpTurnoverInSubOut: Long = 0L,
    val mediumGrpTurnoverInSubOut: Long = 0L,
    val littleGrpTurnoverInSubOut: Long = 0L,
    val fiveDaySuperGrpTurnoverInSubOut: Long = 0L,
    val fiveDayLargeGrpTurnoverInSubOut: Long = 0L,
    val fiveDayMediumGrpTurnoverInSubOut: Long = 0L,
    val fiveDayLittleGrp_TurnoverInSubOut: Long = 0L,
    val historyFundTotal: List<HistoryFundTotal>? = null
)
