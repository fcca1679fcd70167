/*
 * Pairs an optional chip list with an optional stock quote, both null by default.
 */
package com.sina.ggt.httpprovider.data.course

data class ChipData(
        val chipList: List<Chip>? = null,
        val stockQuote: StockQuote? = null
)
