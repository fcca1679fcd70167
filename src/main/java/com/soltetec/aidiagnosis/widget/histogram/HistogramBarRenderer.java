package com.soltetec.aidiagnosis.widget.histogram;

import com.github.mikephil.charting.animation.ChartAnimator;

/**
 * The bar child of HistogramCombinedRenderer. It hands out its chart, so highlights can be matched
 * to the bar data, as LineHighlightRenderer does for the line data.
 */
public class HistogramBarRenderer extends com.github.mikephil.charting.f.b_2 {

    public HistogramBarRenderer(com.github.mikephil.charting.d.a.a chart, ChartAnimator animator,
                                com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public com.github.mikephil.charting.d.a.a getChart() {
        return n;
    }
}
