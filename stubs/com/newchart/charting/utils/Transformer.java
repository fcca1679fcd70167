// Stand-in for the newchart fork's Transformer: x index / value to pixels
// and back (value matrix, touch matrix, offset matrix).
package com.newchart.charting.utils;

import android.graphics.Matrix;
import com.newchart.charting.components.YAxis;

public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // a chart that set its number of x categories spans them across the content width
        if (mCategoryCount > 0) deltaX = mCategoryCount;
        float sx = deltaX == 0 ? 1f : mViewPortHandler.contentWidth() / deltaX;
        float sy = deltaY == 0 ? 1f : mViewPortHandler.contentHeight() / deltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(sx, -sy);
    }
    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (!inverted) mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        else { mMatrixOffset.setTranslate(mViewPortHandler.offsetLeft(), -mViewPortHandler.offsetTop()); mMatrixOffset.postScale(1f, -1f); }
    }
    private Matrix full() {
        Matrix m = new Matrix(mMatrixValueToPx);
        m.postConcat(mViewPortHandler.getMatrixTouch());
        m.postConcat(mMatrixOffset);
        return m;
    }
    public void pointValuesToPixel(float[] pts) { full().mapPoints(pts); }
    public void pixelsToValue(float[] pixels) {
        Matrix inv = new Matrix();
        full().invert(inv);
        inv.mapPoints(pixels);
    }
    /** number of x categories (patched fork), the x span of the value matrix when set: l() clears
     *  it, m(n) sets it */
    protected int mCategoryCount;
    public void l() { mCategoryCount = 0; }
    public void m(int count) { mCategoryCount = count; }
    public int getCategoryCount() { return mCategoryCount; }
    /** y value of a pixel y as text, through the y axis this transformer belongs to (patched fork) */
    protected YAxis mLabelAxis;
    public void setLabelAxis(YAxis axis) { mLabelAxis = axis; }
    public String a(float pixelY) {
        float[] p = {0f, pixelY};
        pixelsToValue(p);
        return mLabelAxis == null ? String.valueOf(p[1]) : mLabelAxis.getValueFormatter().b(p[1], mLabelAxis);
    }
}
