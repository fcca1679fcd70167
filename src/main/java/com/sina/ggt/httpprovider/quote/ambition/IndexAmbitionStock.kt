/*
 * Immutable record of four nullable text fields and a flag that defaults to false.
 */
package com.sina.ggt.httpprovider.quote.ambition

data class IndexAmbitionStock(
        val stockName: String? = null,
        val stockValue: String? = null,
        val stockPrice: String? = null,
        val stockTime: String? = null,
        val haveAddOptional: Boolean = false
)
