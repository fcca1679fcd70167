// Stand-in for MPAndroidChart's renderer.CandleStickChartRenderer; see f.e.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;

public class CandleStickChartRenderer extends com.github.mikephil.charting.f.CandleStickChartRenderer {
    public CandleStickChartRenderer(com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider chart, ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) { super(chart, animator, viewPortHandler); }
}
