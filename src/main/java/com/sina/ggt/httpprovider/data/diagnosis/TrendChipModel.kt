/*
 * Holds chip data for one security code and trade date; chipSummary and items may be null.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TrendChipModel(
    val secuCode: String = "",
    val tradeDate: Long = 0,
    val content: String = "",
    val chipSummary: TechChipSummaryModel? = null,
    val items: List<TechItemsModel>? = null
)
