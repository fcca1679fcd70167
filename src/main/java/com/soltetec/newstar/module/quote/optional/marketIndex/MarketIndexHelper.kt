package com.soltetec.newstar.module.quote.optional.marketIndex

import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex

/**
 * Tells the market indexes (StockIndex) apart from other stocks of the quote stream.
 */
object MarketIndexHelper {

    /**
     * The stock when its market and code are those of a StockIndex entry (case ignored), named
     * after the index when it came without a name; null for any other stock.
     */
    @JvmStatic
    fun toMarketIndex(stock: Stock): Stock? {
        val index = StockIndex.values().firstOrNull {
            (it.stockMarket + it.stockCode).equals("${stock.market}${stock.symbol}", true)
        } ?: return null
        if (stock.name.isNullOrEmpty()) {
            stock.name = index.stockName
        }
        return stock
    }
}
