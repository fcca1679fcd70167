// Stand-in for MPAndroidChart's interfaces.dataprovider.ScatterDataProvider; members are in d.a.h.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface ScatterDataProvider extends com.github.mikephil.charting.d.a.h {}
