// Stand-in for the newchart fork's BarData.
package com.newchart.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData() { super(); }
    public BarData(List<String> xVals, List<BarDataSet> sets) { super(xVals, sets); }
    public BarData(List<String> xVals, BarDataSet set) { super(xVals, set); }
    /** data sets without x labels (patched fork) */
    public BarData(List<BarDataSet> sets) { super(new ArrayList<>(), sets); }
}
