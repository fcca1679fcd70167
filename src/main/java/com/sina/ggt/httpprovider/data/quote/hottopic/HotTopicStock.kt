package com.sina.ggt.httpprovider.data.quote.hottopic

import com.lorneza.data.Stock

/**
 * A stock linked to a hot topic, with its price, change and the reason it is linked.
 */
class HotTopicStock : Stock() {
    var open: Double = 0.0
    var updown: Double = 0.0
    var relDesc: String? = null
}
