// Stand-in for MPAndroidChart's BarDataProvider (obfuscated d.a.a).
package com.github.mikephil.charting.d.a;

public interface a extends b {
    com.github.mikephil.charting.data.BarData getBarData();
    boolean isDrawBarShadowEnabled();
    boolean isDrawValueAboveBarEnabled();
    boolean isHighlightFullBarEnabled();
    /** isHighlightFullBarEnabled (obfuscated) */
    default boolean e() { return isHighlightFullBarEnabled(); }
}
