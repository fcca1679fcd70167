// Stand-in for MPAndroidChart's ScatterDataProvider (obfuscated d.a.h).
package com.github.mikephil.charting.d.a;

public interface h extends b {
    com.github.mikephil.charting.data.ScatterData getScatterData();
}
