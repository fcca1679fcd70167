package com.soltetec.aidiagnosis.widget.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * X-axis text from a list of labels, one per bar index. With centered labels (grouped bars, a
 * group i spanning i..i+1) the label value sits inside the group, so it is rounded down; else the
 * value is the bar's own index. A value outside the list gives "".
 */
class LabelAxisFormatter(private val labels: List<String>) : IAxisValueFormatter {

    private var centerAxisLabels = false

    fun setCenterAxisLabels(center: Boolean) {
        centerAxisLabels = center
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val index = if (centerAxisLabels) floor(value).toInt() else value.roundToInt()
        return labels.getOrNull(index) ?: ""
    }
}
