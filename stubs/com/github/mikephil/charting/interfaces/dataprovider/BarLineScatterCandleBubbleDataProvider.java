// Stand-in for MPAndroidChart's interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider; members are in d.a.b.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface BarLineScatterCandleBubbleDataProvider extends com.github.mikephil.charting.d.a.b {}
