/*
 * Holds a security's rating, content, prices and arbitrage space, and only eventRatingItems has no
 * default, so callers must supply it.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class EventRatingModel (
    val secuCode:String = "",
    val secuAbbr:String = "",
    val rating:Float = 0f,
    val updateTime:Long = 0L,
    val content:String = "",
    val averagePrice:Float? = null,
    val lastPx:Float? = null,
    val arbitrageSpace:Double? = null,
    val eventRatingItems:List<ArbitrageSpaceModel>
)
