/*
 * Holds one ranked stock with every value kept as text, and formatProfit turns the percent text
 * into a number.
 */
package com.sina.ggt.httpprovider.data

data class MGRankPageStock(
    val symbol: String,
    val market: String,
    val exchange: String,
    val cn_name: String,
    val price: String,
    val percent: String,
    val change: String
) {
    val formatProfit: Double
        get() {
            // An empty percent yields 0.0 instead of failing to parse.
            return if (percent.isEmpty()) {
                0.0
            } else {
                // Removes every % sign before parsing, so "-1.25%" gives -1.25, while any other
                // non-numeric text throws NumberFormatException.
                percent.replace("%", "").toDouble()
            }
        }
}
