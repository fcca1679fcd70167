/*
 * Holds one ETF quote row, where formatProfit scales the raw profit by 100; for example, a profit
 * of 0.0123 gives 1.23.
 */
package com.sina.ggt.httpprovider.data

data class MGETFDetail(
        val code: String,
        val name: String,
        val market: String,
        val exchange: String,
        val lastPrice: Double,
        val profit: Double,//原来利润
        val diff: Double
    ) {
    val formatProfit: Double
    get() { return profit * 100 }
}
