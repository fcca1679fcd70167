/*
 * Holds a trend text and a numeric code, both nullable but given non-null defaults.
 */
package com.sina.ggt.httpprovider.data

data class MarketTrendData(
    val trendInfo: String? = "",
    val trendCode: Int? = 0
)
