/*
 * Extends KlineChartView only to replace its t0 with a HistogramEdgeLabelRenderer; the
 * two-argument constructor passes defStyleAttr 0.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.stock.chart.view.KlineChartView;
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder;

public class ChipKlineChartView<T extends ChartDataBuilder> extends KlineChartView<T> {

    public ChipKlineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipKlineChartView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Assigned after super returns, so it replaces any t0 the parent constructor set.
        t0 = new HistogramEdgeLabelRenderer(u_2, j, r0);
    }
}
