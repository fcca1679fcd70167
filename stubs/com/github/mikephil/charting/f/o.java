// Stand-in for MPAndroidChart's RadarChartRenderer (obfuscated f.o): a plain stand-in holding the
// radar chart.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;

public class o extends l {
    protected RadarChart mChart;
    protected android.graphics.Paint mWebPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    protected android.graphics.Paint mHighlightCirclePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public o(RadarChart chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }
    /** the web is drawn with the extras, under the data */
    @Override public void drawExtras(android.graphics.Canvas c) { drawWeb(c); }
    /** drawWeb: the plain stand-in draws no web; subclasses draw their own */
    protected void drawWeb(android.graphics.Canvas c) {}
}
