/*
 * Converts server Stock records into com.lorneza.data.Stock objects by copying exchange, name,
 * market and code. Only records whose market begins with lowercase sz or sh are kept.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import com.sina.ggt.httpprovider.data.Stock

object StockConvertUtils {

    /**
     * 将 Stock 列表转换为 com.lorneza.data.Stock 列表，只保留 sz、sh 开头的市场
     */
    @JvmStatic
    fun convertStocks(stockList: List<Stock>): List<com.lorneza.data.Stock> {
        // Empty input returns a new empty ArrayList without mapping.
        if (stockList.isEmpty()) return ArrayList()
        // 转换并过滤
        return stockList
            .map { stock ->
                com.lorneza.data.Stock().apply {
                    exchange = stock.stockExchange
                    name = stock.stockName
                    market = stock.stockMarket
                    symbol = stock.stockCode
                }
            }
            .filter { stock ->
                stock.market.startsWith("sz") || stock.market.startsWith("sh")
            }
    }
}
