// Stand-in for MPAndroidChart's BarDataSet: bars, stacks (stack size from the first stacked entry),
// shadow/border colours and the highlight alpha.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements com.github.mikephil.charting.interfaces.datasets.IBarDataSet {
    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth = 0.0f;
    private int mBarBorderColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private String[] mStackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.rgb(0, 0, 0);
        // Unlike MPAndroidChart's BarDataSet, this stub only works out the stack size here and
        // does not also count entries including their stack values, so no stacked entry count is
        // kept.
        calcStackSize(yVals);
    }
    private void calcStackSize(List<BarEntry> yVals) {
        if (yVals == null) return;
        for (BarEntry e : yVals) {
            float[] vals = e.getYVals();
            if (vals != null && vals.length > mStackSize) mStackSize = vals.length;
        }
    }
    @Override
    protected void calcMinMax(BarEntry e) {
        if (e == null || Float.isNaN(e.getY())) return;
        if (e.getYVals() == null) {
            if (e.getY() < mYMin) mYMin = e.getY();
            if (e.getY() > mYMax) mYMax = e.getY();
        } else {
            if (-e.getNegativeSum() < mYMin) mYMin = -e.getNegativeSum();
            if (e.getPositiveSum() > mYMax) mYMax = e.getPositiveSum();
        }
        calcMinMaxX(e);
    }
    @Override
    public DataSet<BarEntry> copy() {
        List<BarEntry> entries = new ArrayList<>();
        for (BarEntry e : mValues) entries.add(e.copy());
        BarDataSet copied = new BarDataSet(entries, getLabel());
        copy(copied);
        return copied;
    }
    /** patched library: per-bar widths, highlight line width, bars with top and bottom part */
    private java.util.List<Float> mBarItemWidths;
    private float mHighlightLineWidth = 1f;
    private boolean mBarTopAndBottom;
    public void setBarItemWidth(java.util.List<Float> widths) { mBarItemWidths = widths; }
    public java.util.List<Float> getBarItemWidth() { return mBarItemWidths; }
    public void setHighlightLineWidth(float w) { mHighlightLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(w); }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }
    public void setBarTopAndBottom(boolean b) { mBarTopAndBottom = b; }
    public boolean isBarTopAndBottom() { return mBarTopAndBottom; }
    /** colours of rising / falling bars (patched library) */
    private int mIncreaseColor, mDecreaseColor;
    public void setIncreaseColor(int c) { mIncreaseColor = c; }
    public int getIncreaseColor() { return mIncreaseColor; }
    public void setDecreaseColor(int c) { mDecreaseColor = c; }
    public int getDecreaseColor() { return mDecreaseColor; }
    /** background behind the selected bar (patched library): corner radius and colour, width as a
     *  multiple of the bar width, and its distance (px) from the content's top and bottom */
    private float mBarSelectedBgRadius, mBarSelectedBgWidth = 1f, mBarSelectedBgMarginTop, mBarSelectedMarginBottom;
    private int mBarSelectedBgColor = Color.TRANSPARENT;
    public void setBarSelectedBgRadius(float r) { mBarSelectedBgRadius = r; }
    public float getBarSelectedBgRadius() { return mBarSelectedBgRadius; }
    public void setBarSelectedBgColor(int c) { mBarSelectedBgColor = c; }
    public int getBarSelectedBgColor() { return mBarSelectedBgColor; }
    public void setBarSelectedBgWidth(float w) { mBarSelectedBgWidth = w; }
    public float getBarSelectedBgWidth() { return mBarSelectedBgWidth; }
    public void setBarSelectedBgMarginTop(float m) { mBarSelectedBgMarginTop = m; }
    public void setBarSelectedBgMarginTop(int m) { mBarSelectedBgMarginTop = m; }
    public float getBarSelectedBgMarginTop() { return mBarSelectedBgMarginTop; }
    public void setBarSelectedMarginBottom(float m) { mBarSelectedMarginBottom = m; }
    public void setBarSelectedMarginBottom(int m) { mBarSelectedMarginBottom = m; }
    public float getBarSelectedMarginBottom() { return mBarSelectedMarginBottom; }
    @Override public int getStackSize() { return mStackSize; }
    @Override public boolean isStacked() { return mStackSize > 1; }
    public void setBarShadowColor(int color) { mBarShadowColor = color; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    public void setBarBorderColor(int color) { mBarBorderColor = color; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    public void setStackLabels(String[] labels) { mStackLabels = labels; }
    @Override public String[] getStackLabels() { return mStackLabels; }
}
