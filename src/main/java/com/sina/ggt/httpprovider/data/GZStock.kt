/*
 * One stock entry identified by code, with its last price, profit and diff.
 */
package com.sina.ggt.httpprovider.data

data class GZStock(
        val code: String,
        val name: String,
        val market: String,
        val exchange: String,
        val lastPrice: Double,
        val profit: Double,
        val diff: Double
) {
    //计算收益 转百分制
    fun getFormatProfit(): Double {
        // For example, 0.0523 becomes 5.23.
        return profit * 100
    }
}
