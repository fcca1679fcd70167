// Stand-in for MPAndroidChart's TransformerHorizontalBarChart (obfuscated g.i_2); see h_2.
package com.github.mikephil.charting.g;

public class i_2 extends com.github.mikephil.charting.utils.Transformer {
    public i_2(k_2 viewPortHandler) { super(viewPortHandler); }
    public i_2(k_2 viewPortHandler, com.github.mikephil.charting.components.YAxis yAxis, com.github.mikephil.charting.components.XAxis xAxis) { super(viewPortHandler); }
}
