// Stand-in for MPAndroidChart's utils.MPPointF: a float point (x, y).
package com.github.mikephil.charting.utils;

public class MPPointF extends com.github.mikephil.charting.g.MPPointF {
    public MPPointF() {}
    public MPPointF(float x, float y) { super(x, y); }
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
    public static MPPointF getInstance() { return new MPPointF(0f, 0f); }
    public static MPPointF getInstance(com.github.mikephil.charting.g.e_2 p) { return new MPPointF(p.getX(), p.getY()); }
    /**
     * Empty here; MPAndroidChart returns the point to a pool.
     */
    public static void recycleInstance(com.github.mikephil.charting.g.e_2 p) {}
}
