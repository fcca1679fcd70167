package com.soltetec.newstar.module.contact.detail.data

/**
 * Reply of the last-trade-date query: tradingDate in milliseconds, 0 or less when the server has
 * none.
 */
data class LastTradeDateResult(
        var tradingDate: Long = 0
)
