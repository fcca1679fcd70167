// Stand-in for MPAndroidChart's HorizontalBarChartRenderer (obfuscated f.i_2); see b_2.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public class i_2 extends BarChartRenderer {
    public i_2(com.github.mikephil.charting.d.a.a chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(chart, animator, viewPortHandler); }
}
