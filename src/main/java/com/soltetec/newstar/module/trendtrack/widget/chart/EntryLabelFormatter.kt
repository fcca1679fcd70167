/*
 * Turns an entry whose data is a ChartEntity into a date label through
 * PortfolioChartUtils.formatDate.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import com.github.mikephil.charting.b.d_2
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry

internal object EntryLabelFormatter : d_2 {
    override fun a(e: Entry?, axis: AxisBase?): String {
        // Null entries, missing data or data of another type all give an empty label.
        if (e == null || e.data == null || e.data !is ChartEntity) {
            return ""
        }
        return PortfolioChartUtils.formatDate(e.data as ChartEntity)
    }
}
