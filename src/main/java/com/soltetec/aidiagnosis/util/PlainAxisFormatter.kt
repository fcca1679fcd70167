/*
 * Formats an axis value with NumberFormatUtil.formatTwoDecimals and nothing else.
 */
package com.soltetec.aidiagnosis.util

import com.github.mikephil.charting.b.e_2

object PlainAxisFormatter : e_2 {
    override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
        return NumberFormatUtil.formatTwoDecimals(value.toDouble())
    }
}
