package com.sina.ggt.httpprovider.data.multidimensional

/**
 * @param type              item的类型
 * @param uuid
 */
open class HistoryStockPoolItem(
    @get:HistoryStockPoolItemType
    val type: Int,
    var uuid: String
)
