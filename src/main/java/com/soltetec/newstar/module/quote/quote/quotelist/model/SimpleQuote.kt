/*
 * Holds a lightweight quote for list rows, buildable from IndexStock or StockIndex and ordered by
 * percent change.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex

data class SimpleQuote(var name: String,
                       val code: String,
                       val market: String,
                       val exchange: String? = null,
                       var price: Double = 0.0,
                       var percent: Double = 0.0,
                       var change: Double = 0.0,
                       val totalVolume: Double = 0.0,
                       val totalShare: Double = 0.0,
                       var bullBear: Int? = 0,
                       var feedTimestamp: Long? = 0L
) : Comparable<SimpleQuote> {

  /**
   * Copies only name, code, market and exchange; price, percent and the other numbers keep their
   * zero defaults.
   */
  constructor(indexStock: IndexStock) : this(indexStock.stockName, indexStock.stockCode, indexStock.stockMarket, indexStock.stockExchange)
  constructor(stockIndex: StockIndex) : this(stockIndex.stockName, stockIndex.stockCode, stockIndex.stockMarket, stockIndex.stockExchange)

  /**
   * Compares on percent alone, so natural sorting is ascending by percent; equal percents give 0
   * even when other fields differ, unlike the data class equals.
   */
  override fun compareTo(other: SimpleQuote): Int {
    return if (percent > other.percent) {
      1
    } else if (percent < other.percent) {
      -1
    } else {
      0
    }
  }
}
