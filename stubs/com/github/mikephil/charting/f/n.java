// Stand-in for MPAndroidChart's PieChartRenderer (obfuscated f.n): draws the slices (each in its
// data set colour, from the chart's rotation angle, with the slice space between them), the hole
// and the centre text; no values, entry labels or highlight shift.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class n extends g_2 {
    protected PieChart mChart;
    public n(PieChart chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        IPieDataSet set = mChart.getData() == null ? null : mChart.getData().getDataSet();
        float sum = mChart.getData() == null ? 0 : mChart.getData().getYValueSum();
        if (set == null || sum <= 0) return;
        RectF content = mViewPortHandler.getContentRect();
        float r = mChart.getRadius();
        RectF circle = new RectF(content.centerX() - r, content.centerY() - r, content.centerX() + r, content.centerY() + r);
        float angle = mChart.getRotationAngle();
        float spaceDeg = (float) Math.toDegrees(set.getSliceSpace() / Math.max(1f, r));
        for (int i = 0; i < set.getEntryCount(); i++) {
            // The sweep ignores the animator here; MPAndroidChart scales slice angles by the
            // animation's y phase, so slices grow in during an animation.
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
            mRenderPaint.setColor(set.getColor(i));
            if (sweep > 0) c.drawArc(circle, angle + spaceDeg / 2f, Math.max(0.5f, sweep - spaceDeg), true, mRenderPaint);
            angle += sweep;
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        float r = mChart.getRadius();
        if (mChart.isDrawHoleEnabled()) {
            // MPAndroidChart also draws the translucent ring around the hole at this step; this
            // stub draws only the hole.
            Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
            hole.setColor(mChart.getHoleColor());
            c.drawCircle(content.centerX(), content.centerY(), r * mChart.getHoleRadius() / 100f, hole);
        }
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && text != null && text.length() > 0) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(mChart.getCenterTextColor());
            p.setTextSize(mChart.getCenterTextSize());
            p.setTextAlign(Paint.Align.CENTER);
            c.drawText(text.toString(), content.centerX(), content.centerY() - (p.descent() + p.ascent()) / 2f, p);
        }
    }
}
