// Stand-in for MPAndroidChart's MPPointD (obfuscated g.d_2): a double point; d/e are x/y.
package com.github.mikephil.charting.g;

public class d_2 {
    public double d;
    public double e;
    public d_2() {}
    public d_2(double x, double y) { this.d = x; this.e = y; }
    public static d_2 b(double x, double y) { return new MPPointD(x, y); }
    public static void c(d_2 p) {}
    public double getX() { return d; }
    public double getY() { return e; }
}
