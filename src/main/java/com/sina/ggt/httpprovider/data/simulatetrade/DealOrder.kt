package com.sina.ggt.httpprovider.data.simulatetrade

/**
 * market, totalMoney and tradeWay are required; the other fields may be null.
 */
data class DealOrder(
    val dealNum: Int?,//成交数量
    val dealPrice: Double?,//成交价格
    val dealTime: Long?,//成交时间
    val market: String,//市场类型
    val stockCode: String?,//股票代码
    val stockName: String?,//股票名称
    val totalMoney: Double,//成交金额
    val tradeWay: Int//交易方向
)
