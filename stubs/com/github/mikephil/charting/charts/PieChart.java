// Stand-in for MPAndroidChart's PieChart: hole, centre text, percent values and entry labels;
// its renderer (f.n) draws the slices, the hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;

/**
 * Holds the hole, centre text, label and percent settings its renderer reads; a null centre text
 * is kept as empty and the max angle is held between 90 and 360.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawEntryLabels = true, mDrawHole = true, mDrawSlicesUnderHole = false, mUsePercentValues = false, mDrawRoundedSlices = false, mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f, mTransparentCircleRadiusPercent = 55f, mCenterTextRadiusPercent = 100f, mMaxAngle = 360f;
    private int mHoleColor = 0xffffffff, mTransparentCircleColor = 0xffffffff, mTransparentCircleAlpha = 100, mCenterTextColor = 0xff000000, mEntryLabelColor = 0xffffffff;
    private float mCenterTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(12f), mEntryLabelTextSize = 13f;
    private Typeface mCenterTextTypeface, mEntryLabelTypeface;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        s = mRenderer = new com.github.mikephil.charting.f.n(this, v, u_2);
        j = mXAxis = null;
    }
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (b_5 == null) return;
        // After the data and extras the library's PieChart also draws highlighted slices and
        // values, which this override leaves out.
        s.drawData(canvas);
        s.drawExtras(canvas);
    }
    @Override public float getRadius() { return getDiameter() / 2f; }
    @Override public float getXChartMin() { return 0; }
    @Override public float getXChartMax() { return 0; }
    @Override public float getXRange() { return 0; }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }
    public CharSequence getCenterText() { return mCenterText; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public boolean isDrawCenterTextEnabled() { return mDrawCenterText; }
    public void setCenterTextSize(float sizeDp) { mCenterTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(sizeDp); }
    public float getCenterTextSize() { return mCenterTextSize; }
    public void setCenterTextSizePixels(float sizePixels) { mCenterTextSize = sizePixels; }
    public void setCenterTextColor(int color) { mCenterTextColor = color; }
    public int getCenterTextColor() { return mCenterTextColor; }
    public void setCenterTextTypeface(Typeface t) { mCenterTextTypeface = t; }
    public void setCenterTextRadiusPercent(float percent) { mCenterTextRadiusPercent = percent; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setHoleColor(int color) { mHoleColor = color; }
    public int getHoleColor() { return mHoleColor; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public float getHoleRadius() { return mHoleRadiusPercent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public float getTransparentCircleRadius() { return mTransparentCircleRadiusPercent; }
    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }
    public void setDrawSlicesUnderHole(boolean enable) { mDrawSlicesUnderHole = enable; }
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }
    public boolean isDrawEntryLabelsEnabled() { return mDrawEntryLabels; }
    public void setEntryLabelColor(int color) { mEntryLabelColor = color; }
    /**
     * The size is stored as given, whereas the library converts it from dp to pixels.
     */
    public void setEntryLabelTextSize(float size) { mEntryLabelTextSize = size; }
    public void setEntryLabelTypeface(Typeface tf) { mEntryLabelTypeface = tf; }
    public void setDrawRoundedSlices(boolean enabled) { mDrawRoundedSlices = enabled; }
    public void setMaxAngle(float maxangle) { mMaxAngle = Math.max(90f, Math.min(360f, maxangle)); }
    /** patched library: a tap on the selected slice clears the highlight */
    public void setDrawSliceText(boolean enabled) { mDrawEntryLabels = enabled; }
}
