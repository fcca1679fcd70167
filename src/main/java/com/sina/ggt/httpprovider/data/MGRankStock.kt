/*
 * One ranked stock, with derived numeric views of its raw fields.
 */
package com.sina.ggt.httpprovider.data

data class MGRankStock(
    val symbol: String,
    val name: String,
    val market: String,
    val exchange: String,
    val lastPrice: Double,
    val profit: Double,
    val TotalVolumn: String,
    val TotalShare: String
) {
    /**
     * Scales profit by 100, so 0.035 becomes 3.5.
     */
    val formatProfit: Double
        get() { return profit * 100 }

    val formatTotalShare: Double
        get() {
            // A string that fails to parse as a double yields 0.0 instead of throwing;
            // formatVolume does the same.
            return try {
                TotalShare.toDouble()
            } catch (e: Exception) {
                0.0
            }
        }

    val formatVolume: Double
        get() {
            return try {
                TotalVolumn.toDouble()
            } catch (e: Exception) {
                0.0
            }
        }
}
