// Stand-in for MPAndroidChart's XAxisRenderer under the name kept in package f; see r.
package com.github.mikephil.charting.f;

public class XAxisRenderer extends r {
    public XAxisRenderer(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.XAxis xAxis, com.github.mikephil.charting.g.h_2 trans) { super(viewPortHandler, xAxis, trans); }
}
