/*
 * Holds one entry of the wrapper's list, with every field nullable and given a non-null default.
 */
package com.sina.ggt.httpprovider.data.quote

/**
 * The stock default calls Stock() with no arguments, so Stock needs such a constructor.
 */
data class HsQuoteAnItem(
    val content: String? = "",
    val eventDate: String? = "",
    val eventId: String? = "",
    val eventName: String? = "",
    val eventType: String? = "",
    val events: List<String>? = listOf(),
    val pdf_link: String? = "",
    val sentimentLabel: String? = "",
    val stock: Stock? = Stock(),
    val total: Int? = 0,
    val type: Int? = 0,
    val url: String? = ""
)
