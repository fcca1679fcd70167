// Stand-in for MPAndroidChart's DataSet: the entry list (sorted by x as the callers add them), its
// x/y minimum and maximum, and lookups of entries by x (binary search with rounding).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    public enum Rounding { UP, DOWN, CLOSEST }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        // The bounds are reset before the empty check, so an empty list leaves the sentinel values
        // in this stub. MPAndroidChart returns early on an empty list and keeps the previous
        // bounds.
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) return;
        for (T e : mValues) calcMinMax(e);
    }
    @Override
    public void calcMinMaxY(float fromX, float toX) {
        // As in calcMinMax, the y bounds are reset even for an empty list, unlike MPAndroidChart,
        // which leaves them as they were.
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) return;
        int from = getEntryIndex(fromX, Float.NaN, Rounding.DOWN);
        int to = getEntryIndex(toX, Float.NaN, Rounding.UP);
        for (int i = from; i <= to && i >= 0; i++) calcMinMaxY(mValues.get(i));
    }
    protected void calcMinMax(T e) {
        if (e == null) return;
        calcMinMaxX(e);
        calcMinMaxY(e);
    }
    protected void calcMinMaxX(T e) {
        if (e.getX() < mXMin) mXMin = e.getX();
        if (e.getX() > mXMax) mXMax = e.getX();
    }
    protected void calcMinMaxY(T e) {
        if (e.getY() < mYMin) mYMin = e.getY();
        if (e.getY() > mYMax) mYMax = e.getY();
    }

    @Override public int getEntryCount() { return mValues.size(); }
    public List<T> getValues() { return mValues; }
    public void setValues(List<T> values) { mValues = values == null ? new ArrayList<>() : values; notifyDataSetChanged(); }
    public List<T> getEntries() { return mValues; }
    public abstract DataSet<T> copy();
    protected void copy(DataSet<?> other) {
        // This copies fewer fields than MPAndroidChart, whose copy also carries visibility, icon
        // drawing and offset, and the legend form settings.
        other.mColors = mColors; other.mValueColors = mValueColors; other.setLabel(getLabel());
        other.mAxisDependency = mAxisDependency; other.mHighlightEnabled = mHighlightEnabled;
        other.mValueFormatter = mValueFormatter; other.mDrawValues = mDrawValues; other.mValueTextSize = mValueTextSize;
    }

    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }

    @Override
    public void addEntryOrdered(T e) {
        if (e == null) return;
        calcMinMax(e);
        if (!mValues.isEmpty() && mValues.get(mValues.size() - 1).getX() > e.getX()) {
            int i = getEntryIndex(e.getX(), e.getY(), Rounding.UP);
            mValues.add(i, e);
        } else {
            mValues.add(e);
        }
    }
    @Override public void clear() { mValues.clear(); notifyDataSetChanged(); }
    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        calcMinMax(e);
        return mValues.add(e);
    }
    @Override
    public boolean removeEntry(T e) {
        if (e == null || mValues == null) return false;
        boolean removed = mValues.remove(e);
        if (removed) calcMinMax();
        return removed;
    }
    @Override public int getEntryIndex(T e) { return mValues.indexOf(e); }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? mValues.get(index) : null;
    }
    @Override
    public T getEntryForXValue(float xValue, float closestToY) { return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST); }
    @Override
    public T getEntryForIndex(int index) { return mValues.get(index); }

    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mValues == null || mValues.isEmpty()) return -1;
        int low = 0, high = mValues.size() - 1, closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = mValues.get(m).getX() - xValue, d2 = mValues.get(m + 1).getX() - xValue;
            float ad1 = Math.abs(d1), ad2 = Math.abs(d2);
            if (ad2 < ad1) low = m + 1;
            else if (ad1 < ad2) high = m;
            else {
                if (d1 >= 0.0) high = m;
                else if (d1 < 0.0) low = m + 1;
            }
            closest = high;
        }
        if (closest != -1) {
            float closestX = mValues.get(closest).getX();
            if (rounding == Rounding.UP) {
                if (closestX < xValue && closest < mValues.size() - 1) ++closest;
            } else if (rounding == Rounding.DOWN) {
                if (closestX > xValue && closest > 0) --closest;
            }
            if (!Float.isNaN(closestToY)) {
                while (closest > 0 && mValues.get(closest - 1).getX() == closestX) closest -= 1;
                float closestY = mValues.get(closest).getY();
                int closestYIndex = closest;
                while (true) {
                    closest += 1;
                    if (closest >= mValues.size()) break;
                    Entry v = mValues.get(closest);
                    if (v.getX() != closestX) break;
                    if (Math.abs(v.getY() - closestToY) <= Math.abs(closestY - closestToY)) {
                        closestY = closestToY;
                        closestYIndex = closest;
                    }
                }
                closest = closestYIndex;
            }
        }
        return closest;
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        int low = 0, high = mValues.size() - 1;
        while (low <= high) {
            int m = (high + low) / 2;
            T entry = mValues.get(m);
            if (xValue == entry.getX()) {
                while (m > 0 && mValues.get(m - 1).getX() == xValue) m--;
                high = mValues.size();
                for (; m < high; m++) {
                    entry = mValues.get(m);
                    if (entry.getX() == xValue) entries.add(entry); else break;
                }
                break;
            } else {
                if (xValue > entry.getX()) low = m + 1; else high = m - 1;
            }
        }
        return entries;
    }

    @Override
    public T getFirstNotNaNEntryForXValue(float xValue) {
        for (T e : getEntriesForXValue(xValue)) if (!Float.isNaN(e.getY())) return e;
        int i = getEntryIndex(xValue, Float.NaN, Rounding.CLOSEST);
        for (; i >= 0 && i < mValues.size(); i--) if (!Float.isNaN(mValues.get(i).getY())) return mValues.get(i);
        return null;
    }

    @Override public String toString() { return "DataSet, label: " + getLabel() + ", entries: " + mValues.size(); }
}
