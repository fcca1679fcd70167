// Stand-in for MPAndroidChart's RadarChart: the web style, y axis and slice geometry used by the
// renderers; onDraw draws the web, the data sets' polygons and the x axis labels (plain renderer).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;

/**
 * Fits both axes to the data, sizes the web from the content rect and the y axis, and draws web,
 * data, then x labels.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private float mWebLineWidth = 2.5f, mInnerWebLineWidth = 1.5f;
    private int mWebColor = 0xff7a7a7a, mWebColorInner = 0xff7a7a7a, mWebAlpha = 150, mSkipWebLineCount = 0;
    private boolean mDrawWeb = true;
    private YAxis mYAxis;
    protected com.github.mikephil.charting.f.u mYAxisRenderer;
    protected com.github.mikephil.charting.f.r mXAxisRenderer;

    public RadarChart(Context context) { super(context); }
    public RadarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public RadarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mWebLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(1.5f);
        mInnerWebLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(0.75f);
        s = mRenderer = new com.github.mikephil.charting.renderer.RadarChartRenderer(this, v, u_2);
        mXAxisRenderer = new com.github.mikephil.charting.renderer.XAxisRendererRadarChart(u_2, j, this);
    }
    @Override
    protected void calcMinMax() {
        mYAxis.calculate(b_5.getYMin(YAxis.AxisDependency.LEFT), b_5.getYMax(YAxis.AxisDependency.LEFT));
        mYAxis.computeAxis(mYAxis.K, mYAxis.J);
        j.calculate(0, b_5.getMaxEntryCountSet() == null ? 0 : b_5.getMaxEntryCountSet().getEntryCount());
        if (mXAxisRenderer != null) mXAxisRenderer.computeAxis(j.K, j.J, false);
    }
    /** room round the web for the x axis labels (their measured width) */
    @Override
    protected void calculateOffsets() {
        float label = j.isEnabled() && j.isDrawLabelsEnabled() ? j.mLabelRotatedWidth : 0f;
        float off = Math.max(com.github.mikephil.charting.g.j_2.convertDpToPixel(mMinOffset), label);
        u_2.restrainViewPort(Math.max(off, getExtraLeftOffset()), Math.max(off, getExtraTopOffset()), Math.max(off, getExtraRightOffset()), Math.max(off, getExtraBottomOffset()));
    }
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (b_5 == null) return;
        if (mDrawWeb) s.drawExtras(canvas);
        s.drawData(canvas);
        // The library also draws limit lines, highlights, values and y axis labels here; this
        // override does not.
        if (mXAxisRenderer != null) mXAxisRenderer.n(canvas);
    }
    public YAxis getYAxis() { return mYAxis; }
    public float getFactor() {
        android.graphics.RectF content = u_2.getContentRect();
        // A zero L divides by 1 here, where the library's factor has no such guard.
        return Math.min(content.width() / 2f, content.height() / 2f) / (mYAxis.L == 0 ? 1 : mYAxis.L);
    }
    public float getSliceAngle() {
        // Without data the slice angle is 360 here; the library divides by the entry count
        // unguarded.
        int count = b_5 == null || b_5.getMaxEntryCountSet() == null ? 1 : Math.max(1, b_5.getMaxEntryCountSet().getEntryCount());
        return 360f / count;
    }
    @Override public float getRadius() { android.graphics.RectF c = u_2.getContentRect(); return Math.min(c.width() / 2f, c.height() / 2f); }
    public float getYRange() { return mYAxis.L; }
    @Override public float getYChartMax() { return mYAxis.J; }
    @Override public float getYChartMin() { return mYAxis.K; }
    public void setXAxisRenderer(com.github.mikephil.charting.f.r r) { mXAxisRenderer = r; }
    public void setWebLineWidth(float width) { mWebLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(width); }
    public float getWebLineWidth() { return mWebLineWidth; }
    public void setWebLineWidthInner(float width) { mInnerWebLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(width); }
    public float getWebLineWidthInner() { return mInnerWebLineWidth; }
    public void setWebAlpha(int alpha) { mWebAlpha = alpha; }
    public int getWebAlpha() { return mWebAlpha; }
    public void setWebColor(int color) { mWebColor = color; }
    public int getWebColor() { return mWebColor; }
    public void setWebColorInner(int color) { mWebColorInner = color; }
    public int getWebColorInner() { return mWebColorInner; }
    public void setDrawWeb(boolean enabled) { mDrawWeb = enabled; }
    public void setSkipWebLineCount(int count) { mSkipWebLineCount = Math.max(0, count); }
    public int getSkipWebLineCount() { return mSkipWebLineCount; }
}
