/*
 * Pairs a stock count with a nullable list of HistoryStockPool entries.
 */
package com.sina.ggt.httpprovider.data.multidimensional

data class RetestList(
        val count: Int = 0,         // 多少只
        val list: List<HistoryStockPool>? = listOf()
)
