// Stand-in for MPAndroidChart's ScatterChartRenderer (obfuscated f.q): a plain stand-in holding the chart.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

/**
 * Draws nothing in this stub, while MPAndroidChart's ScatterChartRenderer draws the scatter
 * shapes.
 */
public class q extends m {
    protected com.github.mikephil.charting.d.a.h g;
    protected com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider mChart;

    public q(com.github.mikephil.charting.d.a.h chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        g = chart;
        if (chart instanceof com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider) mChart = (com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider) chart;
    }
}
