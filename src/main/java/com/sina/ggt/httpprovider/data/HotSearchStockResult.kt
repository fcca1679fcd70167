package com.sina.ggt.httpprovider.data

/**
 * @Describe 热搜个股类别模型
 * @class HotSearchStockResult
 */
data class HotSearchStockResult(
    val list: List<HotSearchStock>
)
