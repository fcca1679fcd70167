// Stand-in for MPAndroidChart's interfaces.dataprovider.ChartInterface; members are in d.a.e.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface ChartInterface extends com.github.mikephil.charting.d.a.e {}
