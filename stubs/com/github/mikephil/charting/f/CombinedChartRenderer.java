// Stand-in for MPAndroidChart's CombinedChartRenderer under the name kept in package f; see f.f_2.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;

public class CombinedChartRenderer extends f_2 {
    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(chart, animator, viewPortHandler); }
}
