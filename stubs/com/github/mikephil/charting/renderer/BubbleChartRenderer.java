// Stand-in for MPAndroidChart's renderer.BubbleChartRenderer; see f.d.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;

public class BubbleChartRenderer extends com.github.mikephil.charting.f.BubbleChartRenderer {
    public BubbleChartRenderer(com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider chart, ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) { super(chart, animator, viewPortHandler); }
}
