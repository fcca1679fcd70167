// Stand-in for MPAndroidChart's PercentFormatter (obfuscated b.i_2): "12.3 %" for axis and values.
package com.github.mikephil.charting.b;

import java.text.DecimalFormat;

public class i_2 implements e_2, g_2 {
    protected DecimalFormat a;

    public i_2() { a = new DecimalFormat("###,###,##0.0"); }
    public i_2(DecimalFormat format) { a = format; }

    @Override
    public String a(float value, com.github.mikephil.charting.components.AxisBase axis) { return a.format(value) + " %"; }
    @Override
    public String b(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        return a.format(value) + " %";
    }
}
