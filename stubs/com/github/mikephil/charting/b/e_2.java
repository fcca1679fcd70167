// Stand-in for MPAndroidChart's IAxisValueFormatter (obfuscated b.e_2): text for an axis value.
package com.github.mikephil.charting.b;

public interface e_2 {
    String a(float value, com.github.mikephil.charting.components.a axis);
}
