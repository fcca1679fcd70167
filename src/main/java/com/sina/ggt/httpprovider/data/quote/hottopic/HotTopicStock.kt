package com.sina.ggt.httpprovider.data.quote.hottopic

/**
 * A stock linked to a hot topic, with its price, change and the reason it is linked.
 */
class HotTopicStock {
    var name: String? = null
    var symbol: String? = null
    var open: Double = 0.0
    var updown: Double = 0.0
    var relDesc: String? = null
}
