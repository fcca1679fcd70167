// Stand-in for MPAndroidChart's BubbleChartRenderer under the name kept in package f; see d.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public class BubbleChartRenderer extends d {
    public BubbleChartRenderer(com.github.mikephil.charting.d.a.c chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(chart, animator, viewPortHandler); }
}
