// Stand-in for the newchart fork's CandleStickChartRenderer: holds the
// chart (i); k draws one data set (each candle a high-low shadow and an open-close body in the
// rising, falling or unchanged colour), l tells whether a highlight has a touch point; n draws the
// value texts.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.newchart.charting.data.CandleDataSet;
import com.newchart.charting.data.CandleEntry;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.animation.ChartAnimator;
import com.newchart.charting.utils.ViewPortHandler;

/**
 * Draws every entry of each visible candle set, not only those in the visible range, and never
 * uses the shadow colour. It draws no value texts or highlight lines itself.
 */
public class CandleStickChartRenderer extends DataRenderer {
    protected h.f.a.e.c_2 i;
    /** value text drawer */
    protected h.f.a.g.f_2 n = new h.f.a.g.f_2();

    public CandleStickChartRenderer(h.f.a.e.c_2 chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        i = chart;
    }
    @Override
    public void drawData(Canvas c) {
        if (i.getCandleData() == null) return;
        for (CandleDataSet set : i.getCandleData().getDataSets()) if (set.isVisible()) k(c, set);
    }
    protected void k(Canvas c, CandleDataSet dataSet) {
        float half = 0.5f - dataSet.getBodySpace();
        for (CandleEntry candle : dataSet.getYVals()) {
            if (candle == null) continue;
            float x = candle.getXIndex();
            float[] shadow = {x, candle.getHigh() * d.getPhaseY(), x, candle.getLow() * d.getPhaseY()};
            float[] body = {x - half, candle.getOpen() * d.getPhaseY(), x + half, candle.getClose() * d.getPhaseY()};
            i.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(shadow);
            i.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(body);
            boolean rising = candle.getClose() > candle.getOpen();
            int color = rising ? dataSet.getIncreasingColor()
                    : candle.getClose() < candle.getOpen() ? dataSet.getDecreasingColor() : dataSet.getImmobileColor();
            f.setColor(color);
            f.setStyle(Paint.Style.STROKE);
            f.setStrokeWidth(dataSet.getShadowWidth());
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], f);
            e.setColor(color);
            e.setStyle(rising ? dataSet.getIncreasingPaintStyle() : dataSet.getDecreasingPaintStyle());
            float top = Math.min(body[1], body[3]), bottom = Math.max(body[1], body[3]);
            c.drawRect(body[0], top, body[2], Math.max(bottom, top + 1f), e);
        }
    }
    protected boolean l(Highlight high) { return !Float.isNaN(high.i()) && !Float.isNaN(high.j()); }
}
