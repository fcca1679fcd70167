// Stand-in for MPAndroidChart's IAxisValueFormatter (obfuscated b.e_2): text for an axis value.
// Callers implement it with the axis typed as components.a or as AxisBase; each form leads to the
// other, so implementing either one is enough (every chart axis is an AxisBase).
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.components.AxisBase;

public interface e_2 {
    default String a(float value, com.github.mikephil.charting.components.a axis) {
        return a(value, axis instanceof AxisBase ? (AxisBase) axis : null);
    }
    default String a(float value, AxisBase axis) {
        return a(value, (com.github.mikephil.charting.components.a) axis);
    }
}
