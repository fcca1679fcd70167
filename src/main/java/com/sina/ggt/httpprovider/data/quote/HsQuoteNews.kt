/*
 * Wraps a nullable list of HkUsQuoteNewsItem entries, defaulting to empty.
 */
package com.sina.ggt.httpprovider.data.quote

data class HsQuoteNews(
    val list: List<HkUsQuoteNewsItem>? = listOf()
)
