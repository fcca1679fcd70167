// Stand-in for MPAndroidChart's interfaces.datasets.IDataSet; members are in d.b.e_2.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> extends com.github.mikephil.charting.d.b.e_2<T> {}
