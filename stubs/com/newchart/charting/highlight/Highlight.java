// Stand-in for the newchart fork's Highlight: x index, data set, axis side
// and the touch point of the patched fork (i/j touch x/y, f/g pixel y and offset).
package com.newchart.charting.highlight;

import com.newchart.charting.components.YAxis;
import com.newchart.charting.utils.Utils;

public class Highlight {
    /** touch tolerance in pixels around a highlight (patched fork) */
    public static float a = Utils.convertDpToPixel(10f);
    private int mXIndex;
    private int mDataSetIndex;
    private int mStackIndex = -1;
    private YAxis.AxisDependency mAxis;
    private float mValue = Float.NaN;
    private float mTouchX = Float.NaN, mTouchY = Float.NaN, mOffsetX, mOffsetY;

    public Highlight(int xIndex, int dataSetIndex) { mXIndex = xIndex; mDataSetIndex = dataSetIndex; }
    public Highlight(int xIndex, float value, int dataSetIndex, YAxis.AxisDependency axis) { this(xIndex, dataSetIndex); mValue = value; mAxis = axis; }
    public Highlight(int xIndex, float value, int dataSetIndex, YAxis.AxisDependency axis, float touchX, float touchY) { this(xIndex, value, dataSetIndex, axis); mTouchX = touchX; mTouchY = touchY; }

    public int getXIndex() { return mXIndex; }
    public int getDataSetIndex() { return mDataSetIndex; }
    public int getStackIndex() { return mStackIndex; }
    public float getValue() { return mValue; }
    public void setTouch(float x, float y) { mTouchX = x; mTouchY = y; }

    public YAxis.AxisDependency a() { return mAxis; }
    public void a(YAxis.AxisDependency axis) { mAxis = axis; }
    public float f() { return mTouchY; }
    public void f(float y) { mTouchY = y; }
    public float g() { return mOffsetY; }
    public float i() { return mTouchX; }
    public float j() { return mTouchY; }
    public float k() { return mOffsetX; }
    public boolean equalTo(Highlight h) { return h != null && h.mDataSetIndex == mDataSetIndex && h.mXIndex == mXIndex && h.mStackIndex == mStackIndex; }
}
