// Stand-in for MPAndroidChart's ChartData: the data sets of a chart, their joint x/y min/max (and
// per axis side), lookups by index/label/highlight and value text settings applied to every set.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.b.e_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends e_2<? extends Entry>> {
    protected float mYMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;
    protected float mLeftAxisMax = -Float.MAX_VALUE, mLeftAxisMin = Float.MAX_VALUE, mRightAxisMax = -Float.MAX_VALUE, mRightAxisMin = Float.MAX_VALUE;
    protected List<T> mDataSets;

    public ChartData() { mDataSets = new ArrayList<>(); }
    @SafeVarargs
    public ChartData(T... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); notifyDataChanged(); }
    @SuppressWarnings("unchecked")
    public ChartData(List<? extends T> sets) { mDataSets = sets == null ? new ArrayList<>() : (List<T>) sets; notifyDataChanged(); }

    public void notifyDataChanged() { calcMinMax(); }
    public void calcMinMaxY(float fromX, float toX) {
        for (T set : mDataSets) set.calcMinMaxY(fromX, toX);
        calcMinMax();
    }
    protected void calcMinMax() {
        if (mDataSets == null) return;
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE; mLeftAxisMin = Float.MAX_VALUE; mRightAxisMax = -Float.MAX_VALUE; mRightAxisMin = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0) continue;
            if (mYMax < set.getYMax()) mYMax = set.getYMax();
            if (mYMin > set.getYMin()) mYMin = set.getYMin();
            if (mXMax < set.getXMax()) mXMax = set.getXMax();
            if (mXMin > set.getXMin()) mXMin = set.getXMin();
            if (set.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                if (set.getYMax() > mRightAxisMax) mRightAxisMax = set.getYMax();
                if (set.getYMin() < mRightAxisMin) mRightAxisMin = set.getYMin();
            } else {
                if (set.getYMax() > mLeftAxisMax) mLeftAxisMax = set.getYMax();
                if (set.getYMin() < mLeftAxisMin) mLeftAxisMin = set.getYMin();
            }
        }
        // an axis side without data takes the other side's range
        if (mLeftAxisMax == -Float.MAX_VALUE) { mLeftAxisMax = mRightAxisMax; mLeftAxisMin = mRightAxisMin; }
        if (mRightAxisMax == -Float.MAX_VALUE) { mRightAxisMax = mLeftAxisMax; mRightAxisMin = mLeftAxisMin; }
    }

    public int getDataSetCount() { return mDataSets == null ? 0 : mDataSets.size(); }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public float getYMin(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? mRightAxisMin : mLeftAxisMin; }
    public float getYMax(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? mRightAxisMax : mLeftAxisMax; }
    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    public List<T> getDataSets() { return mDataSets; }
    public T getDataSetByIndex(int index) {
        if (mDataSets == null || index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }
    /** The set with this label; typed as the caller's variable (callers name the set interface by several names). */
    @SuppressWarnings("unchecked")
    public <S extends T> S getDataSetByLabel(String label, boolean ignorecase) {
        for (T set : mDataSets) {
            String l = set.getLabel();
            if (ignorecase ? label.equalsIgnoreCase(l) : label.equals(l)) return (S) set;
        }
        return null;
    }
    public int getIndexOfDataSet(T dataSet) { return mDataSets.indexOf(dataSet); }
    public void addDataSet(T d) { if (d != null) { mDataSets.add(d); calcMinMax(); } }
    public boolean removeDataSet(T d) {
        boolean removed = d != null && mDataSets.remove(d);
        if (removed) calcMinMax();
        return removed;
    }
    public boolean removeDataSet(int index) { return index >= 0 && index < mDataSets.size() && removeDataSet(mDataSets.get(index)); }
    @SuppressWarnings("unchecked")
    public void addEntry(Entry e, int dataSetIndex) {
        // An out-of-range index is ignored silently in this stub, unlike MPAndroidChart, which
        // logs an error.
        if (dataSetIndex < 0 || dataSetIndex >= mDataSets.size()) return;
        ((e_2<Entry>) mDataSets.get(dataSetIndex)).addEntry(e);
        calcMinMax();
    }
    public Entry getEntryForHighlight(com.github.mikephil.charting.c.d_2 highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) return null;
        return mDataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX(), highlight.getY());
    }
    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }
    public T getMaxEntryCountSet() {
        T max = null;
        for (T set : mDataSets) if (max == null || set.getEntryCount() > max.getEntryCount()) max = set;
        return max;
    }
    public void clearValues() { if (mDataSets != null) mDataSets.clear(); notifyDataChanged(); }

    public void setValueFormatter(com.github.mikephil.charting.b.g_2 f) { if (f != null) for (T set : mDataSets) set.setValueFormatter(f); }
    public void setValueTextColor(int color) { for (T set : mDataSets) set.setValueTextColor(color); }
    public void setValueTextColors(List<Integer> colors) { for (T set : mDataSets) set.setValueTextColors(colors); }
    public void setValueTypeface(Typeface tf) { for (T set : mDataSets) set.setValueTypeface(tf); }
    public void setValueTextSize(float size) { for (T set : mDataSets) set.setValueTextSize(size); }
    public void setDrawValues(boolean enabled) { for (T set : mDataSets) set.setDrawValues(enabled); }
    public void setHighlightEnabled(boolean enabled) { for (T set : mDataSets) set.setHighlightEnabled(enabled); }
    public boolean isHighlightEnabled() {
        for (T set : mDataSets) if (!set.isHighlightEnabled()) return false;
        return true;
    }
    public List<Integer> getColors() {
        List<Integer> clrs = new ArrayList<>();
        for (T set : mDataSets) clrs.addAll(set.getColors());
        return clrs;
    }
}
