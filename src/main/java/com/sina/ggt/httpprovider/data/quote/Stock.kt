/*
 * Read-only holder of four nullable strings, each defaulting to an empty string.
 */
package com.sina.ggt.httpprovider.data.quote

data class Stock(
        val market: String? = "",
        val name: String? = "",
        val priceLimit: String? = "",
        val symbol: String? = ""
)
