/*
 * Formats the value text drawn on left-axis bars by widening the float to double and passing it to
 * NumberFormatUtil.formatTwoDecimals; the entry, data set index and viewport are ignored.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.industry

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.aidiagnosis.util.NumberFormatUtil

object LeftBarFormatter : IValueFormatter {
    override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
    ): String {
        return NumberFormatUtil.formatTwoDecimals(value.toDouble())
    }
}
