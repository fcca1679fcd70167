// Stand-in for the patched MPAndroidChart's marker offset (obfuscated components.d_2): where a
// marker view sits relative to the highlighted point.
package com.github.mikephil.charting.components;

public class d_2 {
    public float x;
    public float y;
    public d_2() {}
    public d_2(float x, float y) { this.x = x; this.y = y; }
}
