/*
 * Mutable holder for two position lists, a total value and plan text fields, all starting empty or
 * zero.
 */
package com.sina.ggt.httpprovider.data.agencytrack

class StockData {
    //股票池
    var stockPool : List<PositionData> = ArrayList()
    //实时仓位
    var positions : List<PositionData> = ArrayList()
    var expires : Int = 0//在路上
    var totalStorage : Double = 0.0//总市值
    var columnCode : String = ""
    var newsId : String = ""
    var planCode : String = ""
    var planName : String = ""
    var planIntro : String = ""
}
