// Stand-in for MPAndroidChart's BubbleDataProvider (obfuscated d.a.c).
package com.github.mikephil.charting.d.a;

public interface c extends b {
    com.github.mikephil.charting.data.BubbleData getBubbleData();
}
