// Stand-in for MPAndroidChart's renderer.ScatterChartRenderer; see f.q.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;

public class ScatterChartRenderer extends com.github.mikephil.charting.f.ScatterChartRenderer {
    public ScatterChartRenderer(com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider chart, ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) { super(chart, animator, viewPortHandler); }
}
