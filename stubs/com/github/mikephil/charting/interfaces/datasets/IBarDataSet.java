// Stand-in for MPAndroidChart's interfaces.datasets.IBarDataSet; members are in d.b.a.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends com.github.mikephil.charting.d.b.a {}
