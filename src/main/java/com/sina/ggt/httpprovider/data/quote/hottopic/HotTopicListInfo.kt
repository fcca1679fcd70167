package com.sina.ggt.httpprovider.data.quote.hottopic

/**
 * A hot topic: name, heat score, change, the event behind it and its linked stocks.
 */
class HotTopicListInfo {
    var id: String? = null
    var name: String? = null
    var score: Int = 0
    var updown: Double = 0.0
    var event: String? = null
    var stocks: List<HotTopicStock> = ArrayList()
}
