/*
 * Holds one ranked stock as text and parses its percent change.
 */
package com.sina.ggt.httpprovider.data

data class GGRankStock(
    val symbol: String,
    val name: String,
    val market: String,
    val exchange: String,
    val price: String,
    val chg: String
) {
    val formatChange: Double
        get() {
            // An empty chg gives 0.0; "3.5%" becomes 3.5 once the percent sign is removed.
            return if (chg.isEmpty()) {
                0.0
            } else {
                chg.replace("%", "").toDouble()
            }
        }
}
