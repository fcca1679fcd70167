// Stand-in for MPAndroidChart's renderer.BarChartRenderer; see f.b_2.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;

public class BarChartRenderer extends com.github.mikephil.charting.f.BarChartRenderer {
    public BarChartRenderer(com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider chart, ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) { super(chart, animator, viewPortHandler); }
}
