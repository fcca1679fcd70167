// Stand-in for MPAndroidChart's BubbleChartRenderer (obfuscated f.d): a plain stand-in holding the chart.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

/**
 * Draws nothing in this stub, while MPAndroidChart's BubbleChartRenderer draws the bubbles.
 */
public class d extends m {
    protected com.github.mikephil.charting.d.a.c g;
    protected com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider mChart;

    public d(com.github.mikephil.charting.d.a.c chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        g = chart;
        if (chart instanceof com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider) mChart = (com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider) chart;
    }
}
