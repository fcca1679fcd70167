/*
 * Maps each market label to its three index choices and remembers which one is selected for each
 * market. findByMarket resolves a label to its entry.
 */
package com.soltetec.newstar.module.quote.optional.market

import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex

enum class QuoteMarketType(val market: String, val marketIndexArray: Array<StockIndex>) {
    HS_MARKET_TYPE("沪深", arrayOf(StockIndex.SH, StockIndex.SZ, StockIndex.CYB)),
    HK_MARKET_TYPE("港股", arrayOf(StockIndex.HSI, StockIndex.HSCEI, StockIndex.HSCCI)),
    USA_MARKET_TYPE("美股", arrayOf(StockIndex.DIA, StockIndex.QQQ, StockIndex.SPY));

    /**
     * This is shared process-wide because enum entries are singletons; a value outside 0..2 makes
     * curMarketIndex throw.
     */
    var curMarketPosition = 0

    val curMarketIndex: StockIndex
        get() = marketIndexArray[curMarketPosition]

    companion object {
        /**
         * A null or unknown label returns null.
         */
        fun findByMarket(market: String?): QuoteMarketType?{
            return values().find { targetMarket ->
                targetMarket.market == market
            }
        }
    }
}
