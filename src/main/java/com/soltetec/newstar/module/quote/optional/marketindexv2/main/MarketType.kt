/*
 * Lists three index markets, each keyed by its display name and holding a one-element IndexStock
 * array; findByMarket returns the entry whose name matches exactly, or null.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.main

import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock

/**
 * Description:  指数类型类
 */
enum class MarketType(val market: String, val marketIndexArray: Array<IndexStock>) {
  SH_MARKET_TYPE("上证指数", arrayOf(IndexStock.SH)),
  SZ_MARKET_TYPE("深证成指", arrayOf(IndexStock.SZ)),
  CY_MARKET_TYPE("创业板指", arrayOf(IndexStock.CYB));

  companion object {
    fun findByMarket(market: String?): MarketType? {
      for (v in values()) {
        if (v.market == market) return v
      }
      return null
    }

  }

  /**
   * Shared by every user of the constant; with one-element arrays, getCurMarketIndex works only
   * while this stays 0.
   */
  var curMarketPosition: Int = 0

  fun getCurMarketIndex(): IndexStock {
    return marketIndexArray[curMarketPosition]
  }
}
