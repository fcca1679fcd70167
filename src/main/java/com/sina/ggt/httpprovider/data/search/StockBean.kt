/*
 * Holds one security entry of a search result. It copies its name, market, exchange and symbol
 * into a new Stock.
 */
package com.sina.ggt.httpprovider.data.search

import com.lorneza.data.Stock

/**
 * Description : 沪深港通--搜索--证券
 *
 */
class StockBean {
    var Market: String? = null
    var Exchange: String? = null
    var Name: String? = null
    var Symbol: String? = null

    fun toStock() : Stock{
        // Each call builds a fresh Stock, so callers do not share instances.
        val stock = Stock()
        stock.name = Name
        stock.market = Market
        stock.exchange = Exchange
        stock.symbol = Symbol
        return stock
    }
}
