package com.soltetec.newstar.module.quote.detail.funddetail;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the fund-flow bar charts: bars and their value labels, drawn by the chart
 * library's bar renderer.
 */
public class FundDetailBarRenderer extends BarChartRenderer {

    public FundDetailBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
