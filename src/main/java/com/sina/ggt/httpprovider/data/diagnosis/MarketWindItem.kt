/*
 * Holds one entry with string fields, all defaulting to empty.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class MarketWindItem(
        val market: String = "",
        val name: String = "",
        val score: String = "",
        val secucode: String = "",
        val stype: String = ""
) {
    fun getStockScore():String {
        // A score of "-1" displays as "- -"; any other value returns unchanged.
        return if (score == "-1") {
            "- -"
        } else {
            score
        }
    }
}
