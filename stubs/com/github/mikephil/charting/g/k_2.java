// Stand-in for MPAndroidChart's ViewPortHandler (obfuscated name g.k_2): the content rectangle of a
// chart inside its view, the offsets around it and the touch matrix (scale / translation).
package com.github.mikephil.charting.g;

import android.graphics.Matrix;
import android.graphics.RectF;

public class k_2 {
    protected final Matrix touchMatrix = new Matrix();
    protected final RectF contentRect = new RectF();
    protected float chartWidth = 0f;
    protected float chartHeight = 0f;
    protected float scaleX = 1f, scaleY = 1f, transX = 0f, transY = 0f;
    protected float minScaleX = 1f, maxScaleX = Float.MAX_VALUE, minScaleY = 1f, maxScaleY = Float.MAX_VALUE;

    public k_2() {}

    // --- sizes
    public void setChartDimens(float width, float height) {
        float l = offsetLeft(), t = offsetTop(), r = offsetRight(), b = offsetBottom();
        chartWidth = width;
        chartHeight = height;
        restrainViewPort(l, t, r, b);
    }
    public boolean hasChartDimens() { return chartWidth > 0 && chartHeight > 0; }
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }
    public void K(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) { restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom); }

    public float offsetLeft() { return contentRect.left; }
    public float offsetRight() { return chartWidth - contentRect.right; }
    public float offsetTop() { return contentRect.top; }
    public float offsetBottom() { return chartHeight - contentRect.bottom; }
    public float contentTop() { return contentRect.top; }
    public float contentLeft() { return contentRect.left; }
    public float contentRight() { return contentRect.right; }
    public float contentBottom() { return contentRect.bottom; }
    public float contentWidth() { return contentRect.width(); }
    public float contentHeight() { return contentRect.height(); }
    public RectF getContentRect() { return contentRect; }
    public MPPointF getContentCenter() { return MPPointF.getInstance(contentRect.centerX(), contentRect.centerY()); }
    public float getChartHeight() { return chartHeight; }
    public float getChartWidth() { return chartWidth; }
    public float getSmallestContentExtension() { return Math.min(contentRect.width(), contentRect.height()); }

    // obfuscated names (alphabetical order of the kept members)
    public float f() { return contentBottom(); }
    public float g() { return contentHeight(); }
    public float h() { return contentLeft(); }
    public float i() { return contentRight(); }
    public float j() { return contentTop(); }
    public float k() { return contentWidth(); }
    public float l() { return chartHeight; }
    public float m() { return chartWidth; }
    public MPPointF n() { return getContentCenter(); }
    public RectF o() { return contentRect; }
    public float C() { return offsetBottom(); }
    public float D() { return offsetLeft(); }
    public boolean C(float x) { return isInBoundsX(x); }
    public boolean D(float y) { return isInBoundsY(y); }
    public float G() { return offsetLeft(); }
    public float H() { return offsetRight(); }
    public float I() { return offsetTop(); }

    // --- touch matrix
    public Matrix getMatrixTouch() { return touchMatrix; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getTransX() { return transX; }
    public float getTransY() { return transY; }
    public Matrix refresh(Matrix newMatrix, Object chart, boolean invalidate) {
        // Unlike the library, only the stored scale fields are clamped: the matrix keeps its scale
        // and unbounded translation, the chart is never invalidated and the touch matrix, not
        // newMatrix, is returned.
        touchMatrix.set(newMatrix);
        float[] v = new float[9];
        touchMatrix.getValues(v);
        scaleX = Math.min(Math.max(minScaleX, v[Matrix.MSCALE_X]), maxScaleX);
        scaleY = Math.min(Math.max(minScaleY, v[Matrix.MSCALE_Y]), maxScaleY);
        transX = v[Matrix.MTRANS_X];
        transY = v[Matrix.MTRANS_Y];
        return touchMatrix;
    }
    /**
     * These limits apply only from the next refresh; the library re-limits the current touch
     * matrix as soon as one is set.
     */
    public void setMinimumScaleX(float x) { minScaleX = Math.max(1f, x); }
    public void setMaximumScaleX(float x) { maxScaleX = x == 0 ? Float.MAX_VALUE : x; }
    public void setMinimumScaleY(float y) { minScaleY = Math.max(1f, y); }
    public void setMaximumScaleY(float y) { maxScaleY = y == 0 ? Float.MAX_VALUE : y; }
    public void P(float x) { setMinimumScaleX(x); }
    public void R(float x) { setMaximumScaleX(x); }
    /**
     * Unlike the library, which never counts a chart with a minimum scale above 1 as fully zoomed
     * out, this holds once both scales reach their minimums.
     */
    public boolean isFullyZoomedOut() { return scaleX <= minScaleX && scaleY <= minScaleY; }
    public boolean isInBoundsX(float x) { return x >= contentRect.left - 1f && x <= contentRect.right + 1f; }
    public boolean isInBoundsY(float y) { return y >= contentRect.top && y <= contentRect.bottom; }
    public boolean isInBoundsLeft(float x) { return contentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return contentRect.right >= x - 1; }
    public boolean isInBoundsTop(float y) { return contentRect.top <= y; }
    public boolean isInBoundsBottom(float y) { return contentRect.bottom >= y; }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
}
