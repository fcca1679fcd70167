// Stand-in for MPAndroidChart's MPPointF (obfuscated g.e_2): a float point; e/f are x/y.
package com.github.mikephil.charting.g;

public class e_2 {
    public float e;
    public float f;
    public e_2() {}
    public e_2(float x, float y) { this.e = x; this.f = y; }
    public static e_2 c(float x, float y) { return new e_2(x, y); }
    public static e_2 b() { return new e_2(0f, 0f); }
    public static void g(e_2 p) { /* pooled in the library; nothing to give back here */ }
    public float getX() { return e; }
    public float getY() { return f; }
}
