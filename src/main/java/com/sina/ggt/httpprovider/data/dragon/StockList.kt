package com.sina.ggt.httpprovider.data.dragon

/**
 * Equality covers every field, so a new lastPx for the same secuCode is unequal.
 */
data class StockList(
        val secuCode: String? = null,//代码
        val secuName: String? = null,//简称
        val market: String? = null,//sz sh
        val lastPx: Double? = null,//股价
        val pxChangeRate: Double? = null,//当日涨幅
        val increase: Double? = null,//板块内涨幅
        val turnoverRate: Double? = null,//换手率
        val main: Double? = null//主力资金
)
