/*
 * Describes one stock in an adjustment history list: its latest price, change rate, direction, and
 * the prices and timestamps recorded before it was moved in or out. It is exposed as a
 * HistoryStockPoolItem of type 1.
 */
package com.sina.ggt.httpprovider.data.dragon

import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPoolItem

data class AdjustHistoryListData(
        val secuCode : String? = null,
        val secuName : String? = null,
        val market : String? = null,
        val lastPx  : Double? = null, //最新价
        val pxChangeRate : Double? = null,  //涨跌幅
        val direction : Int? = null,
        val callInPx : Double? = null,   //调入前价格
        val callInTimeStamp : Long? = null, //调入价更新时间戳
        val callOutPx : Double? = null,  //调出前价格
        val callOutTimeStamp : Long? = null //调出价更新时间戳
) : HistoryStockPoolItem(
        type = 1,
        uuid = "") {

    /**
     * Always returns a non-null String, built from secuName through notNullOrEmpty; getSymbolStr
     * does the same for secuCode.
     */
    fun getSecuAbbrStr():String {
        return secuName.notNullOrEmpty()
    }

    fun getSymbolStr():String {
        return secuCode.notNullOrEmpty()
    }
}
