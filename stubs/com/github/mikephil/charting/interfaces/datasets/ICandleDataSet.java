// Stand-in for MPAndroidChart's interfaces.datasets.ICandleDataSet; members are in d.b.d_2.
package com.github.mikephil.charting.interfaces.datasets;

public interface ICandleDataSet extends com.github.mikephil.charting.d.b.d_2 {}
