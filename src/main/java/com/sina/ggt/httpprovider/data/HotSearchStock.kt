package com.sina.ggt.httpprovider.data

/**
 * @Describe 热搜个股响应模型
 * @class HotSearchStock
 */
data class HotSearchStock(
    val name: String,
    val code: String,
    val market: String,
    val exchange: String,
    val inTime: Long
)
