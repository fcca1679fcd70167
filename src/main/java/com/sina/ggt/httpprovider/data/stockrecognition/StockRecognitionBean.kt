/*
 * Holds a recognized stock's exchange, market, symbol and name, each empty by default.
 */
package com.sina.ggt.httpprovider.data.stockrecognition

data class StockRecognitionBean(
    val Exchange: String? = "",
    val Market: String? = "",
    val Symbol: String? = "",
    val Name: String? = ""
)
