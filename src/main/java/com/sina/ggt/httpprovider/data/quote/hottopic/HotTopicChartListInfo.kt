package com.sina.ggt.httpprovider.data.quote.hottopic

/**
 * One row of a hot topic's rise/fall chart legend: the kind ("up", "down", "flat" or "stop") and
 * how many stocks are of it.
 */
class HotTopicChartListInfo(var type: String, var count: Int)
