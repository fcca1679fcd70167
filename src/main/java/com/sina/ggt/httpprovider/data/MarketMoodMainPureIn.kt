package com.sina.ggt.httpprovider.data

/**
 * minTime goes to each chart point as its axis text; a null total is charted as 0.
 */
data class MarketMoodMainPureIn(val minTime: Long?=0, val total: Float?=0f)
