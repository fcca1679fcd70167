/*
 * Holds earnings for a security code; summary is the only property that can be reassigned after
 * construction.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TrendEarningsModel(
    val secuCode: String = "",
    val updateDay: String = "",
    var summary: String? = null,
    val earnings: List<EarningsModel>? = null
)
