/*
 * Holds four String fields that default to empty and an optional mutable ArrayList of
 * IndicatorsItemsModel entries that defaults to null.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TrendIndicatorModel(val secuCode: String = "",
                               val chiName: String = "",
                               val tradingDay: String = "",
                               val content: String = "",
                               val indicatorsItems: ArrayList<IndicatorsItemsModel>? = null)
