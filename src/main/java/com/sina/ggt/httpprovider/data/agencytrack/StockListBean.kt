/*
 * Mutable row pairing a timestamp and plan code with three Double values.
 */
package com.sina.ggt.httpprovider.data.agencytrack

class StockListBean {

   var tradingDay : Long = 0 //时间戳
    var planCode : String? = ""
    var hsPct : Double = 0.0
    var shPct :  Double = 0.0
    var changePct : Double = 0.0
}
