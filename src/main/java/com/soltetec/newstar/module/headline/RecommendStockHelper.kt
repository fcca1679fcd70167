/*
 * Parses the JSON stockList carried by recommendation and article items and attaches the stocks it
 * lists to each item. Each function parses the JSON into SpecialTopicStock records, drops records
 * without a code or market, and trims the rest to a small count. It then stores the trimmed list
 * in specialTopicStocks and appends a Stock built from each record to the item's stocks list.
 * Items are changed in place; the Articles and Recommend variants also wrap the same list in a
 * ListResult. The functions differ only in where the JSON sits and how the keep-count is chosen.
 */
package com.soltetec.newstar.module.headline

import com.alibaba.fastjson.JSON
import com.lorneza.data.Stock
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem
import com.sina.ggt.httpprovider.data.CommonArticleInfo
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.SpecialTopicStock
import reactive.ListResult

class RecommendStockHelper {

    companion object StockParser {

        /**
         * Works on RecommendInfo items whose attribute holds the JSON; items with no attribute or
         * no stockList are left untouched.
         */
        fun attachSpecialStocks(infos: List<RecommendInfo>) {
            infos.forEach { recommendInfo ->
                recommendInfo.attribute?.let { attribute ->
                    val stockList = attribute.stockList
                    if (stockList != null) {
                        val filterData = JSON.parseArray(stockList, SpecialTopicStock::class.java)
                            .filter {
                                // Both code and market must be non-empty. A record missing either
                                // is dropped before the count limit applies, so the limit counts
                                // only usable records.
                                it.stockCode.isNullOrEmpty().not() && it.stockMarket.isNullOrEmpty().not()
                            }
                        var list: List<SpecialTopicStock>
                        // An empty filtered list is stored as is, which sets specialTopicStocks to
                        // an empty list and adds nothing to stocks.
                        list = if (filterData.isNullOrEmpty()) {
                            filterData
                        } else {
                            val dateType = attribute.dataType
                            // A dataType of 4 keeps up to 3 records and any other value keeps up
                            // to 2; for example, 5 valid records give 3 with dataType 4 and 2
                            // otherwise.
                            if (Integer.parseInt(dateType!!.toString()) == 4) {
                                if (filterData.size > 3) {
                                    // subList returns a view backed by filterData, not a copy.
                                    filterData.subList(0, 3)
                                } else {
                                    filterData
                                }
                            } else {
                                if (filterData.size > 2) {
                                    filterData.subList(0, 2)
                                } else {
                                    filterData
                                }
                            }
                        }
                        recommendInfo.specialTopicStocks = list
                        // New Stock objects are appended to whatever stocks already holds, so
                        // running this twice on the same item lists each stock twice.
                        list.forEach {
                            val stock = Stock()
                            stock.symbol = it.stockCode
                            stock.market = it.stockMarket
                            stock.name = it.stockName
                            stock.exchange = it.stockExchange
                            recommendInfo.stocks.add(stock)
                        }
                    }
                }
            }
        }

        /**
         * Articles carry the JSON directly in stockList; a null stockList skips that article
         * through return@forEach, which ends only the current iteration.
         */
        fun attachSpecialStocksForArticles(infos: MutableList<CommonArticleInfo>): ListResult<CommonArticleInfo>? {
            infos.forEach { articleInfo ->
                val stockList = articleInfo.stockList ?: return@forEach
                val filterData = JSON.parseArray(stockList, SpecialTopicStock::class.java)
                        .filter {
                            it.stockCode.isNullOrEmpty().not() && it.stockMarket.isNullOrEmpty().not()
                        }
                var list: List<SpecialTopicStock>
                list = if (filterData.isNullOrEmpty()) {
                    filterData
                } else {
                    // An article with a picture keeps up to 2 stocks and one without keeps up to
                    // 3; take copies the first n, so a single valid record stays one either way.
                    if (!articleInfo.newsPicture.isNullOrEmpty()) {
                        filterData.take(2)
                    } else {
                        filterData.take(3)
                    }
                }
                articleInfo.specialTopicStocks = list
                list.forEach {
                    val stock = Stock()
                    stock.symbol = it.stockCode
                    stock.market = it.stockMarket
                    stock.name = it.stockName
                    stock.exchange = it.stockExchange
                    articleInfo.stocks.add(stock)
                }
            }
            // Both branches wrap a list in ListResult; an empty input yields a fresh empty
            // ArrayList rather than the caller's list.
            return if (infos.isEmpty()) {
                ListResult.of(arrayListOf())
            } else {
                ListResult.of(infos)
            }
        }

        /**
         * Same flow as attachSpecialStocks, except that the larger limit is chosen by comparing
         * dataType with RecommendItem.typeVideo instead of 4, and the items come back in a
         * ListResult.
         */
        fun attachSpecialStocksForRecommend(infos: List<RecommendInfo>): ListResult<RecommendInfo> {
            infos.forEach { recommendInfo ->
                recommendInfo.attribute?.let { attribute ->
                    val stockList = attribute.stockList
                    if (stockList != null) {
                        val filterData = JSON.parseArray(stockList, SpecialTopicStock::class.java)
                            .filter {
                                it.stockCode.isNullOrEmpty().not() && it.stockMarket.isNullOrEmpty().not()
                            }
                        var list: List<SpecialTopicStock>
                        list = if (filterData.isNullOrEmpty()) {
                            filterData
                        } else {
                            val dateType = attribute.dataType
                            // dataType is turned into a String and parsed as an Int, so it must
                            // hold a decimal integer.
                            if (Integer.parseInt(dateType!!.toString()) == RecommendItem.typeVideo) {
                                if (filterData.size > 3) {
                                    filterData.subList(0, 3)
                                } else {
                                    filterData
                                }
                            } else {
                                if (filterData.size > 2) {
                                    filterData.subList(0, 2)
                                } else {
                                    filterData
                                }
                            }
                        }
                        recommendInfo.specialTopicStocks = list
                        list.forEach {
                            val stock = Stock()
                            stock.symbol = it.stockCode
                            stock.market = it.stockMarket
                            stock.name = it.stockName
                            stock.exchange = it.stockExchange
                            recommendInfo.stocks.add(stock)
                        }
                    }
                }
            }
            return if (infos.isEmpty()) {
                ListResult.of(arrayListOf())
            } else {
                ListResult.of(infos)
            }
        }
    }
}
