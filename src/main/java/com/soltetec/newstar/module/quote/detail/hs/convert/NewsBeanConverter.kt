/*
 * Maps two quote-news item types onto the shared HkUsQuoteNews bean and turns integer type and
 * sentiment codes into label strings, with no state kept between calls.
 */
package com.soltetec.newstar.module.quote.detail.hs.convert

import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNewsItem
import com.sina.ggt.httpprovider.data.quote.HsQuoteAnItem

object NewsBeanConverter {

    @JvmStatic
    fun fromAnItem(bean: HsQuoteAnItem): HkUsQuoteNews = HkUsQuoteNews().apply {
        this.url = bean.url
        this.eventId = bean.eventId
        this.eventName = bean.eventName
        this.eventDate = bean.eventDate
        // The event name is also written into title, so a bean built here has a title just like
        // one built by fromNewsItem.
        this.title = bean.eventName
    }

    @JvmStatic
    fun fromNewsItem(bean: HkUsQuoteNewsItem): HkUsQuoteNews = HkUsQuoteNews().apply {
        this.url = bean.url
        this.news_id = bean.news_id
        this.title = bean.title
    }

    @JvmStatic
    fun typeName(type: Int): String {
        // Only 0 maps to news; any other value, negatives included, yields announcement.
        return when (type) {
            0 -> "news"
            else -> "announcement"
        }
    }

    @JvmStatic
    fun sentimentName(sentiment: Int): String {
        // 1 and 2 are the only specific labels; 0 or any unknown code falls back to all.
        return when (sentiment) {
            1 -> "positive"
            2 -> "negative"
            else -> "all"
        }
    }
}
