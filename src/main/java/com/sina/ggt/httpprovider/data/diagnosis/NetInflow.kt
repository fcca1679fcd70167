/*
 * Holds two Long flow values defaulting to zero, plus a trading day string.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class NetInflow(
        val industryFlow: Long =0,
        val stockFlow: Long =0,
        val tradingday: String =""
)
