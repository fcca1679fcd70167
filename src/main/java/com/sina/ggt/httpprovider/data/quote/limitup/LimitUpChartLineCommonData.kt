/*
 * Holds one optional chart number plus color and icon integers, each nullable and defaulting to
 * null.
 */
package com.sina.ggt.httpprovider.data.quote.limitup

data class LimitUpChartLineCommonData(
    val value: Float? = null, //数值
    val colorValue: Int? = null, //颜色值
    val drawableValue: Int? = null //图标
)
