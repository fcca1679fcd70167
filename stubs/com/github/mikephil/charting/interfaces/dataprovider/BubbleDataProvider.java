// Stand-in for MPAndroidChart's interfaces.dataprovider.BubbleDataProvider; members are in d.a.c.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface BubbleDataProvider extends com.github.mikephil.charting.d.a.c {}
