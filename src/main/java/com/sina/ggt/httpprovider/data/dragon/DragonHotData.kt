package com.sina.ggt.httpprovider.data.dragon

/**
 * 热度
 */
data class DragonHotData(
        val tradeDay: Long? = null,
        val pxChangeRate: Double? = null,
        val amplitude: Double? = null,
        val volRatio: Double? = null,
        val turnoverRatio: Double? = null
)
