// Stand-in for MPAndroidChart's MPPointF (name kept in package g); see e_2. x/y and e/f are the same
// point under its real and its obfuscated names: a value written under one name is read under both
// through getX()/getY().
package com.github.mikephil.charting.g;

public class MPPointF extends e_2 {
    public float x;
    public float y;
    private float agreedX, agreedY;
    public MPPointF() {}
    public MPPointF(float x, float y) { super(x, y); this.x = agreedX = x; this.y = agreedY = y; }
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
    public static MPPointF getInstance() { return new MPPointF(0f, 0f); }
    public static void recycleInstance(e_2 p) {}
    @Override public float getX() {
        if (x != agreedX) e = agreedX = x;
        else if (e != agreedX) x = agreedX = e;
        return agreedX;
    }
    @Override public float getY() {
        if (y != agreedY) f = agreedY = y;
        else if (f != agreedY) y = agreedY = f;
        return agreedY;
    }
}
