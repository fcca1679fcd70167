// Stand-in for MPAndroidChart's PieData: one pie data set; the y value sum.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<IPieDataSet> {
    public PieData() { super(); }
    public PieData(IPieDataSet dataSet) { super(dataSet); }
    public void setDataSet(IPieDataSet dataSet) { mDataSets.clear(); mDataSets.add(dataSet); notifyDataChanged(); }
    /**
     * An empty list gives null here; the library reads index 0 and throws.
     */
    public IPieDataSet getDataSet() { return mDataSets.isEmpty() ? null : mDataSets.get(0); }
    public float getYValueSum() {
        float sum = 0;
        IPieDataSet set = getDataSet();
        if (set != null) for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }
}
