/*
 * A string and three floats, defaulting to empty and zero.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class EarningsModel(
    val tradingDay: String = "",
    val changePctStTrends: Float = 0f,
    val changePctInTrends: Float = 0f,
    val changePctHsTrends: Float = 0f
)
