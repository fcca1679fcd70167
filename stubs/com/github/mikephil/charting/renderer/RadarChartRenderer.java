// Stand-in for MPAndroidChart's renderer.RadarChartRenderer; see f.o.
package com.github.mikephil.charting.renderer;

public class RadarChartRenderer extends com.github.mikephil.charting.f.o {
    public RadarChartRenderer(com.github.mikephil.charting.charts.RadarChart chart, com.github.mikephil.charting.animation.ChartAnimator animator, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) { super(chart, animator, viewPortHandler); }
}
