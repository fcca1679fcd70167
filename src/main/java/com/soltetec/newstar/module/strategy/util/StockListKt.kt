/*
 * Prepares screening items for display. prepareStockItems flags each item as optional through an
 * OptionalStockManager lookup and copies its symbol, name and market into its embedded stock.
 * filterSzShStocks builds plain Stock objects and keeps only those whose market starts with sz or
 * sh.
 */
package com.soltetec.newstar.module.strategy.util

import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem
import java.util.ArrayList

fun List<FilterStockItem>.prepareStockItems(): List<FilterStockItem> {
    // Items are mutated in place, so the returned list holds the same objects as the input.
    return map {
        it.isOptional =
            OptionalStockManager.isOptionalCode(it.market?.lowercase() + it.symbol)
        //设置样式需要的字段
        it.stock.symbol = it.symbol
        it.stock.name = it.secuAbbr
        it.stock.market = it.market
        it
    }
}

fun List<FilterStockItem>.filterSzShStocks(): List<Stock> {

    return if (this.isNotEmpty()) {
        this.map {
            Stock().apply {
                name = it.secuAbbr
                symbol = it.symbol
                market = it.market?.lowercase()
            }
        }
            .toList()
            .filter { it.market?.startsWith("sz") == true || it.market?.startsWith("sh") == true }
            .toList()
    } else ArrayList()
}
