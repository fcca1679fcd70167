/*
 * Formats right-axis label values through NumberFormatUtil.formatTwoDecimals, ignoring the axis
 * argument, which is the same conversion LeftAxisFormatter uses.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.industry

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.soltetec.aidiagnosis.util.NumberFormatUtil

/**
 * 右轴格式化器
 */
object RightAxisFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return NumberFormatUtil.formatTwoDecimals(value.toDouble())
    }
}
