/*
 * Highlights line data. For each d_2 entry it draws a filled 4 dp dot on every highlight-enabled
 * data set at the entry's x value. Then, for the set that the entry indexes, it works out a pixel
 * point and hands it to the inherited m.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.d.a.g_2;
import com.github.mikephil.charting.d.b.f_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineHighlightRenderer extends com.github.mikephil.charting.f.k_2 {
    private Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineHighlightRenderer(g_2 chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Each set looks up its own entry for h.m() with h.o(), so one d_2 yields a dot for each
     * matching set, in that set's colour. Sets that are null, have highlighting disabled or are
     * rejected by j are skipped.
     */
    private void drawHighlightCircles(Canvas c, LineData lineData, d_2 h) {

        List<f_2> dataSets = lineData.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            f_2 touchedDataSet = dataSets.get(i);
            if (touchedDataSet == null) {
                continue;
            }

            if (!touchedDataSet.isHighlightEnabled()) {
                continue;
            }

            Entry xEntry = touchedDataSet.getEntryForXValue(h.m(), h.o());
            if (!j(xEntry, touchedDataSet)) continue;

            com.github.mikephil.charting.g.d_2 pointO = n.f(touchedDataSet.getAxisDependency()).h(xEntry.getX(), xEntry.getY());
            // The radius is truncated to whole pixels; for example, 4 dp at a density of 2.75
            // gives 11.
            int point = (int) com.github.mikephil.charting.utils.Utils.convertDpToPixel(4);
            highlightPaint.setColor(touchedDataSet.getColor());
            c.drawCircle((float) pointO.d, (float) pointO.e, point, highlightPaint);
        }
    }

    public g_2 getChart() {
        return n;
    }

    @Override
    public void e(Canvas c, d_2[] indices) {
        LineData lineData = (LineData) n.getLineData();

        for (d_2 high : indices) {
            f_2 set = (f_2) lineData.getDataSetByIndex(high.d());

            // Called before the set checks, so the dots appear even when the indexed set is null
            // or has highlighting off.
            drawHighlightCircles(c, lineData, high);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            Entry e = set.getEntryForXValue(high.m(), high.o());

            if (!j(e, set))
                continue;

            com.github.mikephil.charting.g.d_2 pix = n.f(set.getAxisDependency()).h(e.getX(), e.getY());
            float pixResultX = (float) pix.d;
            // When x follows the motion event, x comes from the d_2 itself if q() accepts the
            // content rect, and is NaN otherwise.
            if (set.isXHighlightFollowMotionEvent()) {
                if (high.q(n.getContentRect())) {
                    pixResultX = high.i() - high.g();
                } else {
                    pixResultX = Float.NaN;
                }
            }
            float pixResultY = (float) pix.e;
            // Stored before the y-follow branch, so the d_2 keeps the data point's y rather than
            // the adjusted y passed to m.
            high.t(pixResultX, pixResultY);

            if (set.isYHighlightFollowMotionEvent()) {
                if (high.r(n.getContentRect())) {
                    pixResultY = high.j() - high.l();
                } else {
                    pixResultY = Float.NaN;
                }
            }

            m(c, pixResultX, pixResultY, set);
        }
    }
}
