// Stand-in for MPAndroidChart's renderer.XAxisRenderer; see f.r.
package com.github.mikephil.charting.renderer;

public class XAxisRenderer extends com.github.mikephil.charting.f.XAxisRenderer {
    public XAxisRenderer(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.XAxis xAxis, com.github.mikephil.charting.g.h_2 trans) { super(viewPortHandler, xAxis, trans); }
}
