package com.sina.ggt.httpprovider.data.quote

/**
 * One row of a Hong Kong or US stock's news and announcement lists. Type 1 is a news article
 * (title, media, time); any other type is an announcement (event name and date).
 */
class HkUsQuoteNews {
    var type: Int = 0
    var url: String? = null
    var news_id: String? = null
    var title: String? = null
    var media: String? = null
    var ctime_str: String? = null
    var eventId: String? = null
    var eventName: String? = null
    var eventDate: String? = null
}
