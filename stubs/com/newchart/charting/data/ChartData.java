// Stand-in for the newchart fork's ChartData: x labels, data sets and their joint y min/max (and
// per axis side).
package com.newchart.charting.data;

import com.newchart.charting.components.YAxis;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.newchart.charting.highlight.Highlight;

/**
 * Holds x labels and data sets and recomputes the overall and per-side y range whenever sets are
 * given, added, removed or notified. A side with no sets takes the other side's range.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected float mYMax = 0f, mYMin = 0f, mLeftAxisMax = 0f, mLeftAxisMin = 0f, mRightAxisMax = 0f, mRightAxisMin = 0f;
    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() { mXVals = new ArrayList<>(); mDataSets = new ArrayList<>(); }
    public ChartData(List<String> xVals) { mXVals = xVals == null ? new ArrayList<>() : xVals; mDataSets = new ArrayList<>(); }
    /**
     * Unlike MPAndroidChart 2.x, nothing checks that a set has no more entries than there are x
     * labels, so the subclasses' label-less constructors never throw here.
     */
    public ChartData(List<String> xVals, List<T> sets) { this(xVals); mDataSets = sets == null ? new ArrayList<>() : sets; calcMinMax(0, 0); }
    public ChartData(List<String> xVals, T set) { this(xVals); mDataSets.add(set); calcMinMax(0, 0); }

    protected void calcMinMax(int start, int end) {
        if (mDataSets == null || mDataSets.isEmpty()) { mYMax = mYMin = 0f; return; }
        mYMin = Float.MAX_VALUE; mYMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE; mLeftAxisMax = -Float.MAX_VALUE; mRightAxisMin = Float.MAX_VALUE; mRightAxisMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax(start, end);
            if (set.getEntryCount() == 0) continue;
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin()); mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin()); mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
            }
        }
        if (mYMin == Float.MAX_VALUE) { mYMin = mYMax = 0f; }
        if (mLeftAxisMin == Float.MAX_VALUE) { mLeftAxisMin = mRightAxisMin; mLeftAxisMax = mRightAxisMax; }
        if (mRightAxisMin == Float.MAX_VALUE) { mRightAxisMin = mLeftAxisMin; mRightAxisMax = mLeftAxisMax; }
    }
    public void notifyDataChanged() { calcMinMax(0, 0); }
    public int getDataSetCount() { return mDataSets.size(); }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public float getYMin(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin; }
    public float getYMax(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax; }
    public int getXValCount() { return mXVals.size(); }
    public List<String> getXVals() { return mXVals; }
    public void setXVals(List<String> xVals) { mXVals = xVals; }
    public List<T> getDataSets() { return mDataSets; }
    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    public T getDataSetByLabel(String label, boolean ignorecase) {
        for (T set : mDataSets) if (ignorecase ? label.equalsIgnoreCase(set.getLabel()) : label.equals(set.getLabel())) return set;
        return null;
    }
    public void addDataSet(T d) { if (d != null) { mDataSets.add(d); calcMinMax(0, 0); } }
    public boolean removeDataSet(T d) { boolean r = mDataSets.remove(d); if (r) calcMinMax(0, 0); return r; }
    public int getYValCount() { int c = 0; for (T s : mDataSets) c += s.getEntryCount(); return c; }
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) return null;
        return mDataSets.get(highlight.getDataSetIndex()).getEntryForXIndex(highlight.getXIndex());
    }
    public void setValueTextColor(int color) { for (T s : mDataSets) s.setValueTextColor(color); }
    public void setValueTextSize(float size) { for (T s : mDataSets) s.setValueTextSize(size); }
    public void setDrawValues(boolean e) { for (T s : mDataSets) s.setDrawValues(e); }
    public void setHighlightEnabled(boolean e) { for (T s : mDataSets) s.setHighlightEnabled(e); }
    public void setValueFormatter(h.f.a.c.h_2 f) { for (T s : mDataSets) s.setValueFormatter(f); }
}
