// Stand-in for MPAndroidChart's LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.b.f_2;
import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData<f_2> {
    public LineData() { super(); }
    public LineData(f_2... dataSets) { super(dataSets); }
    public LineData(List<? extends f_2> dataSets) { super(dataSets); }
}
