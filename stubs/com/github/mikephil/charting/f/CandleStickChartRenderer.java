// Stand-in for MPAndroidChart's CandleStickChartRenderer under the name kept in package f; see e.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public class CandleStickChartRenderer extends e {
    public CandleStickChartRenderer(com.github.mikephil.charting.d.a.d chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(chart, animator, viewPortHandler); }
}
