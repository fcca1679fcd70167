// Stand-in for MPAndroidChart's YAxisRendererHorizontalBarChart (obfuscated f.v); see u.
package com.github.mikephil.charting.f;

public class v extends u {
    public v(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.i_2 yAxis, com.github.mikephil.charting.g.h_2 trans) { super(viewPortHandler, yAxis, trans); }
}
