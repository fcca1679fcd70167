/*
 * Draws one filled orange marker for a candle entry. Each draw call sets up the paint, maps the
 * entry's x and y through the transformer's n, and paints a circle at the mapped x.
 */
package com.nortevio.stock.chart.candle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.g.h_2;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.g.k_2;

class CandleHighlightDrawer {

    private final Canvas canvas;
    private final h_2 transformer;
    private final k_2 viewPortHandler;
    private final Paint paint = new Paint();
    private final CandleEntry entry;

    public CandleHighlightDrawer(Canvas canvas, h_2 transformer, CandleEntry entry, k_2 viewPortHandler) {
        this.canvas = canvas;
        this.entry = entry;
        this.transformer = transformer;
        this.viewPortHandler = viewPortHandler;
    }

    public void draw() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFE9100"));
        float[] pts = new float[]{entry.getX(), entry.getY()};
        transformer.n(pts);
        // The radius and the upward offset are both 2.5 dp, so the circle's lowest point sits
        // exactly on the value of viewPortHandler.l().
        canvas.drawCircle(pts[0], viewPortHandler.l() - Utils.convertDpToPixel(2.5f), Utils.convertDpToPixel(2.5f), paint);
    }
}
