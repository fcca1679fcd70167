// Stand-in for MPAndroidChart's interfaces.dataprovider.LineDataProvider; members are in d.a.LineDataProvider.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider extends com.github.mikephil.charting.d.a.LineDataProvider {}
