// Stand-in for MPAndroidChart's utils.MPPointD: a double point (x, y).
package com.github.mikephil.charting.utils;

public class MPPointD extends com.github.mikephil.charting.g.MPPointD {
    public MPPointD(double x, double y) { super(x, y); }
    public static MPPointD getInstance(double x, double y) { return new MPPointD(x, y); }
}
