// Stand-in for MPAndroidChart's HorizontalBarChartRenderer (obfuscated f.i_2); see b_2. Its bars lie
// along the value axis: the rectangle's first coordinate is the value, the second the entry's x.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public class i_2 extends BarChartRenderer {
    public i_2(com.github.mikephil.charting.d.a.a chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(chart, animator, viewPortHandler); }

    @Override
    protected void setBarRect(android.graphics.RectF rect, float x, float y, float half) {
        rect.set(Math.min(y, 0f), x - half, Math.max(y, 0f), x + half);
    }
}
