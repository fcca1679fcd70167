// Stand-in for the newchart fork's CombinedData: line, bar and candle data over one set of x
// labels; min/max over all of them.
package com.newchart.charting.data;

import java.util.List;

/**
 * Keeps the line, bar and candle data and appends each one's sets to its own list, so min/max
 * covers all kinds.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() { super(); }
    public CombinedData(List<String> xVals) { super(xVals); }

    public void setData(LineData data) { mLineData = data; mDataSets.addAll((List) data.getDataSets()); calcMinMax(0, 0); }
    public void setData(BarData data) { mBarData = data; mDataSets.addAll((List) data.getDataSets()); calcMinMax(0, 0); }
    public void setData(CandleData data) { mCandleData = data; mDataSets.addAll((List) data.getDataSets()); calcMinMax(0, 0); }
    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public CandleData getCandleData() { return mCandleData; }
    @Override
    public void notifyDataChanged() {
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mBarData != null) mBarData.notifyDataChanged();
        if (mCandleData != null) mCandleData.notifyDataChanged();
        super.notifyDataChanged();
    }
}
