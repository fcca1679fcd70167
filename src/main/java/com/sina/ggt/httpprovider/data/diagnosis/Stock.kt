/*
 * Describes one stock by exchange, market, name and symbol, all non-null strings.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class Stock(
        val Exchange: String,
        val Market: String,
        val Name: String,
        val Symbol: String
)
