// Stand-in for MPAndroidChart's RadarChartRenderer (obfuscated f.o): a plain renderer holding the
// radar chart. The web (drawn with the extras, under the data) is a spoke per entry out to the y
// range and a ring at each y axis label value; each visible data set is a polygon through its
// values in the set's colour, filled with its fill colour and alpha when the set asks for fill.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class o extends l {
    protected RadarChart mChart;
    protected android.graphics.Paint mWebPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    protected android.graphics.Paint mHighlightCirclePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public o(RadarChart chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mWebPaint.setStyle(Paint.Style.STROKE);
    }

    /** the point at dist from the centre, at angle degrees */
    private static float[] at(com.github.mikephil.charting.utils.MPPointF center, float dist, float angle) {
        double rad = Math.toRadians(angle);
        return new float[]{(float) (center.x + dist * Math.cos(rad)), (float) (center.y + dist * Math.sin(rad))};
    }
    /** the closed polygon through the radius of each index */
    private Path polygon(com.github.mikephil.charting.utils.MPPointF center, float[] radii) {
        Path path = new Path();
        for (int i = 0; i < radii.length; i++) {
            float[] p = at(center, radii[i], mChart.getSliceAngle() * i + mChart.getRotationAngle());
            if (i == 0) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
        }
        path.close();
        return path;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getData() == null) return;
        com.github.mikephil.charting.utils.MPPointF center = mChart.getCenterOffsets();
        float factor = mChart.getFactor();
        for (IRadarDataSet set : mChart.getData().getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            float[] radii = new float[set.getEntryCount()];
            for (int i = 0; i < radii.length; i++) radii[i] = Math.max(0f, (set.getEntryForIndex(i).getY() - mChart.getYChartMin()) * factor);
            Path path = polygon(center, radii);
            if (set.isDrawFilledEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                c.drawPath(path, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(path, mRenderPaint);
        }
    }

    /** the web is drawn with the extras, under the data */
    @Override public void drawExtras(android.graphics.Canvas c) { drawWeb(c); }
    protected void drawWeb(android.graphics.Canvas c) {
        if (mChart.getData() == null || mChart.getData().getMaxEntryCountSet() == null) return;
        int count = mChart.getData().getMaxEntryCountSet().getEntryCount();
        com.github.mikephil.charting.utils.MPPointF center = mChart.getCenterOffsets();
        float factor = mChart.getFactor();
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        for (int i = 0; i < count; i += 1 + mChart.getSkipWebLineCount()) {
            float[] p = at(center, mChart.getYRange() * factor, mChart.getSliceAngle() * i + mChart.getRotationAngle());
            c.drawLine(center.x, center.y, p[0], p[1], mWebPaint);
        }
        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        com.github.mikephil.charting.components.YAxis yAxis = mChart.getYAxis();
        for (int j = 0; j < yAxis.mEntryCount; j++) {
            float[] radii = new float[count];
            java.util.Arrays.fill(radii, (yAxis.mEntries[j] - mChart.getYChartMin()) * factor);
            c.drawPath(polygon(center, radii), mWebPaint);
        }
    }
}
