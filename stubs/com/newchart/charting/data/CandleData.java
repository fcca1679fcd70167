// Stand-in for the newchart fork's CandleData.
package com.newchart.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CandleData extends ChartData<CandleDataSet> {
    public CandleData() { super(); }
    public CandleData(List<String> xVals, List<CandleDataSet> sets) { super(xVals, sets); }
    public CandleData(List<String> xVals, CandleDataSet set) { super(xVals, set); }
    /** data sets without x labels (patched fork) */
    public CandleData(List<CandleDataSet> sets) { super(new ArrayList<>(), sets); }
}
