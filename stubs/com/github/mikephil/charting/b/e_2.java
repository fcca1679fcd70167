// Stand-in for MPAndroidChart's IAxisValueFormatter (obfuscated b.e_2): text for an axis value.
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.components.AxisBase;

public interface e_2 {
    String a(float value, AxisBase axis);
}
