// Stand-in for MPAndroidChart's interfaces.dataprovider.BarDataProvider; members are in d.a.a.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface BarDataProvider extends com.github.mikephil.charting.d.a.a {}
