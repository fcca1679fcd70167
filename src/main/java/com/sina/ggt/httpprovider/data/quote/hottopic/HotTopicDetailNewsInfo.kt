package com.sina.ggt.httpprovider.data.quote.hottopic

/**
 * A news item of a hot topic: title, site and publish time (milliseconds).
 */
class HotTopicDetailNewsInfo {
    var newsId: String? = null
    var newsTitle: String? = null
    var newsPulishSite: String? = null
    var publishTime: Long = 0
}
