/*
 * Holds one mutable cell of the adjustment grid: its stock, group (IN by default), index,
 * adjustment type, arrow, selected prices, recommendation texts with their colours, and dates.
 * itemType defaults to CONTENT.
 */
package com.soltetec.newstar.module.trendtrack.adapter.data

import com.sina.ggt.httpprovider.data.techstockselect.StockInfo

/**
 * 调仓格子数据结构
 */
data class CellData(var itemType:Int = KingStockMultipleItem.CONTENT) {
    var stockInfo:StockInfo? = null
    var groupType:Int = KingStockMultipleItem.IN
    var index:Int = -1
    var adjustType:AdjustType = AdjustType.NONE
    var arrowRes:Int? = null
    var selectedPrice:Double? = null
    var selectedOutPrice:Double? = null
    var recommendFromColor:Int = -1
    var recommendFrom:String = ""
    var recommendToColor:Int = -1
    var recommendTo:String = ""
    var dateIn:String = ""
    var dateOut:String = ""
}
