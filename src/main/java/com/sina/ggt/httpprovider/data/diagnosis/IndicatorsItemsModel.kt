package com.sina.ggt.httpprovider.data.diagnosis

/**
 * A classic technical indicator's reading: its name, evaluation ("多头" long or "空头" short),
 * explanation and odds in percent.
 */
data class IndicatorsItemsModel(
    val name: String = "",
    val evaluation: String = "",
    val instructions: String = "",
    val odds: Double = 0.0
)
