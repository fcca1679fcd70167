// Stand-in for MPAndroidChart's interfaces.dataprovider.CandleDataProvider; members are in d.a.d.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface CandleDataProvider extends com.github.mikephil.charting.d.a.d {}
