/*
 * Holds the seven display strings a chart marker shows for one quarter, each defaulting to empty.
 */
package com.soltetec.aidiagnosis.widget.evaluation.markview

data class ProfitabilityMarkBean(
    var title: String = "",
    var saleKey: String = "",
    var saleValue: String = "",
    var averageKey: String = "",
    var averageValue: String = "",
    var rankingKey: String = "",
    var rankingValue: String = ""
)
