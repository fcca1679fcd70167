package com.sina.ggt.httpprovider.trendtrack

import com.lorneza.data.Stock

/**
 * One member stock of an industry plate. lastPx and preClosePx are refreshed from live quotes,
 * and stock is the quote subscription the app attaches.
 */
data class IndustryMemberInfoItem(
    var name: String? = null,
    var symbol: String? = null,
    var market: String? = null,
    var exchange: String? = null,
    var lastPx: Double? = null,
    var preClosePx: Double? = null,
    var stock: Stock? = null,
    /** Change of lastPx against preClosePx as a fraction (0.05 for +5%). */
    var pxChangeRate: Double? = null
)
