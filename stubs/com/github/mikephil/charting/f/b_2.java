// Stand-in for MPAndroidChart's BarChartRenderer (obfuscated f.b_2): a plain stand-in holding the
// chart; it works out highlight bar rectangles, drawing of bars is left out.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.RectF;
import com.github.mikephil.charting.animation.ChartAnimator;

public class b_2 extends c {
    protected com.github.mikephil.charting.d.a.a n;
    protected com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider mChart;
    protected RectF o = new RectF();
    protected RectF mBarRect = o;

    public b_2(com.github.mikephil.charting.d.a.a chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        n = chart;
        if (chart instanceof com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider) mChart = (com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider) chart;
    }

    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, com.github.mikephil.charting.g.h_2 trans) {
        o.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectValueToPixel(o);
    }
    protected void setHighlightDrawPos(com.github.mikephil.charting.c.d_2 high, RectF bar) { high.setDraw(bar.centerX(), bar.top); }
    // obfuscated names
    protected void v(float x, float y1, float y2, float barWidthHalf, com.github.mikephil.charting.g.h_2 trans) { prepareBarHighlight(x, y1, y2, barWidthHalf, trans); }
    protected void z(com.github.mikephil.charting.c.d_2 high, RectF bar) { setHighlightDrawPos(high, bar); }
}
