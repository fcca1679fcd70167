/*
 * Holds one stock's quote: type and market codes, product code and name, last price, and price
 * change as amount and rate.
 */
package com.sina.ggt.httpprovider.data.course

data class StockQuote(
        val hqTypeCode: String? = "",
        val lastPx: Double? = 0.0,
        val market: String? = "",
        val prodCode: String? = "",
        val prodName: String? = "",
        val pxChange: Double? = 0.0,
        val pxChangeRate: Double? = 0.0
)
