/*
 * Data holder for a stock's prices, trading days and return fields, most of them nullable.
 */
package com.sina.ggt.httpprovider.data.vip

/**
 * Fields declared var, such as symbol, lastPx and isOptional, can be changed after construction;
 * the rest stay fixed.
 */
data class HistoryBullPointStockBean(
        var market: String? = null,
        var name: String? = null,
        var exchange: String? = "",
        val selectedPrice: Double? = null,
        var symbol: String? = null,
        val tradingDay: Long? = null,
        val bearTradingDay: Long? = null,
        val pxChangeRate: Double? = null,
        var lastPx: Double? = 0.0,
        var maxPrice: Double? = 0.0,
        var isOptional: Boolean = false,
        val currentTime: Long? = 0L,
        var nominalPercent: Double? = 0.0//收益率
)
