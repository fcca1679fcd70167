// Stand-in for MPAndroidChart's PieChartRenderer (obfuscated f.n): a plain stand-in holding the pie
// chart.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;

public class n extends g_2 {
    protected PieChart mChart;
    public n(PieChart chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }
}
