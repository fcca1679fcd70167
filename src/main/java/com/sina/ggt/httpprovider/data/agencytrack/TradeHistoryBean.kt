/*
 * Holds one trade record: stock, buy and sell prices and times, status and history, each null by
 * default.
 */
package com.sina.ggt.httpprovider.data.agencytrack

/**
 * Only lastPrice can be reassigned after construction.
 */
class TradeHistoryBean(
    val planCode: String? = null,
    val market: String? = null,
    val stockCode: String? = null,
    val stockName: String? = null,
    val buyPrice: Double? = null,
    val sellPrice: Double? = null,
    val buyTime: Long? = null,
    val sellTime: Long? = null,
    val status: Int? = null,
    val history: Double? = null,
    var lastPrice: Double? = null
)
