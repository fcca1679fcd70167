// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataSet: adds the highlight colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.List;

public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends DataSet<T>
        implements com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet<T> {
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    public BarLineScatterCandleBubbleDataSet(List<T> yVals, String label) { super(yVals, label); }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public int getHighLightColor() { return mHighLightColor; }
}
