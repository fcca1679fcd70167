// Stand-in for the newchart fork's BarLineChartBase: left/right y axes (P, Q), x axis (R), their
// renderers (S, e0, h0) and transformers (f0, g0), viewport offsets, zoom/drag switches, visible x
// index range and a plain draw pipeline.
package com.newchart.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.newchart.charting.components.YAxis;
import com.newchart.charting.components.XAxis;
import com.newchart.charting.data.ChartData;
import com.newchart.charting.data.DataSet;
import com.newchart.charting.data.Entry;
import com.newchart.charting.highlight.ChartHighlighter;
import com.newchart.charting.renderer.XAxisRenderer;
import com.newchart.charting.renderer.YAxisRenderer;
import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.Utils;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> implements h.f.a.e.b_2 {
    protected YAxis P, Q;
    protected XAxis R;
    protected YAxisRenderer S, e0;
    protected Transformer f0, g0;
    protected XAxisRenderer h0;
    protected boolean mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true, mPinchZoomEnabled = false,
            mDrawGridBackground = true, mHighlightPerDragEnabled = true, mCustomViewPort = false, mAutoScaleMinMax = false;
    protected Paint mGridBackgroundPaint;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        P = new YAxis(YAxis.AxisDependency.LEFT);
        Q = new YAxis(YAxis.AxisDependency.RIGHT);
        R = new XAxis();
        f0 = new Transformer(u);
        g0 = new Transformer(u);
        f0.setLabelAxis(P);
        g0.setLabelAxis(Q);
        S = new YAxisRenderer(u, P, f0);
        e0 = new YAxisRenderer(u, Q, g0);
        h0 = new XAxisRenderer(u, R, f0);
        mHighlighter = new ChartHighlighter(this);
        // init() runs from Chart's constructor, before this class's field initializers
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(0xfff0f0f0);
    }

    protected float getYMaxOfLeftAxis() { return mData.getYMax(YAxis.AxisDependency.LEFT); }
    protected float getYMinOfLeftAxis() { return mData.getYMin(YAxis.AxisDependency.LEFT); }
    /** highest and lowest limit line of the left axis; this stand-in keeps no limit lines, so the
     *  bounds are the empty ones that leave the axis range as it is */
    protected float getLeftAxisLimitLineMax() { return -Float.MAX_VALUE; }
    protected float getLeftAxisLimitLineMin() { return Float.MAX_VALUE; }
    @Override
    protected void calcMinMax() {
        if (mData == null) return;
        k = -0.5f;
        l = mData.getXVals().size() - 0.5f;
        j = Math.abs(l - k);
        P.calculate(getYMinOfLeftAxis(), getYMaxOfLeftAxis());
        Q.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        S.computeAxis(P.mAxisMinimum, P.mAxisMaximum);
        e0.computeAxis(Q.mAxisMinimum, Q.mAxisMaximum);
        h0.computeAxis(mData.getXValCount(), mData.getXVals());
        calculateOffsets();
    }
    // This stub reserves a fixed width of seven zero digits for each y axis whose labels sit
    // outside. MPAndroidChart instead measures the widest label with the axis text paint and adds
    // the legend and extra offsets.
    protected void calculateOffsets() {
        if (!mCustomViewPort) {
            float left = P.needsOffset() ? Utils.calcTextWidth(new Paint(), "0000000") : 0f;
            float right = Q.needsOffset() ? Utils.calcTextWidth(new Paint(), "0000000") : 0f;
            float bottom = R.isEnabled() && R.isDrawLabelsEnabled() ? R.mLabelHeight + R.getYOffset() : 0f;
            u.restrainViewPort(left, 0f, right, bottom);
        }
        f0.prepareMatrixOffset(P.isInverted());
        g0.prepareMatrixOffset(Q.isInverted());
        f0.prepareMatrixValuePx(k, j, P.mAxisRange, P.mAxisMinimum);
        g0.prepareMatrixValuePx(k, j, Q.mAxisRange, Q.mAxisMinimum);
        if (mRenderer != null) mRenderer.setXStepWidth(j == 0 ? 0f : u.contentWidth() / j);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (i || mData == null) return;
        if (mDrawGridBackground) canvas.drawRect(u.getContentRect(), mGridBackgroundPaint);
        h0.renderGridLines(canvas);
        S.renderGridLines(canvas);
        e0.renderGridLines(canvas);
        S.renderAxisLine(canvas);
        e0.renderAxisLine(canvas);
        int clip = canvas.save();
        canvas.clipRect(u.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, A);
        }
        canvas.restoreToCount(clip);
        if (mRenderer != null) mRenderer.drawValues(canvas);
        h0.renderAxisLabels(canvas);
        S.renderAxisLabels(canvas);
        e0.renderAxisLabels(canvas);
        drawMarkers(canvas);
    }

    /** touch event from the gesture handling (patched fork) */
    public void a(MotionEvent event) {
        if (mHighlighter != null && mHighLightPerTapEnabled) highlightValue(mHighlighter.a(event.getX(), event.getY()));
    }
    /** highlight at a touch, from a shared highlight gesture */
    public void onHighlight(MotionEvent event) { a(event); }
    public void hideHighlight() { highlightValue(null); }

    public YAxis getAxisLeft() { return P; }
    public YAxis getAxisRight() { return Q; }
    public XAxis getXAxis() { return R; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? P : Q; }
    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) { return which == YAxis.AxisDependency.LEFT ? f0 : g0; }
    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = {u.contentLeft(), u.contentBottom()};
        f0.pixelsToValue(pts);
        return pts[0] <= 0 ? 0 : (int) (pts[0] + 1f);
    }
    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = {u.contentRight(), u.contentBottom()};
        f0.pixelsToValue(pts);
        return Math.min(mData == null ? 0 : mData.getXValCount() - 1, (int) pts[0]);
    }
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPort = true;
        u.restrainViewPort(left, top, right, bottom);
    }
    /** back to no zoom */
    public void fitScreen() { u.getMatrixTouch().reset(); calculateOffsets(); postInvalidate(); }
    public void setDragEnabled(boolean e) { mDragEnabled = e; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setScaleEnabled(boolean e) { mScaleXEnabled = mScaleYEnabled = e; }
    public void setScaleXEnabled(boolean e) { mScaleXEnabled = e; }
    public void setScaleYEnabled(boolean e) { mScaleYEnabled = e; }
    public void setPinchZoom(boolean e) { mPinchZoomEnabled = e; }
    public void setDrawGridBackground(boolean e) { mDrawGridBackground = e; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
    public void setHighlightPerDragEnabled(boolean e) { mHighlightPerDragEnabled = e; }
    public void setAutoScaleMinMaxEnabled(boolean e) { mAutoScaleMinMax = e; }
    // This stub ignores its argument. In MPAndroidChart the flag decides whether a double tap
    // zooms the chart in.
    public void setDoubleTapToZoomEnabled(boolean e) {}
    // This stub ignores its argument. In MPAndroidChart it switches on a border drawn around the
    // content area.
    public void setDrawBorders(boolean e) {}
}
