package com.sina.ggt.httpprovider.data.quote.hottopic

/**
 * A news item of a hot topic: title, site and publish time (milliseconds).
 */
class HotTopicDetailNewsInfo {
    var newsTitle: String? = null
    var newsPulishSite: String? = null
    var publishTime: Long = 0
}
