// Stand-in for the patched MPAndroidChart's entry label formatter (obfuscated b.d_2): text for an
// axis label from the entry it stands for.
package com.github.mikephil.charting.b;

public interface d_2 {
    String a(com.github.mikephil.charting.data.Entry entry, com.github.mikephil.charting.components.AxisBase axis);
}
