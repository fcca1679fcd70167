// Stand-in for the newchart fork's YAxis: side, label position, label
// count, min/max (custom or from the data with space top/bottom), value formatter and the label
// values worked out from the range.
package com.newchart.charting.components;

import com.newchart.charting.formatter.DefaultValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    protected h.f.a.c.h_2 mValueFormatter;
    /** label values */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected boolean mDrawTopYLabelEntry = true, mStartAtZero = false, mInverted = false, mShowOnlyMinMax = false;
    protected float mCustomAxisMin = Float.NaN, mCustomAxisMax = Float.NaN;
    protected float mSpacePercentTop = 10f, mSpacePercentBottom = 10f;
    public float mAxisMaximum = 0f, mAxisMinimum = 0f, mAxisRange = 0f;
    protected YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected AxisDependency mAxisDependency;

    public YAxis() { this(AxisDependency.LEFT); }
    public YAxis(AxisDependency position) { mAxisDependency = position; mYOffset = 0f; }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public void setLabelCount(int count, boolean force) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = force; }
    public int getLabelCount() { return mLabelCount; }
    public void setAxisMaxValue(float max) { mCustomAxisMax = max; }
    public void setAxisMinValue(float min) { mCustomAxisMin = min; }
    public void resetAxisMaxValue() { mCustomAxisMax = Float.NaN; }
    public void resetAxisMinValue() { mCustomAxisMin = Float.NaN; }
    public float getAxisMaxValue() { return mCustomAxisMax; }
    public float getAxisMinValue() { return mCustomAxisMin; }
    public void setStartAtZero(boolean e) { mStartAtZero = e; }
    public void setInverted(boolean e) { mInverted = e; }
    public boolean isInverted() { return mInverted; }
    public void setDrawTopYLabelEntry(boolean e) { mDrawTopYLabelEntry = e; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public void setShowOnlyMinMax(boolean e) { mShowOnlyMinMax = e; }
    public void setSpaceTop(float p) { mSpacePercentTop = p; }
    public void setSpaceBottom(float p) { mSpacePercentBottom = p; }
    public void setValueFormatter(h.f.a.c.h_2 f) { mValueFormatter = f; }
    public h.f.a.c.h_2 getValueFormatter() { return mValueFormatter == null ? new DefaultValueFormatter(mDecimals) : mValueFormatter; }
    public boolean needsOffset() { return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART; }

    /** Range from the data min/max, honouring custom values, start at zero and the spaces. */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomAxisMin) ? dataMin : mCustomAxisMin;
        float max = Float.isNaN(mCustomAxisMax) ? dataMax : mCustomAxisMax;
        float range = Math.abs(max - min);
        if (range == 0f) { max += 1f; min -= 1f; range = 2f; }
        if (mStartAtZero) min = Math.min(0f, min);
        float bottomSpace = range / 100f * mSpacePercentBottom, topSpace = range / 100f * mSpacePercentTop;
        mAxisMinimum = Float.isNaN(mCustomAxisMin) ? min - bottomSpace : mCustomAxisMin;
        mAxisMaximum = Float.isNaN(mCustomAxisMax) ? max + topSpace : mCustomAxisMax;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
        computeEntries(mAxisMinimum, mAxisMaximum);
    }
    /**
     * This stub spreads the labels evenly from min to max, whatever the force flag says.
     * MPAndroidChart rounds the step to a readable interval unless the labels are forced.
     */
    protected void computeEntries(float min, float max) {
        int n = Math.max(2, mLabelCount);
        if (mShowOnlyMinMax) n = 2;
        mEntryCount = n;
        mEntries = new float[n];
        float step = (max - min) / (n - 1);
        for (int i = 0; i < n; i++) mEntries[i] = min + step * i;
        mDecimals = step == 0 ? 0 : Math.max(0, (int) Math.ceil(-Math.log10(Math.abs(step))));
    }
    /** Text of label index through the value formatter. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        return getValueFormatter().b(mEntries[index], this);
    }

    public void W() { resetAxisMaxValue(); resetAxisMinValue(); }
    public void X(float min, float max) { setAxisMinValue(min); setAxisMaxValue(max); }
    public void Y(int count) { setLabelCount(count, false); }
}
