/*
 * Keeps quote values as strings, parsing changepercent only when getFormatProfit runs.
 */
package com.sina.ggt.httpprovider.data

data class GGRankGemStock(
        val name: String,
        val symbol: String,
        val market: String,
        val exchange: String,
        val lasttrade: String,
        val changepercent: String,
        val pricechange: String
) {

    /**
     * 格式化后的涨跌幅
     */
    fun getFormatProfit(): Double {
        // Throws NumberFormatException when changepercent is not numeric; "1.25" gives 1.25.
        return changepercent.toDouble()
    }

}
