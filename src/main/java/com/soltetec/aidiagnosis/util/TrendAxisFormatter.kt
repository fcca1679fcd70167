/*
 * Formats trend-chart left-axis values with two decimals, the same way as PlainAxisFormatter.
 */
package com.soltetec.aidiagnosis.util

import com.github.mikephil.charting.b.e_2

object TrendAxisFormatter : e_2 {
    override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
        return NumberFormatUtil.formatTwoDecimals(value.toDouble())
    }
}
