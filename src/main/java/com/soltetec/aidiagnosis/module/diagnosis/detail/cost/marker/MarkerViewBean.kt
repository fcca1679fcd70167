package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.marker

/**
 * Data model to feed custom marker view.
 */
data class MarkerViewBean(
    var title: String = "",
    /** 第一行rate对应的值*/
    var topTitle: String = "",
    var middleTitle: String = "",
    var bottomTitle: String = "",
    var topRate: String = "",
    var middleRate: String = "",
    var bottomRate: String = "",
    var colorTop: Int = 0,
    var colorMid: Int = 0,
    var colorBottom: Int = 0
)
