/*
 * Five strings defaulting to empty and two floats defaulting to zero, so every field can be left
 * out.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class EquityResultModel(
    val secuCode: String = "",
    val secuAbbr: String = "",
    val endDate: String = "",
    val sHList: String = "",
    val sHKind: String = "",
    val holdSum: Float = 0F,
    val holdSumChangeRate: Float = 0F
)
