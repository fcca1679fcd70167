// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleData: data of x/y charts.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends com.github.mikephil.charting.d.b.b_2<? extends Entry>> extends ChartData<T> {
    public BarLineScatterCandleBubbleData() { super(); }
    @SafeVarargs
    public BarLineScatterCandleBubbleData(T... sets) { super(sets); }
    public BarLineScatterCandleBubbleData(List<? extends T> sets) { super(sets); }
}
