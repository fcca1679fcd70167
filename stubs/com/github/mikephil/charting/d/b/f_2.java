// Stand-in for MPAndroidChart's ILineDataSet (obfuscated d.b.f_2); LineDataSet implements it.
package com.github.mikephil.charting.d.b;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Lacks the deprecated isDrawCubicEnabled and isDrawSteppedEnabled that MPAndroidChart's
 * ILineDataSet declares.
 */
public interface f_2 extends com.github.mikephil.charting.interfaces.datasets.ILineRadarDataSet<Entry> {
    LineDataSet.Mode getMode();
    float getCubicIntensity();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    float getCircleHoleRadius();
    int getCircleColor(int index);
    int getCircleColorCount();
    boolean isDrawCircleHoleEnabled();
    int getCircleHoleColor();
    DashPathEffect getDashPathEffect();
    boolean isDashedLineEnabled();
    com.github.mikephil.charting.b.f_2 getFillFormatter();
}
