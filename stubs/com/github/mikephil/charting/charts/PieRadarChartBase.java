// Stand-in for MPAndroidChart's PieRadarChartBase: rotation angle and the circle geometry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

/**
 * Keeps the rotation angle, normalised into 0 up to 360, and takes the diameter from the content's
 * shorter side.
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends com.github.mikephil.charting.d.b.e_2<? extends Entry>>> extends Chart<T> {
    private float mRotationAngle = 270f;
    private float mRawRotationAngle = 270f;
    protected boolean mRotateEnabled = true;
    protected float mMinOffset = 0f;

    public PieRadarChartBase(Context context) { super(context); }
    public PieRadarChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override protected void calcMinMax() {}
    @Override
    public void notifyDataSetChanged() {
        sync();
        if (b_5 == null) return;
        calcMinMax();
        calculateOffsets();
    }
    @Override
    protected void calculateOffsets() {
        // The library also leaves room for the legend here; this stub does not.
        float off = com.github.mikephil.charting.g.j_2.convertDpToPixel(mMinOffset);
        u_2.restrainViewPort(Math.max(off, getExtraLeftOffset()), Math.max(off, getExtraTopOffset()), Math.max(off, getExtraRightOffset()), Math.max(off, getExtraBottomOffset()));
    }
    public void setRotationAngle(float angle) { mRawRotationAngle = angle; mRotationAngle = ((angle % 360f) + 360f) % 360f; }
    public float getRotationAngle() { return mRotationAngle; }
    public float getRawRotationAngle() { return mRawRotationAngle; }
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }
    public boolean isRotationEnabled() { return mRotateEnabled; }
    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }
    public float getMinOffset() { return mMinOffset; }
    public float getDiameter() {
        android.graphics.RectF content = u_2.getContentRect();
        return Math.min(content.width(), content.height());
    }
    public abstract float getRadius();
}
