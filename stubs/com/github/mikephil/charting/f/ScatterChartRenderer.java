// Stand-in for MPAndroidChart's ScatterChartRenderer under the name kept in package f; see q.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public class ScatterChartRenderer extends q {
    public ScatterChartRenderer(com.github.mikephil.charting.d.a.h chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(chart, animator, viewPortHandler); }
}
