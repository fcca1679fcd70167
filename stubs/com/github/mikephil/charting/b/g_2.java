// Stand-in for MPAndroidChart's IValueFormatter (obfuscated b.g_2): text drawn for an entry value.
package com.github.mikephil.charting.b;

public interface g_2 {
    String b(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.g.k_2 viewPortHandler);
}
