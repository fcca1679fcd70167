// Stand-in for the newchart fork's LineData.
package com.newchart.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData() { super(); }
    public LineData(List<String> xVals, List<LineDataSet> sets) { super(xVals, sets); }
    public LineData(List<String> xVals, LineDataSet set) { super(xVals, set); }
    /** data sets without x labels (patched fork) */
    public LineData(List<LineDataSet> sets) { super(new ArrayList<>(), sets); }
}
