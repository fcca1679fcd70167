/*
 * Holds one stock row of an industry search and maps it to a Stock.
 */
package com.sina.ggt.httpprovider.data.search

import com.lorneza.data.Stock

data class StockData(val market: String? = "",
                     val name: String? = "",
                     val symbol:String? = ""){
    fun toStock() : Stock{
        val stock = Stock()
        stock.name = name
        stock.market = market
        // This row has no exchange field, so the exchange is set to an empty string.
        stock.exchange = ""
        stock.symbol = symbol
        return stock
    }
}
