// Stand-in for MPAndroidChart's CandleStickChartRenderer (obfuscated f.e): holds the chart and
// draws each visible candle data set, every candle a high-low shadow and an open-close body in the
// increasing, decreasing or neutral colour and paint style (the set's colour where none is set).
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

public class e extends m {
    /** the colour a candle data set holds where none was set */
    private static final int UNSET = 0x112233;
    protected com.github.mikephil.charting.d.a.d g;
    protected com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider mChart;

    public e(com.github.mikephil.charting.d.a.d chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        g = chart;
        if (chart instanceof com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider) mChart = (com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider) chart;
    }

    @Override
    public void drawData(Canvas canvas) {
        if (g.getCandleData() == null) return;
        for (ICandleDataSet set : g.getCandleData().getDataSets()) {
            if (!set.isVisible()) continue;
            float half = 0.5f - set.getBarSpace();
            // Every entry is drawn here, while MPAndroidChart's renderer draws only the entries
            // within the visible x bounds.
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry candle = set.getEntryForIndex(i);
                if (candle == null) continue;
                float open = candle.getOpen(), close = candle.getClose(), x = candle.getX();
                int color = open > close ? set.getDecreasingColor() : open < close ? set.getIncreasingColor() : set.getNeutralColor();
                if (color == UNSET) color = set.getColor(i);
                float[] shadow = {x, candle.getHigh() * b.getPhaseY(), x, candle.getLow() * b.getPhaseY()};
                float[] body = {x - half, open * b.getPhaseY(), x + half, close * b.getPhaseY()};
                g.getTransformer(set.getAxisDependency()).pointValuesToPixel(shadow);
                g.getTransformer(set.getAxisDependency()).pointValuesToPixel(body);
                c.setStyle(Paint.Style.STROKE);
                c.setStrokeWidth(set.getShadowWidth());
                c.setColor(set.getShadowColorSameAsCandle() || set.getShadowColor() == UNSET ? color : set.getShadowColor());
                canvas.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], c);
                // Bodies are always rectangles here, even when the candle bar option is off;
                // MPAndroidChart then draws open and close ticks, and it draws a line for an equal
                // open and close.
                c.setStyle(open > close ? set.getDecreasingPaintStyle() : open < close ? set.getIncreasingPaintStyle() : Paint.Style.STROKE);
                c.setStrokeWidth(1f);
                c.setColor(color);
                float top = Math.min(body[1], body[3]), bottom = Math.max(body[1], body[3]);
                canvas.drawRect(body[0], top, body[2], Math.max(bottom, top + 1f), c);
            }
        }
    }
}
