// Stand-in for MPAndroidChart's LineDataProvider (obfuscated d.a.g_2).
package com.github.mikephil.charting.d.a;

public interface g_2 extends b {
    com.github.mikephil.charting.data.LineData getLineData();
    com.github.mikephil.charting.components.YAxis getAxis(com.github.mikephil.charting.components.YAxis.AxisDependency dependency);
}
