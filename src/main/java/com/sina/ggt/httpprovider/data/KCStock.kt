package com.sina.ggt.httpprovider.data

/**
 * 推广股详情
 */
data class KCStock(
    val name: String = "",
    val market: String = "",
    val code: String = "",
    val lastPrice: Float = 0F,
    val exchange: String = "",
    val todayIncrease: Double = 0.0
)
