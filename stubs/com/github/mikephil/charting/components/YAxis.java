// Stand-in for MPAndroidChart's YAxis: axis side, label position,
// zero line, inversion, min/max width and space top/bottom used when the range is calculated.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private boolean mDrawBottomYLabelEntry = true;
    private boolean mDrawTopYLabelEntry = true;
    protected boolean mInverted = false;
    protected boolean mDrawZeroLine = false;
    private boolean mUseAutoScaleRestrictionMin = false;
    private boolean mUseAutoScaleRestrictionMax = false;
    protected int mZeroLineColor = Color.GRAY;
    protected float mZeroLineWidth = 1.f;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    protected YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected float mMinWidth = 0.f;
    protected float mMaxWidth = Float.POSITIVE_INFINITY;
    protected int[] mLabelDigits;
    protected AxisDependency mAxisDependency;

    public YAxis() { this(AxisDependency.LEFT); }
    public YAxis(AxisDependency position) { mAxisDependency = position; mYOffset = 0f; }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public float getMinWidth() { return mMinWidth; }
    public void setMinWidth(float w) { mMinWidth = w; }
    public float getMaxWidth() { return mMaxWidth; }
    public void setMaxWidth(float w) { mMaxWidth = w; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public boolean isDrawBottomYLabelEntryEnabled() { return mDrawBottomYLabelEntry; }
    public void setDrawTopYLabelEntry(boolean e) { mDrawTopYLabelEntry = e; }
    public void setDrawBottomYLabelEntry(boolean e) { mDrawBottomYLabelEntry = e; }
    public void setInverted(boolean e) { mInverted = e; }
    public boolean isInverted() { return mInverted; }
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public float getSpaceTop() { return mSpacePercentTop; }
    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }
    public float getSpaceBottom() { return mSpacePercentBottom; }
    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }
    public void setDrawZeroLine(boolean e) { mDrawZeroLine = e; }
    public int getZeroLineColor() { return mZeroLineColor; }
    public void setZeroLineColor(int c) { mZeroLineColor = c; }
    public float getZeroLineWidth() { return mZeroLineWidth; }
    public void setZeroLineWidth(float w) { mZeroLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(w); }
    public void setUseAutoScaleMinRestriction(boolean b) { mUseAutoScaleRestrictionMin = b; }
    public void setUseAutoScaleMaxRestriction(boolean b) { mUseAutoScaleRestrictionMax = b; }
    public boolean isUseAutoScaleMinRestriction() { return mUseAutoScaleRestrictionMin; }
    public boolean isUseAutoScaleMaxRestriction() { return mUseAutoScaleRestrictionMax; }
    /** decimals per label of the patched library */
    public void setLabelDigits(int[] digits) { mLabelDigits = digits; }
    public int[] getLabelDigits() { return mLabelDigits; }
    public boolean needsOffset() { return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART; }
    /** Width the labels need: the longest label plus the x offsets, kept within min/max width. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float width = com.github.mikephil.charting.g.j_2.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
        float minWidth = mMinWidth > 0f ? com.github.mikephil.charting.g.j_2.convertDpToPixel(mMinWidth) : 0f;
        float maxWidth = mMaxWidth > 0f && mMaxWidth != Float.POSITIVE_INFINITY ? com.github.mikephil.charting.g.j_2.convertDpToPixel(mMaxWidth) : Float.POSITIVE_INFINITY;
        return Math.max(minWidth, Math.min(width, maxWidth));
    }
    public float getRequiredHeightSpace(Paint p) {
        p.setTextSize(mTextSize);
        return com.github.mikephil.charting.g.j_2.calcTextHeight(p, getLongestLabel()) + getYOffset() * 2f;
    }
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin, max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) { max = max + 1f; min = min - 1f; }
        range = Math.abs(max - min);
        K = mCustomAxisMin ? K : min - range / 100f * mSpacePercentBottom;
        J = mCustomAxisMax ? J : max + range / 100f * mSpacePercentTop;
        L = Math.abs(K - J);
    }

    /** patched library: shift labels that would cross the content edge */
    protected boolean mShiftOverflowLabels = true;
    public void setShiftOverflowLabels(boolean b) { mShiftOverflowLabels = b; }

    // obfuscated names
    public boolean A0() { return mShiftOverflowLabels; }
    public boolean C0() { return isDrawBottomYLabelEntryEnabled(); }
    public boolean F0() { return isDrawTopYLabelEntryEnabled(); }
    public boolean H0() { return isInverted(); }
    public float e() { return getYOffset(); }
    public boolean I0() { return needsOffset(); }
    public void J0(boolean e) { setDrawBottomYLabelEntry(e); }
    public void K0(int[] digits) { setLabelDigits(digits); }
    public void L0(boolean e) { setDrawTopYLabelEntry(e); }
    public void M0(boolean e) { setInverted(e); }
    public void N0(boolean e) { setDrawZeroLine(e); }
    public void O0(YAxisLabelPosition pos) { setPosition(pos); }
    public void P0(float w) { setMaxWidth(w); }
    public void Q0(float w) { setMinWidth(w); }
    public void R0(boolean b) { setUseAutoScaleMinRestriction(b); }
    public void S0(int c) { setZeroLineColor(c); }
    public void T0(float w) { setZeroLineWidth(w); }
    public float u0(Paint p) { return getRequiredWidthSpace(p); }
    public float t0(Paint p) { return getRequiredHeightSpace(p); }
}
