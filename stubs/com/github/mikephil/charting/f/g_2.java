// Stand-in for MPAndroidChart's DataRenderer (obfuscated f.g_2). A plain stand-in: it holds the
// animator and paints; the draw steps (c drawData, d drawExtras, e drawHighlighted, g drawValues,
// h initBuffers) call the real-named methods, which draw nothing here.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;

public abstract class g_2 extends p {
    protected ChartAnimator b;
    protected Paint c;
    protected Paint d;
    protected Paint e;
    protected Paint f;
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mDrawPaint;
    protected Paint mValuePaint;

    public g_2(ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(viewPortHandler);
        b = mAnimator = animator;
        c = mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.setStyle(Paint.Style.FILL);
        e = mDrawPaint = new Paint(Paint.DITHER_FLAG);
        f = mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        f.setColor(Color.rgb(63, 63, 63));
        f.setTextAlign(Paint.Align.CENTER);
        f.setTextSize(com.github.mikephil.charting.g.j_2.convertDpToPixel(9f));
        d = mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.STROKE);
        d.setStrokeWidth(2f);
        d.setColor(Color.rgb(255, 187, 115));
    }

    public void initBuffers() {}
    /**
     * These draw steps do nothing here; in MPAndroidChart they are abstract, and each chart's
     * renderer supplies them.
     */
    public void drawData(Canvas c) {}
    public void drawValues(Canvas c) {}
    public void drawExtras(Canvas c) {}
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.highlight.Highlight[] indices) {}
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        f.setColor(color);
        c.drawText(valueText, x, y, f);
    }
    public Paint getPaintRender() { return c; }
    public Paint getPaintHighlight() { return d; }
    public Paint getPaintValues() { return f; }
    protected boolean isDrawingValuesAllowed(com.github.mikephil.charting.d.a.e chart) {
        // This ignores the entry count; MPAndroidChart allows values only while the data's entry
        // count is below the max visible count times the x scale.
        return chart.getMaxVisibleCount() * a_4.getScaleX() > 0;
    }
    protected void applyValueTextStyle(com.github.mikephil.charting.d.b.e_2<?> set) {
        f.setTypeface(set.getValueTypeface());
        f.setTextSize(set.getValueTextSize());
    }

    // obfuscated names
    public void c(Canvas canvas) { drawData(canvas); }
    public void d(Canvas canvas) { drawExtras(canvas); }
    public void e(Canvas canvas, com.github.mikephil.charting.c.d_2[] indices) {
        if (indices == null) { drawHighlighted(canvas, null); return; }
        com.github.mikephil.charting.highlight.Highlight[] h = new com.github.mikephil.charting.highlight.Highlight[indices.length];
        for (int i = 0; i < indices.length; i++) h[i] = com.github.mikephil.charting.highlight.Highlight.from(indices[i]);
        drawHighlighted(canvas, h);
    }
    public void f(Canvas canvas, String valueText, float x, float y, int color) { drawValue(canvas, valueText, x, y, color); }
    public void g(Canvas canvas) { drawValues(canvas); }
    public void h() { initBuffers(); }
}
