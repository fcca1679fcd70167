// Stand-in for MPAndroidChart's OnChartValueSelectedListener (obfuscated e.d_2).
package com.github.mikephil.charting.e;

public interface d_2 {
    /** onValueSelected */
    void Y0(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.c.d_2 h);
    /** onNothingSelected */
    default void R() {}
}
