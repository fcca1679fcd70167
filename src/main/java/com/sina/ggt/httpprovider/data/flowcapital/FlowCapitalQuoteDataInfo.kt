/*
 * One trading day's stock, index and plate trend values, with the day kept both as a Long and as
 * text.
 */
package com.sina.ggt.httpprovider.data.flowcapital

data class FlowCapitalQuoteDataInfo(
        //交易日
        var tradingDayLong: Long = 0,
        //日期
        var tradingDay: String = "",
        var stockTrends: Float = 0f,
        var indexTrends: Float = 0f,
        var plateTrends: Float = 0f
)
