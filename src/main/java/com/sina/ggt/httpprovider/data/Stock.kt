/*
 * Immutable value holding a stock's code, exchange, market and name.
 */
package com.sina.ggt.httpprovider.data

data class Stock(
    val stockCode: String = "",
    val stockExchange: String = "",
    val stockMarket: String = "",
    val stockName: String = ""
)
