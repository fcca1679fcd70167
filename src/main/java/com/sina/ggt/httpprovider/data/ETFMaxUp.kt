/*
 * Carries one ETF entry; formatProfit multiplies profit by 100, so 0.052 reads as 5.2.
 */
package com.sina.ggt.httpprovider.data

data class ETFMaxUp(
    val code: String,
    val name: String,
    val market: String,
    val exchange: String,
    val profit: Double,
    val diff: Double
) {
    val formatProfit: Double
        get() = profit * 100
}
