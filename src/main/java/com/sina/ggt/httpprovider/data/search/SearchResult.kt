/*
 * Groups the stock, news and board lists from one search. getFDStocks turns the stock list into
 * Stock objects on first call and caches them in fdStocks.
 */
package com.sina.ggt.httpprovider.data.search

import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.data.RecommendInfo

/**
 * Description :沪深港通搜索结果
 */
class SearchResult {
    var stock: List<StockBean>? = null
    var news: List<RecommendInfo>? = null
    var plate: List<PlateBean>? = null

    var fdStocks : MutableList<Stock>? = null

    // Lazily builds fdStocks from stock on first access
    fun getFDStocks(): List<Stock>? {
        // Runs only while fdStocks is null. A missing or empty stock list caches an empty list, so
        // later calls skip the check.
        if(fdStocks == null){
            fdStocks = arrayListOf()
            // The !! is needed because stock is a mutable property, which Kotlin cannot
            // smart-cast.
            if(stock != null && stock!!.isNotEmpty()) {
                for (bean in stock!!) {
                    fdStocks!!+= bean.toStock()
                }
            }
        }
        return fdStocks
    }
}
