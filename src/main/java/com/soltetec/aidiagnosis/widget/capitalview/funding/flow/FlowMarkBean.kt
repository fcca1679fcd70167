/*
 * Holds the mutable text pieces for one flow-chart marker, each with a default value.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.flow

data class FlowMarkBean(
    var xTime: String = "",
    var mainTitle: String = "",
    var mainValue: String = "",
    var ddxTitle: String = "",
    var ddxValue: String = ""
)
