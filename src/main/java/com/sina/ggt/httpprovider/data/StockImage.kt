/*
 * Holds nullable alarm, summary and risk text, DimensionTag list and risk level, which default to
 * empty or zero.
 */
package com.sina.ggt.httpprovider.data

data class  StockImage(
        val alarmTag: String? = "",
        val caSummaryTag: String? = "",
        val riskContent: String? = "",
        val dimensionTags: List<DimensionTag>? = emptyList(),
        val riskLevel: Int? = 0
)
