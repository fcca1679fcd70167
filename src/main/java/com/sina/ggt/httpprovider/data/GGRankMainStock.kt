/*
 * Holds one stock row as text fields and turns its percent change string into a number.
 */
package com.sina.ggt.httpprovider.data

data class GGRankMainStock(
    val symbol: String,
    val market: String,
    val exchange: String,
    val price: String,
    val chg: String,
    val cn_name: String,
    val diff: String,
    val amount: String,
    val open: String
) {
    val formatProfit: Double
        get() {
            return if (chg.isEmpty()) {
                0.0
            } else {
                chg.replace("%", "").toDouble()
            }
        }
}
