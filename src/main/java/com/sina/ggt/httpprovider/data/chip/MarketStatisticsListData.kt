/*
 * Wraps a list of market statistics items with a count and an end flag.
 */
package com.sina.ggt.httpprovider.data.chip

import java.util.ArrayList

data class MarketStatisticsListData(
    val count: Int? = null,

    val isEnd: Boolean? = null,

    val summaryList: ArrayList<MarketStatisticsListItem>? = null
)
