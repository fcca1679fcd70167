// Stand-in for MPAndroidChart's interfaces.datasets.IBarLineScatterCandleBubbleDataSet; see d.b.b_2.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends com.github.mikephil.charting.d.b.b_2<T> {}
