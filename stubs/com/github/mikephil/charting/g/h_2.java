// Stand-in for MPAndroidChart's Transformer (obfuscated g.h_2): maps chart values to pixels with a
// value matrix (range -> content size), the viewport's touch matrix and an offset matrix.
package com.github.mikephil.charting.g;

import android.graphics.Matrix;
import android.graphics.RectF;

public class h_2 {
    protected final Matrix valueMatrix = new Matrix();
    protected final Matrix offsetMatrix = new Matrix();
    protected final k_2 viewPort;
    private final Matrix tmp = new Matrix();

    public h_2(k_2 viewPortHandler) { this.viewPort = viewPortHandler; }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // A zero range scales by 1 here; in the library the division gives infinity, which the
        // checks below turn into 0.
        float sx = deltaX == 0 ? 1f : viewPort.contentWidth() / deltaX;
        float sy = deltaY == 0 ? 1f : viewPort.contentHeight() / deltaY;
        if (Float.isInfinite(sx)) sx = 0;
        if (Float.isInfinite(sy)) sy = 0;
        valueMatrix.reset();
        valueMatrix.postTranslate(-xChartMin, -yChartMin);
        valueMatrix.postScale(sx, -sy);
    }
    public void prepareMatrixOffset(boolean inverted) {
        offsetMatrix.reset();
        if (!inverted) {
            offsetMatrix.postTranslate(viewPort.offsetLeft(), viewPort.getChartHeight() - viewPort.offsetBottom());
        } else {
            offsetMatrix.setTranslate(viewPort.offsetLeft(), -viewPort.offsetTop());
            offsetMatrix.postScale(1f, -1f);
        }
    }
    private Matrix full() {
        tmp.set(valueMatrix);
        tmp.postConcat(viewPort.getMatrixTouch());
        tmp.postConcat(offsetMatrix);
        return tmp;
    }
    public void pointValuesToPixel(float[] pts) { full().mapPoints(pts); }
    public void rectValueToPixel(RectF r) { full().mapRect(r); }
    public void pixelsToValue(float[] pixels) {
        Matrix inv = new Matrix();
        full().invert(inv);
        inv.mapPoints(pixels);
    }
    public MPPointD getPixelForValues(float x, float y) {
        float[] p = {x, y};
        pointValuesToPixel(p);
        return new MPPointD(p[0], p[1]);
    }
    public MPPointD getValuesByTouchPoint(float x, float y) {
        MPPointD out = new MPPointD(0, 0);
        getValuesByTouchPoint(x, y, out);
        return out;
    }
    public void getValuesByTouchPoint(float x, float y, d_2 out) {
        float[] p = {x, y};
        pixelsToValue(p);
        out.d = p[0];
        out.e = p[1];
        if (out instanceof MPPointD) ((MPPointD) out).set(p[0], p[1]);
    }
    public Matrix getValueMatrix() { return valueMatrix; }
    public Matrix getOffsetMatrix() { return offsetMatrix; }

    /** number of x slots of the patched library (obfuscated t) */
    protected int mSlotCount;
    public void t(int count) { mSlotCount = count; }
    public int getSlotCount() { return mSlotCount; }

    /** axes whose formatters label values (patched library: a(Entry) x label, b(value) y label) */
    protected com.github.mikephil.charting.components.AxisBase mXAxisForLabels, mYAxisForLabels;
    public void setLabelAxes(com.github.mikephil.charting.components.AxisBase xAxis, com.github.mikephil.charting.components.AxisBase yAxis) { mXAxisForLabels = xAxis; mYAxisForLabels = yAxis; }
    public String a(com.github.mikephil.charting.data.Entry e) {
        if (e == null) return "";
        return mXAxisForLabels == null ? String.valueOf(e.getX()) : mXAxisForLabels.getFormattedLabel(e);
    }
    public String b(float value) {
        return mYAxisForLabels == null ? String.valueOf(value) : mYAxisForLabels.getValueFormatter().a(value, mYAxisForLabels);
    }

    // obfuscated names
    public void p(float xChartMin, float deltaX, float deltaY, float yChartMin) { prepareMatrixValuePx(xChartMin, deltaX, deltaY, yChartMin); }
    public void q(boolean inverted) { prepareMatrixOffset(inverted); }
    public MPPointD h(float x, float y) { return getPixelForValues(x, y); }
    public MPPointD j(float x, float y) { return getValuesByTouchPoint(x, y); }
    public void k(float x, float y, d_2 out) { getValuesByTouchPoint(x, y, out); }
    public void m(float[] pixels) { pixelsToValue(pixels); }
    public void n(float[] pts) { pointValuesToPixel(pts); }
    public void o(RectF r) { rectValueToPixel(r); }
}
