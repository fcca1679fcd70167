/*
 * Rewrites stocks in place so their symbol, market and exchange fit an index table or a bare-code
 * form. The fill methods match the stock's display name against StockIndex or IndexStock and copy
 * that entry's code, market and exchange onto it; unmatched stocks pass through unchanged, and
 * toStockList applies the IndexStock fill to each element. The normalize methods strip market
 * prefixes and map Hong Kong markets to HKSE/HKEX.
 */
package com.soltetec.newstar.module.quote.optional.marketindex

import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.data.SpecialTopicStock

object IndexConverter {

    fun fillMarketInfo(stock: Stock): Stock {
        if (StockIndex.values().map { it.stockName }.contains(stock.name)) {
            StockIndex.getMarketIndex(stock.name).let {
                stock.symbol = it.stockCode
                stock.market = it.stockMarket
                stock.exchange = it.stockExchange
            }
        }
        return stock
    }

    @JvmStatic
    fun fillIndexInfo(stock: Stock): Stock {
        if (IndexStock.values().map { it.stockName }.contains(stock.name)) {
            IndexStock.getMarketIndex(stock.name).let {
                stock.symbol = it.stockCode
                stock.market = it.stockMarket
                stock.exchange = it.stockExchange
            }
        }
        return stock
    }

    @JvmStatic
    fun toStockList(list: List<Stock>): List<Stock> {
        return list.map {
            fillIndexInfo(it)
        }
    }

    @JvmStatic
    fun normalizeTopicStock(stock: SpecialTopicStock): Stock {
        // Every "sh", "sz" or "hk" substring is removed, so "sh600000" becomes "600000".
        stock.stockCode = stock.stockCode.replace("sh", "").replace("sz", "").replace("hk", "")
        stock.stockExchange = stock.stockMarket
        if (stock.stockMarket.startsWith("hk")) {
            stock.stockMarket = "HKSE"
            stock.stockExchange = "HKEX"
        }
        return stock
    }


    @JvmStatic
    fun normalizeStockSymbol(stock: Stock): Stock {
        if (stock.symbol != null) {
            stock.symbol = stock.symbol.replace("sh", "").replace("sz", "").replace("hk", "")
        }
        // The exchange takes the raw market first, and only markets starting with "hk" are then
        // overwritten.
        stock.exchange = stock.market
        if (stock.market.startsWith("hk")) {
            stock.market = "HKSE"
            stock.exchange = "HKEX"
        }
        return stock
    }
}
