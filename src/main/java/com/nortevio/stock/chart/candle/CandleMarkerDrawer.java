/*
 * Shades the candles from a quote's startIndex to its openIndex, then pins a red dashed marker
 * with a fixed label to the open candle. The constructor only stores its inputs. drawHighlight
 * paints the optional background and the box, and leaves the chosen candle and box in fields that
 * drawMarkers reads, so drawHighlight must run first on the same instance. A startIndex of -1
 * means there is nothing to shade or mark.
 */
package com.nortevio.stock.chart.candle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.nortevio.stock.chart.model.QuoteData;
import com.github.mikephil.charting.data.CandleEntry;

class CandleMarkerDrawer {
    private Paint paint = new Paint();

    private QuoteData quote;
    private Canvas canvas;
    private com.github.mikephil.charting.d.b.d_2 chart;
    /**
     * drawRange fills lastCandle and rangeBox, and drawOpenBox fills openCandle and openBox; all
     * of them stay null until drawHighlight has run.
     */
    private CandleEntry lastCandle;
    private CandleEntry openCandle;
    private float[] rangeBox;
    private float[] openBox;
    private boolean highlighted;
    private float scale;
    private com.github.mikephil.charting.g.k_2 viewPort;
    private com.github.mikephil.charting.g.h_2 transformer;

    public CandleMarkerDrawer(QuoteData quote, Canvas canvas, com.github.mikephil.charting.d.b.d_2 chart,
                              boolean highlighted, com.github.mikephil.charting.g.k_2 viewPort,
                              com.github.mikephil.charting.g.h_2 transformer, float scale) {
        this.quote = quote;
        this.canvas = canvas;
        this.chart = chart;
        this.highlighted = highlighted;
        this.transformer = transformer;
        this.scale = scale;
        this.viewPort = viewPort;
    }

    private float dpToPx(float dp) {
        return com.github.mikephil.charting.utils.Utils.convertDpToPixel(dp);
    }

    private void drawRange(QuoteData quote, Canvas canvas, com.github.mikephil.charting.d.b.d_2 chart) {
        lastCandle = chart.getEntryForIndex(quote.openIndex);
        CandleEntry rangeStartCandle = chart.getEntryForIndex(quote.startIndex);
        rangeBox = new float[4];
        // Half an x unit is added beyond the first and last candle to widen the box.
        rangeBox[0] = rangeStartCandle.getX() - 0.5f;
        rangeBox[1] = lastCandle.getHigh() * scale;
        rangeBox[2] = lastCandle.getX() + 0.5f;
        rangeBox[3] = rangeStartCandle.getLow() * scale;
        // Starts from the open candle's high and the start candle's low, then widens to the
        // highest high and lowest low of all candles from startIndex to openIndex inclusive; e.g.
        // scaled highs 10, 12, 11 give a top value of 12.
        for (int index = quote.startIndex; index <= quote.openIndex; index++) {
            if (chart.getEntryForIndex(index).getHigh() * scale > rangeBox[1]) {
                rangeBox[1] = chart.getEntryForIndex(index).getHigh() * scale;
            }
            if (chart.getEntryForIndex(index).getLow() * scale < rangeBox[3]) {
                rangeBox[3] = chart.getEntryForIndex(index).getLow() * scale;
            }
        }

        // The rectangle below is built from the array as transformer.n leaves it, and drawMarker
        // later reads the same values.
        transformer.n(rangeBox);
        paint.setColor(Color.parseColor("#FDEBEB"));
        // Pattern type "1" pads by 2dp and any other type by 10dp; the padding is taken off entry
        // 1 and added to entry 3.
        float offset = "1".equals(quote.patternType) ? dpToPx(2) : dpToPx(10);
        float openTop = rangeBox[1] - offset;
        float openBottom = rangeBox[3] + offset;
        RectF openRect = new RectF(rangeBox[0], openTop, rangeBox[2], openBottom);
        canvas.drawRect(openRect, paint);
    }

    private void drawOpenBox(QuoteData quote, Canvas canvas, com.github.mikephil.charting.d.b.d_2 chart) {
        // Single-candle form of drawRange: the box spans only the open candle's high and low,
        // padded the same way.
        openCandle = chart.getEntryForIndex(quote.openIndex);
        openBox = new float[4];
        openBox[0] = openCandle.getX() - 0.5f;
        openBox[1] = openCandle.getHigh() * scale;
        openBox[2] = openCandle.getX() + 0.5f;
        openBox[3] = openCandle.getLow() * scale;
        transformer.n(openBox);

        paint.setColor(Color.parseColor("#FDEBEB"));
        RectF openRect;
        if ("1".equals(quote.patternType)) {
            openRect = new RectF(openBox[0], openBox[1] - dpToPx(2), openBox[2], openBox[3] + dpToPx(2));
        } else {
            openRect = new RectF(openBox[0], openBox[1] - dpToPx(10), openBox[2], openBox[3] + dpToPx(10));
        }

        canvas.drawRect(openRect, paint);
    }

    private void drawSelectMarker(Canvas canvas, Paint paint, float x, float y, boolean isTop) {
        float[] _xy = new float[]{x, y};
        // x is a candle x and y a scaled price; the drawing below uses the array as transformer.n
        // leaves it.
        transformer.n(_xy);

        paint.setColor(Color.parseColor("#F54B4B"));
        if (isTop) {
            canvas.drawCircle(_xy[0], _xy[1] - dpToPx(5), dpToPx(2), paint);
        } else {
            canvas.drawCircle(_xy[0], _xy[1] + dpToPx(5), dpToPx(2), paint);
        }

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(1));
        linePaint.setColor(Color.parseColor("#F54B4B"));
        linePaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(3), dpToPx(1)}, 0));
        Path path = new Path();
        // The dashed line starts 9dp beyond the point and runs to the label's near edge: y = 20dp
        // for a top marker, viewPort.l() minus 34dp otherwise.
        if (isTop) {
            path.moveTo(_xy[0], _xy[1] - dpToPx(9));
            path.lineTo(_xy[0], dpToPx(20));
        } else {
            path.moveTo(_xy[0], _xy[1] + dpToPx(9));
            path.lineTo(_xy[0], viewPort.l() - dpToPx(34));
        }
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);

        float left = _xy[0] - dpToPx(12);
        float right = _xy[0] + dpToPx(12);
        float bottom = 0;
        float top = 0;
        // The label band spans 20dp to 34dp down the canvas, or viewPort.l() minus 34dp to minus
        // 20dp; the variable named bottom holds the smaller value and goes in the RectF's top
        // slot.
        if (isTop) {
            bottom = dpToPx(20);
            top = dpToPx(34);
        } else {
            bottom = viewPort.l() - dpToPx(34);
            top = viewPort.l() - dpToPx(20);
        }
        // A label 24dp wide centred on x would cross viewPort.o().right, so it is shifted to span
        // x − 20dp to x + 4dp.
        if (right > viewPort.o().right) {
            left = _xy[0] - dpToPx(20);
            right = _xy[0] + dpToPx(4);
        }
        RectF rect = new RectF(left, bottom, right, top);
        canvas.drawRoundRect(rect, dpToPx(1), dpToPx(1), linePaint);

        linePaint.setColor(Color.parseColor("#FFFFFF"));
        linePaint.setTextSize(30);
        Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
        // Centres the text vertically: with centerY 27, font top −30 and bottom 8 the baseline is
        // 27 − 19 + 30 = 38; the text size of 30 is in raw pixels, not dp.
        float textY = rect.centerY() - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("入选", left + dpToPx(1.5f), textY - dpToPx(0.6f), linePaint);
    }

    /**
     * Top-only variant for pattern type "1": a 1dp dot 2dp above the point, a dashed line from 6dp
     * above up to y = 12dp, and a 20dp label band from 0 to 12dp, moved to x − 16dp to x + 4dp
     * near viewPort.o().right.
     */
    private void drawSmallSelectMarker(Canvas canvas, Paint paint, float x, float y) {
        float[] _xy = new float[]{x, y};
        transformer.n(_xy);

        paint.setColor(Color.parseColor("#F54B4B"));
        canvas.drawCircle(_xy[0], _xy[1] - dpToPx(2), dpToPx(1), paint);

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(1));
        linePaint.setColor(Color.parseColor("#F54B4B"));
        linePaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(3), dpToPx(1)}, 0));
        Path path = new Path();
        path.moveTo(_xy[0], _xy[1] - dpToPx(6));
        path.lineTo(_xy[0], dpToPx(12));
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        float left = _xy[0] - dpToPx(10);
        float top = 0;
        float right = _xy[0] + dpToPx(10);
        float bottom = dpToPx(12);

        if (right > viewPort.o().right) {
            left = _xy[0] - dpToPx(16);
            right = _xy[0] + dpToPx(4);
        }
        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, dpToPx(1), dpToPx(1), linePaint);

        linePaint.setColor(Color.parseColor("#FFFFFF"));
        linePaint.setTextSize(24);
        Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
        float textY = rect.centerY() - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("入选", left + dpToPx(1.5f), textY - dpToPx(0.6f), linePaint);

    }

    /**
     * box must be the array left by drawHighlight. When box[3] exceeds viewPort.l() minus box[1]
     * the marker goes on top at the candle's high, else below at its low; e.g. l() 800, box[1]
     * 100, box[3] 750: 750 > 700 picks the top.
     */
    public void drawMarker(QuoteData quote, Canvas canvas, CandleEntry candle, float[] box) {
        if ("1".equals(quote.patternType)) {
            drawSmallSelectMarker(canvas, paint, candle.getX(), candle.getHigh() * scale);
        } else {
            if (box[3] > viewPort.l() - box[1]) {
                drawSelectMarker(canvas, paint, candle.getX(), candle.getHigh() * scale, true);
            } else {
                drawSelectMarker(canvas, paint, candle.getX(), candle.getLow() * scale, false);
            }
        }
    }

    public void drawHighlight() {
        // Fills from viewPort.h() to viewPort.i() across and from 0 to viewPort.l() down, after
        // passing 1dp for each of viewPort.K's four arguments.
        if (highlighted) {
            paint.setColor(Color.parseColor("#F9F8F8"));
            viewPort.K(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));
            RectF rect = new RectF(viewPort.h(), 0, viewPort.i(), viewPort.l());
            canvas.drawRect(rect, paint);
        }
        if (quote.startIndex != -1) {
            if (quote.openIndex == quote.startIndex) {
                drawOpenBox(quote, canvas, chart);
            } else {
                drawRange(quote, canvas, chart);
            }
        }
    }

    //draw selected markers
    public void drawMarkers() {
        // Uses the same index test as drawHighlight to pick which candle and box to read, so it
        // matches the pair that call filled.
        if (quote.startIndex != -1) {
            if (quote.openIndex == quote.startIndex) {
                drawMarker(quote, canvas, openCandle, openBox);
            } else {
                drawMarker(quote, canvas, lastCandle, rangeBox);
            }
        }
    }
}
