package com.sina.ggt.httpprovider.data.quote

/**
 * A company news or event item of a stock's news tab.
 */
data class HkUsQuoteNewsItem(
    val news_id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val media: String? = null,
    val ctime_str: String? = null,
    val eventId: String? = null,
    val eventName: String? = null,
    val eventDate: String? = null,
    val sentimentLabel: String? = null
)
