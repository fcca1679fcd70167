// Stand-in for MPAndroidChart's interfaces.dataprovider.CombinedDataProvider; members are in d.a.f.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface CombinedDataProvider extends com.github.mikephil.charting.d.a.f {}
