package com.sina.ggt.httpprovider.data.quote.limitup

/**
 * Today's performance of yesterday's limit-up stocks, per point in time.
 */
data class ZrZtList(
    val tradeTime: String? = null,
    val profitRate: Float? = null
)
