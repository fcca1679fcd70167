// Stand-in for the newchart fork's DataSet: entries (by x index), label, colours, axis side,
// y minimum/maximum and lookups by x index.
package com.newchart.charting.data;

import android.graphics.Color;
import com.newchart.charting.components.YAxis;
import java.util.ArrayList;
import java.util.List;
import com.newchart.charting.formatter.DefaultValueFormatter;
import com.newchart.charting.utils.Utils;

/**
 * Holds entries, expected in x-index order, with display settings. Y min/max are recomputed on
 * construction and on each add, remove or clear, skipping null and NaN values; an empty or all-NaN
 * list gives 0 and 0.
 */
public abstract class DataSet<T extends Entry> {
    protected List<T> mYVals;
    protected float mYMax = 0f, mYMin = 0f;
    private String mLabel = "DataSet";
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;
    protected boolean mVisible = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected h.f.a.c.h_2 mValueFormatter;
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 17f;

    public DataSet(List<T> yVals, String label) {
        mLabel = label;
        mYVals = yVals == null ? new ArrayList<>() : yVals;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax(0, mYVals.size());
    }

    protected void calcMinMax(int start, int end) {
        if (mYVals.isEmpty()) { mYMin = mYMax = 0f; return; }
        mYMin = Float.MAX_VALUE; mYMax = -Float.MAX_VALUE;
        int endValue = (end == 0 || end >= mYVals.size()) ? mYVals.size() - 1 : end;
        for (int i = Math.max(0, start); i <= endValue; i++) {
            T e = mYVals.get(i);
            if (e != null && !Float.isNaN(e.getVal())) {
                if (e.getVal() < mYMin) mYMin = e.getVal();
                if (e.getVal() > mYMax) mYMax = e.getVal();
            }
        }
        if (mYMin == Float.MAX_VALUE) { mYMin = 0f; mYMax = 0f; }
    }
    public void notifyDataSetChanged() { calcMinMax(0, mYVals.size()); }

    public int getEntryCount() { return mYVals.size(); }
    public List<T> getYVals() { return mYVals; }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public T getLastEntry() { return mYVals.isEmpty() ? null : mYVals.get(mYVals.size() - 1); }
    public T getEntryForIndex(int index) { return mYVals.get(index); }
    /** The entry at this x index, or the closest one. */
    public T getEntryForXIndex(int x) {
        int index = getEntryIndex(x);
        return index > -1 ? mYVals.get(index) : null;
    }
    /** The entry exactly at this x index, else null (patched fork). */
    public T getEntryForXIndexWithNull(int x) {
        for (T e : mYVals) if (e.getXIndex() == x) return e;
        return null;
    }
    public int getEntryIndex(int xIndex) {
        int low = 0, high = mYVals.size() - 1, closest = -1;
        while (low <= high) {
            int m = (high + low) / 2;
            closest = m;
            if (xIndex == mYVals.get(m).getXIndex()) return m;
            if (xIndex > mYVals.get(m).getXIndex()) low = m + 1; else high = m - 1;
        }
        return closest;
    }
    public int getEntryPosition(Entry e) { return mYVals.indexOf(e); }
    public float getYValForXIndex(int xIndex) { Entry e = getEntryForXIndex(xIndex); return e != null && e.getXIndex() == xIndex ? e.getVal() : Float.NaN; }
    public void addEntry(T e) { if (e != null) { mYVals.add(e); notifyDataSetChanged(); } }
    public boolean removeEntry(T e) { boolean r = mYVals.remove(e); if (r) notifyDataSetChanged(); return r; }
    public void clear() { mYVals.clear(); notifyDataSetChanged(); }

    public String getLabel() { return mLabel; }
    public void setLabel(String label) { mLabel = label; }
    public List<Integer> getColors() { return mColors; }
    public int getColor() { return mColors.isEmpty() ? Color.BLACK : mColors.get(0); }
    public int getColor(int index) { return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size()); }
    public void setColor(int color) { mColors = new ArrayList<>(); mColors.add(color); }
    public void setColors(List<Integer> colors) { mColors = colors; }
    public void setColors(int[] colors) { mColors = new ArrayList<>(); for (int c : colors) mColors.add(c); }
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setAxisDependency(YAxis.AxisDependency d) { mAxisDependency = d; }
    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean e) { mHighlightEnabled = e; }
    public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    public void setDrawValues(boolean e) { mDrawValues = e; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setVisible(boolean v) { mVisible = v; }
    public boolean isVisible() { return mVisible; }
    public void setValueFormatter(h.f.a.c.h_2 f) { mValueFormatter = f; }
    public h.f.a.c.h_2 getValueFormatter() { return mValueFormatter == null ? new DefaultValueFormatter(1) : mValueFormatter; }
    public void setValueTextColor(int c) { mValueTextColor = c; }
    public int getValueTextColor() { return mValueTextColor; }
    public void setValueTextSize(float s) { mValueTextSize = Utils.convertDpToPixel(s); }
    public float getValueTextSize() { return mValueTextSize; }
}
