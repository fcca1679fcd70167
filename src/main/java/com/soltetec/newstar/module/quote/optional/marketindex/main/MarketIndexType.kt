package com.soltetec.newstar.module.quote.optional.marketIndex.main

import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex

/**
 * The market groups of the index preview, each with its three indexes (one pager page each) and
 * the page last selected in it.
 */
enum class MarketIndexType(private val label: String, private val indexList: Array<StockIndex>) {
    HS("沪深", arrayOf(StockIndex.SH, StockIndex.SZ, StockIndex.CYB)),
    HK("港股", arrayOf(StockIndex.HSI, StockIndex.HSCEI, StockIndex.HSCCI)),
    US("美股", arrayOf(StockIndex.DIA, StockIndex.QQQ, StockIndex.SPY));

    private var selected = 0

    fun typeName(): String = label

    fun indexes(): Array<StockIndex> = indexList

    fun index(): Int = selected

    fun setIndex(index: Int) {
        selected = index
    }

    companion object {
        /** The type whose typeName is the given name, or null. */
        fun find(typeName: String?): MarketIndexType? = values().firstOrNull { it.label == typeName }
    }
}
