// Stand-in for MPAndroidChart's IFillFormatter (obfuscated b.f_2): y position a line fill goes down to.
package com.github.mikephil.charting.b;

public interface f_2 {
    float a(com.github.mikephil.charting.d.b.f_2 dataSet, com.github.mikephil.charting.d.a.g_2 dataProvider);
}
