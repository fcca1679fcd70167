/*
 * Wraps the ranked stocks, where the field named symbol holds the whole list.
 */
package com.sina.ggt.httpprovider.data

data class MGRankPageStockResult(
    val symbol: List<MGRankPageStock>
)
