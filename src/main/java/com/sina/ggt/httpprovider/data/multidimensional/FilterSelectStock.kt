/*
 * Page of filtered stocks, holding a total count and the listed items.
 */
package com.sina.ggt.httpprovider.data.multidimensional

data class FilterSelectStock(

        val count: Int = 0,

        val list: List<FilterStockItem> = emptyList()
)
