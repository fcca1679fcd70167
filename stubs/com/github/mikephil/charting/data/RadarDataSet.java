// Stand-in for MPAndroidChart's RadarDataSet: a radar web line with the highlight circle settings.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> implements com.github.mikephil.charting.interfaces.datasets.IRadarDataSet {
    protected boolean mDrawHighlightCircleEnabled = false;

    public RadarDataSet(List<RadarEntry> yVals, String label) { super(yVals, label); }
    @Override
    public DataSet<RadarEntry> copy() {
        List<RadarEntry> entries = new ArrayList<>();
        for (RadarEntry e : mValues) entries.add(e.copy());
        RadarDataSet copied = new RadarDataSet(entries, getLabel());
        copy(copied);
        return copied;
    }
    @Override public boolean isDrawHighlightCircleEnabled() { return mDrawHighlightCircleEnabled; }
    public void setDrawHighlightCircleEnabled(boolean e) { mDrawHighlightCircleEnabled = e; }
}
