// Stand-in for MPAndroidChart's MPPointD (name kept in package g); see d_2.
package com.github.mikephil.charting.g;

public class MPPointD extends d_2 {
    public double x;
    public double y;
    public MPPointD(double x, double y) { super(x, y); this.x = x; this.y = y; }
    public static MPPointD getInstance(double x, double y) { return new MPPointD(x, y); }
    public static void recycleInstance(d_2 p) {}
    void set(double nx, double ny) { d = x = nx; e = y = ny; }
}
