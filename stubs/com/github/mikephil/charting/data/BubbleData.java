// Stand-in for MPAndroidChart's BubbleData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.b.c_2;
import java.util.List;

public class BubbleData extends BarLineScatterCandleBubbleData<c_2> {
    public BubbleData() { super(); }
    public BubbleData(c_2... dataSets) { super(dataSets); }
    public BubbleData(List<? extends c_2> dataSets) { super(dataSets); }
    public void setHighlightCircleWidth(float width) { for (c_2 set : mDataSets) set.setHighlightCircleWidth(width); }
}
