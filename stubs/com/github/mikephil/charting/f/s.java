// Stand-in for MPAndroidChart's XAxisRendererHorizontalBarChart (obfuscated f.s); see r.
package com.github.mikephil.charting.f;

/**
 * Overrides no drawing, unlike the library's class, which draws the x labels and lines down the
 * side of the content.
 */
public class s extends r {
    protected com.github.mikephil.charting.charts.BarChart mChart;
    public s(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.XAxis xAxis, com.github.mikephil.charting.g.h_2 trans, com.github.mikephil.charting.charts.BarChart chart) {
        super(viewPortHandler, xAxis, trans);
        mChart = chart;
    }
}
