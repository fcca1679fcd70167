// Stand-in for MPAndroidChart's IAxisValueFormatter; the chart calls it through b.e_2.a.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter extends com.github.mikephil.charting.b.e_2 {
    String getFormattedValue(float value, AxisBase axis);

    @Override
    default String a(float value, AxisBase axis) { return getFormattedValue(value, axis); }
}
