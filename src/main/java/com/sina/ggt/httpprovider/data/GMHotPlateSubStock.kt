/*
 * One stock entry with its last price and profit.
 */
package com.sina.ggt.httpprovider.data

data class GMHotPlateSubStock(
        val symbol: String,
        val name: String,
        val exchange: String,
        val market: String,
        val lastPrice: Double,
        val profit: Double
) {
    /**
     * Percent form, so 0.0523 becomes 5.23.
     */
    val formatProfit get() = profit * 100
}
