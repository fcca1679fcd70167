package com.soltetec.newstar.module.quote.optional.marketIndex

import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex

/**
 * Posted when an index page of the market preview is selected or shown.
 */
class MarketIndexEvent(val stockIndex: StockIndex)
