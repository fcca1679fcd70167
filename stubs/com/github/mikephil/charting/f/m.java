// Stand-in for MPAndroidChart's LineScatterCandleRadarRenderer (obfuscated f.m): draws the
// highlight cross lines at a point.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;

public abstract class m extends c {
    private final Path mHighlightLinePath = new Path();
    public m(ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(animator, viewPortHandler); }

    protected void drawHighlightLines(Canvas canvas, float x, float y, com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet<?> set) {
        d.setColor(set.getHighLightColor());
        d.setStrokeWidth(set.getHighlightLineWidth());
        d.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, a_4.contentTop());
            mHighlightLinePath.lineTo(x, a_4.contentBottom());
            canvas.drawPath(mHighlightLinePath, d);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(a_4.contentLeft(), y);
            mHighlightLinePath.lineTo(a_4.contentRight(), y);
            canvas.drawPath(mHighlightLinePath, d);
        }
    }
    // obfuscated name
    protected void m(Canvas canvas, float x, float y, com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet<?> set) { drawHighlightLines(canvas, x, y, set); }
}
