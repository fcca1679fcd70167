/*
 * One filtered stock row with price, change and a watchlist flag; the nullable numbers are read
 * through accessors that default to zero.
 */
package com.sina.ggt.httpprovider.data.multidimensional

import com.lorneza.data.Stock

data class FilterStockItem(

        var increase: Double? = 0.0,

        var lastPrice: Double? = 0.0,

        val market: String? = "",

        val secuAbbr: String? = "",

        val sid: String? = "",

        var stock: Stock = Stock(),

        val symbol: String? = "",

        val tradingDay: String? = "",

        var isOptional: Boolean = false
) {
    /**
     * For example, a null increase gives 0.0 and 1.5 gives 1.5.
     */
    fun increase() = if (increase == null) 0.0 else increase!!
    fun lastPrice() = if (lastPrice == null) 0.0 else lastPrice!!
}
