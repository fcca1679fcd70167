/*
 * Wraps a nullable list of HsQuoteAnItem entries, defaulting to empty.
 */
package com.sina.ggt.httpprovider.data.quote

data class HsQuoteAn(
    val list: List<HsQuoteAnItem>? = listOf()
)
