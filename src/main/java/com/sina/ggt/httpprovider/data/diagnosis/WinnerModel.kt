/*
 * Plain data holder whose text fields default to empty strings, its count to zero, and whose
 * argument list may be null.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class WinnerModel(
        val argument: List<Argument>?,
        val frequency: String = "",
        val latelyDate: String = "",
        val secuAbbr: String = "",
        val secuCode: String = "",
        val thridMonthNumber: Int = 0,
        val turnoverTime: String = ""
)
