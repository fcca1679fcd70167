// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider (obfuscated d.a.b).
package com.github.mikephil.charting.d.a;

import com.github.mikephil.charting.components.YAxis;

public interface b extends e {
    com.github.mikephil.charting.utils.Transformer getTransformer(YAxis.AxisDependency axis);
    boolean isInverted(YAxis.AxisDependency axis);
    float getLowestVisibleX();
    float getHighestVisibleX();
    com.github.mikephil.charting.data.BarLineScatterCandleBubbleData getData();
    /** getTransformer (obfuscated) */
    com.github.mikephil.charting.utils.Transformer f(YAxis.AxisDependency axis);
}
