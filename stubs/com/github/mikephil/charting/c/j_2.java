// Stand-in for MPAndroidChart's Range (obfuscated c.j_2): from/to of one part of a stacked bar.
package com.github.mikephil.charting.c;

public final class j_2 {
    public float a;
    public float b;
    public j_2(float from, float to) { a = from; b = to; }
    public boolean contains(float value) { return value > a && value <= b; }
}
