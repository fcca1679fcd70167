// Stand-in for MPAndroidChart's renderer.LineChartRenderer; see f.k_2.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;

public class LineChartRenderer extends com.github.mikephil.charting.f.LineChartRenderer {
    public LineChartRenderer(com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider chart, ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) { super(chart, animator, viewPortHandler); }
}
