/*
 * Formats an axis value with two decimals and a percent sign, without scaling, so 0.5 stays 0.5.
 */
package com.soltetec.aidiagnosis.util

import com.github.mikephil.charting.b.e_2

object PercentAxisFormatter : e_2 {
    override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
        return NumberFormatUtil.formatTwoDecimals(value.toDouble()) + "%"
    }
}
