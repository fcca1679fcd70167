/*
 * Wraps one ranked stock list, which MGRankResult reads through data.
 */
package com.sina.ggt.httpprovider.data

data class MGRankStockList(
    val data: List<MGRankStock>
)
