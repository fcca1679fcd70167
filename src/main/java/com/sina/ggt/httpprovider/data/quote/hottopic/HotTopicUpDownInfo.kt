package com.sina.ggt.httpprovider.data.quote.hottopic

/**
 * Counts of the topic's stocks that are up, down, flat and suspended, with the topic's change.
 */
class HotTopicUpDownInfo {
    var name: String? = null
    var updown: Double = 0.0
    var up: Int = 0
    var down: Int = 0
    var flat: Int = 0
    var stop: Int = 0
    var total: Int = 0
}
