/*
 * Holds one stock's history record with its times kept as stored; openTime() scales openTime by
 * 1000, so 1,700 becomes 1,700,000.
 */
package com.sina.ggt.httpprovider.data.patternselect

import com.lorneza.data.Stock

data class HistoryStockItem(
        val highestGain: Float = 0f,
        val market: String = "",
        val openTime: Long = 0L,
        val prodName: String = "",
        val shapeCode: String = "",
        val shapeName: String = "",
        val symbol: String = "",
        val startTime: Long = 0L,
        var stock: Stock = Stock()
) {
    /**
     * 时间是秒 转换成毫秒时间
     */
    fun openTime():Long{
        return openTime * 1000
    }
}
