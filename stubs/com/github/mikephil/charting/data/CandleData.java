// Stand-in for MPAndroidChart's CandleData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData<ICandleDataSet> {
    public CandleData() { super(); }
    public CandleData(ICandleDataSet... dataSets) { super(dataSets); }
    public CandleData(List<? extends ICandleDataSet> dataSets) { super(dataSets); }
}
