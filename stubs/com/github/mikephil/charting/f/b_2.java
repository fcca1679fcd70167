// Stand-in for MPAndroidChart's BarChartRenderer (obfuscated f.b_2): a plain stand-in holding the
// chart; it draws each visible bar data set, every bar a plain rectangle from 0 to its value in the
// entry's own colour (patched library), else the set's colour for that index, and works out
// highlight bar rectangles.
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

    @Override
    public void drawData(Canvas canvas) {
        if (n.getBarData() == null) return;
        float half = n.getBarData().getBarWidth() / 2f;
        for (com.github.mikephil.charting.d.b.a set : n.getBarData().getDataSets()) {
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                com.github.mikephil.charting.data.BarEntry e = set.getEntryForIndex(i);
                if (e == null) continue;
                float y = e.getY() * b.getPhaseY();
                setBarRect(o, e.getX(), y, half);
                n.getTransformer(set.getAxisDependency()).rectValueToPixel(o);
                c.setStyle(android.graphics.Paint.Style.FILL);
                c.setColor(e.getColor() != 0 ? e.getColor() : set.getColor(i));
                canvas.drawRect(o, c);
            }
        }
    }
    /** the value rectangle of a bar at x from 0 to y */
    protected void setBarRect(RectF rect, float x, float y, float half) {
        rect.set(x - half, Math.max(y, 0f), x + half, Math.min(y, 0f));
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
