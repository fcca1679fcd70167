// Stand-in for MPAndroidChart's renderer.YAxisRenderer; see f.u.
package com.github.mikephil.charting.renderer;

public class YAxisRenderer extends com.github.mikephil.charting.f.u {
    public YAxisRenderer(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.YAxis yAxis, com.github.mikephil.charting.g.h_2 trans) { super(viewPortHandler, yAxis, trans); }
}
