/*
 * Formats the value text on right-axis bars with NumberFormatUtil.formatTwoDecimals, using only
 * the value and ignoring the entry, data set index and viewport, just as LeftBarFormatter does.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.industry

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.aidiagnosis.util.NumberFormatUtil

/**
 * 右侧柱形图数据格式化器
 */
object RightBarFormatter : IValueFormatter {
    override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
    ): String {
        return NumberFormatUtil.formatTwoDecimals(value.toDouble())
    }
}
