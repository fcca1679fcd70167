// Stand-in for MPAndroidChart's MPPointF (name kept in package g); see e_2.
package com.github.mikephil.charting.g;

public class MPPointF extends e_2 {
    public float x;
    public float y;
    public MPPointF() {}
    public MPPointF(float x, float y) { super(x, y); this.x = x; this.y = y; }
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
    public static MPPointF getInstance() { return new MPPointF(0f, 0f); }
    public static void recycleInstance(e_2 p) {}
    @Override public float getX() { return x; }
    @Override public float getY() { return y; }
}
