// Stand-in for MPAndroidChart's CandleDataProvider (obfuscated d.a.d).
package com.github.mikephil.charting.d.a;

public interface d extends b {
    com.github.mikephil.charting.data.CandleData getCandleData();
}
