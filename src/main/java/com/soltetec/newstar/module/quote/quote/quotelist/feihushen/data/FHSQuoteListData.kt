/*
 * Holds the index rows plus the stocks grouped by industry, and can flatten the groups into one
 * list.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.data

import com.lorneza.data.Industry
import com.lorneza.data.Stock

class FHSQuoteListData(var indexList: MutableList<FhsIndexData>, var stockListMap: MutableMap<Industry, MutableList<Stock>>) {

    /**
     * All stocks of every industry, flattened into one list.
     */
    fun getStockList(): MutableList<Stock> {
        val list = mutableListOf<Stock>()
        // Stocks come out in the map's key order, and a key whose list is null adds nothing. Each
        // call builds a new list.
        stockListMap.keys.forEach {
            stockListMap[it]?.apply {
                forEach { stock ->
                    list.add(stock)
                }
            }
        }
        return list
    }
}
