// Stand-in for MPAndroidChart's Highlight (obfuscated c.d_2): which entry is selected (x, y, data
// set and data index) and where it was drawn.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.components.YAxis;

public class d_2 {
    protected float mX = Float.NaN, mY = Float.NaN, mXPx, mYPx;
    protected int mDataIndex = -1;
    protected int mDataSetIndex;
    protected int mStackIndex = -1;
    protected YAxis.AxisDependency axis;
    protected float mDrawX, mDrawY;

    public d_2(float x, float y, int dataSetIndex) { mX = x; mY = y; mDataSetIndex = dataSetIndex; }
    public d_2(float x, int dataSetIndex, int stackIndex) { this(x, Float.NaN, dataSetIndex); mStackIndex = stackIndex; }
    public d_2(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        mX = x; mY = y; mXPx = xPx; mYPx = yPx; mDataSetIndex = dataSetIndex; this.axis = axis;
    }
    public d_2(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) {
        this(x, y, xPx, yPx, dataSetIndex, axis); mStackIndex = stackIndex;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getXPx() { return mXPx; }
    public float getYPx() { return mYPx; }
    public int getDataIndex() { return mDataIndex; }
    public void setDataIndex(int i) { mDataIndex = i; }
    public int getDataSetIndex() { return mDataSetIndex; }
    public int getStackIndex() { return mStackIndex; }
    public boolean isStacked() { return mStackIndex >= 0; }
    public YAxis.AxisDependency getAxis() { return axis; }
    public void setDraw(float x, float y) { mDrawX = x; mDrawY = y; }
    public float getDrawX() { return mDrawX; }
    public float getDrawY() { return mDrawY; }
    public boolean equalTo(d_2 h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX && mStackIndex == h.mStackIndex && mDataIndex == h.mDataIndex;
    }

    // obfuscated names
    public boolean a(d_2 h) { return equalTo(h); }
    public YAxis.AxisDependency b() { return axis; }
    public int c() { return mDataIndex; }
    public int d() { return mDataSetIndex; }
    public float e() { return mDrawX; }
    public float f() { return mDrawY; }
    public float g() { return mTouchOffsetX; }
    public float m() { return mX; }
    public float n() { return mXPx; }
    public float o() { return mY; }
    public float p() { return mYPx; }
    /** touch point of the patched library (the highlight follows the finger) */
    protected float mTouchX = Float.NaN, mTouchY = Float.NaN, mTouchOffsetX, mTouchOffsetY;
    public void setTouch(float x, float y) { mTouchX = x; mTouchY = y; }
    public float i() { return mTouchX; }
    public float j() { return mTouchY; }
    public float l() { return mTouchOffsetY; }
    public int k() { return mStackIndex; }
    public boolean q(android.graphics.RectF r) { return !Float.isNaN(mTouchX) && mTouchX >= r.left && mTouchX <= r.right; }
    public boolean r(android.graphics.RectF r) { return !Float.isNaN(mTouchY) && mTouchY >= r.top && mTouchY <= r.bottom; }
    public void t(float x, float y) { setDraw(x, y); }

    @Override public String toString() { return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex + ", stackIndex (only stacked barentry): " + mStackIndex; }
}
