// Stand-in for MPAndroidChart's IBarDataSet (obfuscated d.b.a); BarDataSet implements it.
package com.github.mikephil.charting.d.b;

import com.github.mikephil.charting.data.BarEntry;

public interface a extends b_2<BarEntry> {
    boolean isStacked();
    int getStackSize();
    int getBarShadowColor();
    float getBarBorderWidth();
    int getBarBorderColor();
    int getHighLightAlpha();
    String[] getStackLabels();
}
