/*
 * Holds one stock's market, name, score, code and type as strings; score() shows "- -" in place of
 * "-1".
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class AiHotStockItem(
    val market: String = "",
    var name: String = "",
    val score: String = "",
    val secucode: String = "",
    val stype: String = ""
) {

    fun score(): String {
        return if (score == "-1") {
            "- -"
        } else score
    }
}
