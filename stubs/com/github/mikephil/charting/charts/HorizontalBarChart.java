// Stand-in for MPAndroidChart's HorizontalBarChart: a BarChart turned on its side, the x values running
// up the content's height and the bar values across its width, each bar drawn from 0 to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) { super(context); }
    public HorizontalBarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        s = mRenderer = new com.github.mikephil.charting.renderer.BarChartRenderer(this, v, u_2) {
            @Override
            protected void setBarRect(RectF rect, float x, float y, float half) {
                rect.set(Math.min(y, 0f), x + half, Math.max(y, 0f), x - half);
            }
        };
        setHighlighter(new com.github.mikephil.charting.c.e_2(this));
    }
    /** pixels across from the y axes' values, pixels up from the x axis' values */
    @Override
    protected void prepareValuePxMatrix() {
        s0.prepareMatrixValuePx(o0.K, o0.L, j.L, j.K);
        r0.prepareMatrixValuePx(n0.K, n0.L, j.L, j.K);
    }
    // obfuscated name
    public void n() { clear(); }
}
