// Stand-in for MPAndroidChart's BarLineChartBase: left/right y axes with their renderers and
// transformers, x axis renderer, viewport offsets, scaling/dragging switches, visible range and
// the draw pipeline (a plain one). Obfuscated field names: n0/o0 axes, p0/q0 axis renderers,
// r0/s0 transformers, t0 x axis renderer; real m-names are kept equal by sync().
// Offsets and matrices are worked out through the obfuscated steps m, g0 and h0, so a subclass that
// overrides them (a horizontal chart swaps its axes there) takes part.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Transformer;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>>
        extends Chart<T> implements com.github.mikephil.charting.d.a.b {
    protected YAxis n0, o0, mAxisLeft, mAxisRight;
    protected com.github.mikephil.charting.f.u p0, q0, mAxisRendererLeft, mAxisRendererRight;
    protected Transformer r0, s0, mLeftAxisTransformer, mRightAxisTransformer;
    protected com.github.mikephil.charting.f.r t0, mXAxisRenderer;
    protected com.github.mikephil.charting.g.MPPointD B0 = new com.github.mikephil.charting.g.MPPointD(0, 0);
    protected com.github.mikephil.charting.g.MPPointD C0 = new com.github.mikephil.charting.g.MPPointD(0, 0);
    protected boolean M = false;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected int mMaxVisibleCountBL = 100;
    // These switches, like the drag deceleration ones in Chart, are only stored here: Chart's
    // touch handling reacts to taps alone, whereas the library's BarLineChartTouchListener reads
    // them to drag, pinch-zoom and double-tap zoom.
    protected boolean mPinchZoomEnabled, mDoubleTapToZoomEnabled = true, mHighlightPerDragEnabled = true;
    protected boolean mDragXEnabled = true, mDragYEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true;
    protected boolean mDrawGridBackground = false, mDrawBorders = false, mClipValuesToContent = false, mKeepPositionOnRotation = false;
    protected Paint mGridBackgroundPaint, mBorderPaint;
    protected float mMinOffset = 15f;
    protected boolean mCustomViewPortEnabled = false;
    private final Object[] syncedBL = new Object[8];

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        n0 = mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        o0 = mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        r0 = mLeftAxisTransformer = new Transformer(u_2);
        s0 = mRightAxisTransformer = new Transformer(u_2);
        p0 = mAxisRendererLeft = new com.github.mikephil.charting.f.u(u_2, n0, r0);
        q0 = mAxisRendererRight = new com.github.mikephil.charting.f.u(u_2, o0, s0);
        t0 = mXAxisRenderer = new com.github.mikephil.charting.f.r(u_2, j, r0);
        r0.setLabelAxes(j, n0);
        s0.setLabelAxes(j, o0);
        setHighlighter(new com.github.mikephil.charting.c.b(this));
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(com.github.mikephil.charting.g.j_2.convertDpToPixel(1f));
    }

    private Object pickBL(int slot, Object obf, Object real) {
        if (obf == real) return obf;
        return obf != syncedBL[slot] ? obf : real;
    }
    @Override
    protected void sync() {
        super.sync();
        if (syncedBL == null) return;
        n0 = mAxisLeft = (YAxis) pickBL(0, n0, mAxisLeft);
        o0 = mAxisRight = (YAxis) pickBL(1, o0, mAxisRight);
        p0 = mAxisRendererLeft = (com.github.mikephil.charting.f.u) pickBL(2, p0, mAxisRendererLeft);
        q0 = mAxisRendererRight = (com.github.mikephil.charting.f.u) pickBL(3, q0, mAxisRendererRight);
        r0 = mLeftAxisTransformer = (Transformer) pickBL(4, r0, mLeftAxisTransformer);
        s0 = mRightAxisTransformer = (Transformer) pickBL(5, s0, mRightAxisTransformer);
        t0 = mXAxisRenderer = (com.github.mikephil.charting.f.r) pickBL(6, t0, mXAxisRenderer);
        M = mAutoScaleMinMaxEnabled = (M != (Boolean) (syncedBL[7] == null ? false : syncedBL[7])) ? M : mAutoScaleMinMaxEnabled;
        Object[] a = syncedBL;
        a[0] = n0; a[1] = o0; a[2] = p0; a[3] = q0; a[4] = r0; a[5] = s0; a[6] = t0; a[7] = M;
    }

    @Override
    protected void calcMinMax() {
        j.calculate(b_5.getXMin(), b_5.getXMax());
        n0.calculate(b_5.getYMin(YAxis.AxisDependency.LEFT), b_5.getYMax(YAxis.AxisDependency.LEFT));
        o0.calculate(b_5.getYMin(YAxis.AxisDependency.RIGHT), b_5.getYMax(YAxis.AxisDependency.RIGHT));
    }
    protected void autoScale() {
        b_5.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
        calcMinMax();
    }
    @Override
    public void notifyDataSetChanged() {
        sync();
        if (b_5 == null) return;
        if (s != null) s.h();
        calcMinMax();
        p0.a(n0.K, n0.J, n0.isInverted());
        q0.a(o0.K, o0.J, o0.isInverted());
        t0.a(j.K, j.J, false);
        // Unlike the library, the legend is not recomputed from the data before the offsets are
        // worked out.
        m();
    }
    @Override
    protected void calculateOffsets() {
        sync();
        if (!mCustomViewPortEnabled) {
            // The offsets leave no room for the legend in this stub; the library adds the space
            // its legend needs before adding the axis labels.
            float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
            if (n0.needsOffset()) offsetLeft += n0.getRequiredWidthSpace(p0.getPaintAxisLabels());
            if (o0.needsOffset()) offsetRight += o0.getRequiredWidthSpace(q0.getPaintAxisLabels());
            if (j.isEnabled() && j.isDrawLabelsEnabled()) {
                float xLabelHeight = j.Q + j.getYOffset();
                if (j.s0() == com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM) offsetBottom += xLabelHeight;
                else if (j.s0() == com.github.mikephil.charting.components.XAxis.XAxisPosition.TOP) offsetTop += xLabelHeight;
                else if (j.s0() == com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTH_SIDED) { offsetBottom += xLabelHeight; offsetTop += xLabelHeight; }
            }
            offsetTop += getExtraTopOffset();
            offsetRight += getExtraRightOffset();
            offsetBottom += getExtraBottomOffset();
            offsetLeft += getExtraLeftOffset();
            float minOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(mMinOffset);
            u_2.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop), Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        }
        g0();
        h0();
    }
    protected void prepareValuePxMatrix() {
        s0.prepareMatrixValuePx(j.K, j.L, o0.L, o0.K);
        r0.prepareMatrixValuePx(j.K, j.L, n0.L, n0.K);
    }
    protected void prepareOffsetMatrix() {
        s0.prepareMatrixOffset(o0.isInverted());
        r0.prepareMatrixOffset(n0.isInverted());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b_5 == null) return;
        // Only the background is drawn: the library also draws a border here when setDrawBorders
        // is on, and first runs autoScale when auto-scaling of min and max is enabled, which this
        // onDraw never does.
        if (mDrawGridBackground) canvas.drawRect(u_2.getContentRect(), mGridBackgroundPaint);
        if (n0.isEnabled()) p0.a(n0.K, n0.J, n0.isInverted());
        if (o0.isEnabled()) q0.a(o0.K, o0.J, o0.isInverted());
        if (j.isEnabled()) t0.a(j.K, j.J, false);
        t0.o(canvas);
        p0.k(canvas);
        q0.k(canvas);
        t0.p(canvas);
        p0.l(canvas);
        q0.l(canvas);
        int clip = canvas.save();
        canvas.clipRect(u_2.getContentRect());
        s.c(canvas);
        if (valuesToHighlight()) s.e(canvas, E);
        canvas.restoreToCount(clip);
        s.d(canvas);
        t0.setLabelData(b_5);
        t0.n(canvas);
        p0.j(canvas);
        q0.j(canvas);
        s.g(canvas);
        mLegendRenderer.e(canvas);
        p(canvas);
        f0(canvas);
    }

    // --- axes
    public YAxis getAxisLeft() { sync(); return n0; }
    public YAxis getAxisRight() { sync(); return o0; }
    public YAxis getAxis(YAxis.AxisDependency axis) { sync(); return axis == YAxis.AxisDependency.LEFT ? n0 : o0; }
    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) { sync(); return which == YAxis.AxisDependency.LEFT ? r0 : s0; }
    @Override
    public boolean isInverted(YAxis.AxisDependency axis) { return getAxis(axis).isInverted(); }
    public com.github.mikephil.charting.f.r getRendererXAxis() { sync(); return t0; }
    public void setXAxisRenderer(com.github.mikephil.charting.f.r r) { sync(); t0 = mXAxisRenderer = r; sync(); }
    public com.github.mikephil.charting.f.u getRendererLeftYAxis() { sync(); return p0; }
    public void setRendererLeftYAxis(com.github.mikephil.charting.f.u r) { sync(); p0 = mAxisRendererLeft = r; sync(); }
    public com.github.mikephil.charting.f.u getRendererRightYAxis() { sync(); return q0; }
    public void setRendererRightYAxis(com.github.mikephil.charting.f.u r) { sync(); q0 = mAxisRendererRight = r; sync(); }

    // --- visible range and viewport
    @Override
    public float getLowestVisibleX() {
        getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(u_2.contentLeft(), u_2.contentBottom(), B0);
        return (float) Math.max(j.K, B0.x);
    }
    @Override
    public float getHighestVisibleX() {
        getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(u_2.contentRight(), u_2.contentBottom(), C0);
        return (float) Math.min(j.J, C0.x);
    }
    public float getVisibleXRange() { return Math.abs(getHighestVisibleX() - getLowestVisibleX()); }
    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        mCustomViewPortEnabled = true;
        // The library posts these steps to run after layout; here they take effect at once.
        u_2.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }
    public void resetViewPortOffsets() { mCustomViewPortEnabled = false; calculateOffsets(); }
    public void setVisibleXRangeMaximum(float maxXRange) { u_2.setMinimumScaleX(j.L / maxXRange); }
    public void setVisibleXRangeMinimum(float minXRange) { u_2.setMaximumScaleX(j.L / minXRange); }
    public void setVisibleXRange(float minXRange, float maxXRange) { setVisibleXRangeMaximum(maxXRange); setVisibleXRangeMinimum(minXRange); }
    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) { u_2.setMinimumScaleY(getAxis(axis).L / maxYRange); }
    public void zoom(float scaleX, float scaleY, float x, float y) {
        android.graphics.Matrix m = new android.graphics.Matrix(u_2.getMatrixTouch());
        m.postScale(scaleX, scaleY, x, -y);
        u_2.refresh(m, this, false);
        calculateOffsets();
        postInvalidate();
    }
    public void zoom(float scaleX, float scaleY, float xValue, float yValue, YAxis.AxisDependency axis) {
        com.github.mikephil.charting.g.MPPointD p = getTransformer(axis).getPixelForValues(xValue, yValue);
        zoom(scaleX, scaleY, (float) p.x, (float) p.y);
    }
    public void fitScreen() { u_2.refresh(new android.graphics.Matrix(), this, false); calculateOffsets(); postInvalidate(); }
    public void moveViewToX(float xValue) {
        float[] pts = {xValue, 0f};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        android.graphics.Matrix m = new android.graphics.Matrix(u_2.getMatrixTouch());
        m.postTranslate(-(pts[0] - u_2.offsetLeft()), 0);
        u_2.refresh(m, this, false);
        postInvalidate();
    }
    // yValue and axis are ignored, so only x moves; the library also moves the view vertically to
    // the y value.
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) { moveViewToX(xValue); }
    // Centres on x only; yValue and axis are ignored, while the library also centres the view
    // vertically.
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) { moveViewToX(xValue - getVisibleXRange() / 2f); }
    public com.github.mikephil.charting.g.MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) { return getTransformer(axis).getValuesByTouchPoint(x, y); }
    public com.github.mikephil.charting.g.MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) { return getTransformer(axis).getPixelForValues(x, y); }
    public Entry getEntryByTouchPoint(float x, float y) {
        com.github.mikephil.charting.c.d_2 h = getHighlightByTouchPoint(x, y);
        return h == null ? null : b_5.getEntryForHighlight(h);
    }

    // --- switches
    public void setAutoScaleMinMaxEnabled(boolean enabled) { M = mAutoScaleMinMaxEnabled = enabled; }
    public boolean isAutoScaleMinMaxEnabled() { return M; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragXEnabled = mDragYEnabled = enabled; }
    public boolean isDragEnabled() { return mDragXEnabled || mDragYEnabled; }
    public void setDragXEnabled(boolean enabled) { mDragXEnabled = enabled; }
    public void setDragYEnabled(boolean enabled) { mDragYEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = mScaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }
    public void setBorderWidth(float width) { mBorderPaint.setStrokeWidth(com.github.mikephil.charting.g.j_2.convertDpToPixel(width)); }
    public void setClipValuesToContent(boolean enabled) { mClipValuesToContent = enabled; }
    public boolean isClipValuesToContentEnabled() { return mClipValuesToContent; }
    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }
    // Only stored; the library's BarLineChartBase reads it on a size change to keep the visible
    // position.
    public void setKeepPositionOnRotation(boolean keep) { mKeepPositionOnRotation = keep; }
    /** patched library: the stock charts' own pinch zoom, rounded bar ends (all four corners, or
     *  only the ends away from zero), and a background behind the selected bar */
    private boolean mCustomScaleEnable, mDrawRound, mDrawHalfRound, mDrawSelectedBackground;
    private float mRoundRadius;
    public void setCustomScaleEnable(boolean enabled) { mCustomScaleEnable = enabled; }
    public boolean isCustomScaleEnable() { return mCustomScaleEnable; }
    public void setDrawRound(boolean round) { mDrawRound = round; }
    public boolean isDrawRound() { return mDrawRound; }
    public void setDrawHalfRound(boolean halfRound) { mDrawHalfRound = halfRound; }
    public boolean isDrawHalfRound() { return mDrawHalfRound; }
    public void setRoundRadius(float r) { mRoundRadius = r; }
    public float getRoundRadius() { return mRoundRadius; }
    public void setDrawBarChartSelectedBackground(boolean b) { mDrawSelectedBackground = b; }
    public boolean isDrawBarChartSelectedBackground() { return mDrawSelectedBackground; }

    // --- obfuscated names
    @Override
    public Transformer f(YAxis.AxisDependency which) { return getTransformer(which); }
    /** distance in pixels between two neighbouring x values (patched library) */
    public float getDistanceBetweenData() {
        float[] p = {0f, 0f, 1f, 0f};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
        return Math.abs(p[2] - p[0]);
    }
    public void i0(float left, float top, float right, float bottom) { setViewPortOffsets(left, top, right, bottom); }
    public void n0(float scaleX, float scaleY, float xValue, float yValue, YAxis.AxisDependency axis) { zoom(scaleX, scaleY, xValue, yValue, axis); }
    protected void K() { autoScale(); }
    protected void L() { calcMinMax(); }
    protected void M(RectF offsets) {
        // Legend offsets are always zero here, unlike the library, which reserves room for the
        // legend by its position.
        offsets.set(0f, 0f, 0f, 0f);
    }
    protected void N(Canvas c) { if (mDrawGridBackground) c.drawRect(u_2.getContentRect(), mGridBackgroundPaint); }
    public boolean S() { return mClipValuesToContent; }
    protected void g0() { prepareOffsetMatrix(); }
    protected void h0() { prepareValuePxMatrix(); }
    public void o() { fitScreen(); }
    public void r() { resetViewPortOffsets(); }
}
