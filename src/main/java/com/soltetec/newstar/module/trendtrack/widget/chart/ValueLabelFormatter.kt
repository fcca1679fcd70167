/*
 * Formats y values as percentages through PortfolioChartUtils.formatPercent, and returns an empty
 * label for NaN or infinite values.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.components.AxisBase

internal object ValueLabelFormatter : e_2 {
    override fun a(value: Float, axis: AxisBase?): String {
        return if (value.isNaN() || value.isInfinite()) {
            ""
        } else {
            PortfolioChartUtils.formatPercent(value.toDouble())
        }
    }
}
