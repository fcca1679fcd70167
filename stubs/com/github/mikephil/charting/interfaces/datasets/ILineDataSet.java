// Stand-in for MPAndroidChart's interfaces.datasets.ILineDataSet; members are in d.b.f_2.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends com.github.mikephil.charting.d.b.ILineDataSet {}
