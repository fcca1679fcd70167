package com.sina.ggt.httpprovider.data.quote.limitup

/**
 * Limit-up and limit-down counts of one trading day.
 */
data class ZdFuList(
    val tradeTime: String? = null,
    val ztCount: Float? = null,
    val dtCount: Float? = null
)
