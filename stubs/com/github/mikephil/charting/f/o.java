// Stand-in for MPAndroidChart's RadarChartRenderer (obfuscated f.o): a plain renderer holding the
// radar chart. It draws no web (the app's renderer draws its own); each visible data set is a
// polygon through its values in the set's colour, filled with its fill colour and alpha when the
// set asks for fill.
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
    /** drawWeb: the plain stand-in draws no web; the app's radar renderer draws its own */
    protected void drawWeb(android.graphics.Canvas c) {}
}
