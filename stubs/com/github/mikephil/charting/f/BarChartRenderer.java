// Stand-in for MPAndroidChart's BarChartRenderer under the name kept in package f; see b_2.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public class BarChartRenderer extends b_2 {
    public BarChartRenderer(com.github.mikephil.charting.d.a.a chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(chart, animator, viewPortHandler); }
}
