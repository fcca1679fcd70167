// Stand-in for MPAndroidChart's renderer.XAxisRendererRadarChart; see f.t.
package com.github.mikephil.charting.renderer;

public class XAxisRendererRadarChart extends com.github.mikephil.charting.f.t {
    public XAxisRendererRadarChart(com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler, com.github.mikephil.charting.components.XAxis xAxis, com.github.mikephil.charting.charts.RadarChart chart) { super(viewPortHandler, xAxis, chart); }
}
