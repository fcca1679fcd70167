// Stand-in for MPAndroidChart's ChartInterface (obfuscated d.a.e): what renderers ask a chart.
package com.github.mikephil.charting.d.a;

import android.graphics.RectF;

public interface e {
    float getXChartMin();
    float getXChartMax();
    float getXRange();
    float getYChartMin();
    float getYChartMax();
    float getMaxHighlightDistance();
    int getWidth();
    int getHeight();
    RectF getContentRect();
    int getMaxVisibleCount();
}
