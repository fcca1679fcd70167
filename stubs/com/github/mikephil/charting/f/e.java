// Stand-in for MPAndroidChart's CandleStickChartRenderer (obfuscated f.e): a plain stand-in holding the chart.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public class e extends m {
    protected com.github.mikephil.charting.d.a.d g;
    protected com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider mChart;

    public e(com.github.mikephil.charting.d.a.d chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        g = chart;
        if (chart instanceof com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider) mChart = (com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider) chart;
    }
}
