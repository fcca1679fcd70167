// Stand-in for the newchart fork's ViewPortHandler: the content rectangle
// inside the chart view and the touch matrix.
package com.newchart.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The content rectangle is held as offsets from the chart edges. setChartDimens keeps the four
 * current offsets and rebuilds the rectangle for the new size, so margins set earlier by
 * restrainViewPort survive a resize.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected final Matrix mMatrixTouch = new Matrix();
    protected float mChartWidth, mChartHeight;

    public ViewPortHandler() {}
    public void setChartDimens(float width, float height) {
        float l = offsetLeft(), t = offsetTop(), r = offsetRight(), b = offsetBottom();
        mChartWidth = width; mChartHeight = height;
        restrainViewPort(l, t, r, b);
    }
    public void restrainViewPort(float l, float t, float r, float b) { mContentRect.set(l, t, mChartWidth - r, mChartHeight - b); }
    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }
    public Matrix getMatrixTouch() { return mMatrixTouch; }
    public boolean isInBoundsX(float x) { return x >= mContentRect.left - 1 && x <= mContentRect.right + 1; }
    public boolean isInBoundsY(float y) { return y >= mContentRect.top && y <= mContentRect.bottom; }

}
