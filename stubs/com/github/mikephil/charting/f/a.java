// Stand-in for MPAndroidChart's AxisRenderer (obfuscated f.a): computes the axis label values from
// the visible range and holds the paints (d grid, e labels, f axis line, g limit lines).
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class a extends p {
    protected com.github.mikephil.charting.components.AxisBase b_5;
    protected com.github.mikephil.charting.g.h_2 c_4;
    protected Paint d;
    protected Paint e;
    protected Paint f;
    protected Paint g;
    protected com.github.mikephil.charting.components.AxisBase mAxis;
    protected com.github.mikephil.charting.utils.Transformer mTrans;
    protected Paint mGridPaint, mAxisLabelPaint, mAxisLinePaint, mLimitLinePaint;

    public a(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.g.h_2 trans, com.github.mikephil.charting.components.AxisBase axis) {
        super(viewPortHandler);
        c_4 = trans;
        b_5 = axis;
        mAxis = axis;
        if (trans instanceof com.github.mikephil.charting.utils.Transformer) mTrans = (com.github.mikephil.charting.utils.Transformer) trans;
        e = mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        d = mGridPaint = new Paint();
        d.setColor(Color.GRAY);
        d.setStrokeWidth(1f);
        d.setStyle(Paint.Style.STROKE);
        d.setAlpha(90);
        f = mAxisLinePaint = new Paint();
        f.setColor(Color.BLACK);
        f.setStrokeWidth(1f);
        f.setStyle(Paint.Style.STROKE);
        g = mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        g.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() { return e; }
    public Paint c() { return e; }
    public Paint getPaintGrid() { return d; }
    public Paint getPaintAxisLine() { return f; }
    public com.github.mikephil.charting.g.h_2 getTransformer() { return c_4; }

    /** Visible value range from the content edges (when zoomed), then the label values. */
    public void computeAxis(float min, float max, boolean inverted) {
        // Checks zoom on both axes here and recycles no points, while the library checks only the
        // y zoom and recycles both.
        if (a_4 != null && a_4.contentWidth() > 10 && !a_4.isFullyZoomedOut() && c_4 != null) {
            com.github.mikephil.charting.g.MPPointD p1 = c_4.getValuesByTouchPoint(a_4.contentLeft(), a_4.contentTop());
            com.github.mikephil.charting.g.MPPointD p2 = c_4.getValuesByTouchPoint(a_4.contentLeft(), a_4.contentBottom());
            if (!inverted) { min = (float) p2.y; max = (float) p1.y; } else { min = (float) p1.y; max = (float) p2.y; }
        }
        b(min, max);
        b_5.syncEntries();
    }
    /**
     * Delegates to the axis object; the library's renderer computes the entries itself.
     */
    protected void computeAxisValues(float min, float max) { b_5.computeAxis(min, max); }

    /**
     * These draw nothing here; the library declares them abstract.
     */
    public void renderAxisLabels(Canvas c) {}
    public void renderGridLines(Canvas c) {}
    public void renderAxisLine(Canvas c) {}
    public void renderLimitLines(Canvas c) {}

    // obfuscated names
    public void a(float min, float max, boolean inverted) { computeAxis(min, max, inverted); }
    protected void b(float min, float max) { computeAxisValues(min, max); }
    public com.github.mikephil.charting.components.AxisBase d() { return b_5; }
}
