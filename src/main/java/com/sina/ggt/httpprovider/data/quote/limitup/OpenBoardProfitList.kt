package com.sina.ggt.httpprovider.data.quote.limitup

/**
 * Rate of limit-up boards that opened again, per point in time.
 */
data class OpenBoardProfitList(
    val tradeTime: String? = null,
    val openBoardRate: Float? = null
)
