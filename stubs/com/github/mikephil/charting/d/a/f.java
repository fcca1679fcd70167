// Stand-in for MPAndroidChart's CombinedDataProvider (obfuscated d.a.f).
package com.github.mikephil.charting.d.a;

public interface f extends LineDataProvider, a, c, d, h {
    com.github.mikephil.charting.data.CombinedData getCombinedData();
}
