package com.soltetec.newstar.module.trendtrack.viewmodel

/**
 * Package:com.soltetec.newstar.module.trendtrack.viewmodel
 * FileName:AppearanceCellBean
 * Description:
 * 趋势频频cell model.
 */
data class AppearanceCellBean(
        val market: String? = null,
        val symbol: String? = null,
        val symbolName: String? = null,
        val sum: Double? = null,
        val max: Double? = null,
        val retracement: Double? = null,
        val rise: Double? = null
)
