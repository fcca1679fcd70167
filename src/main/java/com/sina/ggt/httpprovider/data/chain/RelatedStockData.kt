/*
 * Pairs a total count with a mutable, nullable list of RelatedStock entries.
 */
package com.sina.ggt.httpprovider.data.chain

data class RelatedStockData(
    val total: Number? = null,
    var stockInfo: MutableList<RelatedStock>? = null
)
