// Stand-in for MPAndroidChart's MPPointD (obfuscated g.d_2): a double point; e/f are x/y.
package com.github.mikephil.charting.g;

public class d_2 {
    public double e;
    public double f;
    public d_2() {}
    public d_2(double x, double y) { this.e = x; this.f = y; }
    public static d_2 b(double x, double y) { return new MPPointD(x, y); }
    public static void c(d_2 p) {}
    public double getX() { return e; }
    public double getY() { return f; }
}
