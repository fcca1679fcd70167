// Stand-in for MPAndroidChart's Chart: a ViewGroup keeping the data, axes/legend/description,
// marker, listeners, highlights and the viewport; onDraw runs the renderers in a plain way.
// Fields carry the obfuscated names the callers' subclasses use (b_5 data, j x axis, s renderer,
// u_2 viewport, v animator, E highlights) and the real m-names; sync() keeps each pair equal.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Chart<T extends ChartData<? extends com.github.mikephil.charting.d.b.e_2<? extends Entry>>> extends ViewGroup
        implements com.github.mikephil.charting.d.a.e {
    public static final String LOG_TAG = "MPAndroidChart";

    protected boolean a_4 = false;
    protected boolean mLogEnabled = false;
    protected T b_5 = null;
    protected T mData = null;
    protected XAxis j;
    protected XAxis mXAxis;
    protected com.github.mikephil.charting.f.g_2 s;
    protected com.github.mikephil.charting.f.g_2 mRenderer;
    protected ViewPortHandler u_2 = new ViewPortHandler();
    protected ViewPortHandler mViewPortHandler = u_2;
    protected ChartAnimator v;
    protected ChartAnimator mAnimator;
    protected Highlight[] E;
    protected Highlight[] mIndicesToHighlight;
    protected com.github.mikephil.charting.f.j mLegendRenderer;
    protected Legend mLegend;
    protected Description mDescription;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected boolean isOffsetsPrepared = false;
    protected boolean mOffsetsCalculated = false;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected float mMaxHighlightDistance = 0f;
    protected float mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset, mExtraLeftOffset;
    protected String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected com.github.mikephil.charting.e.d_2 mSelectionListenerObf;
    protected com.github.mikephil.charting.listener.OnChartValueSelectedListener mSelectionListener;
    protected com.github.mikephil.charting.listener.OnChartGestureListener mGestureListener;
    protected com.github.mikephil.charting.c.b mHighlighter;
    protected final RectF contentRect = new RectF();
    protected float mMaxVisibleCount = 100;
    private Object[] synced = new Object[16];

    public Chart(Context context) { super(context); init(); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    /** Keeps each obfuscated / real field pair equal: the one a caller assigned wins. */
    protected void sync() {
        Object[] a = synced;
        b_5 = (T) pick(0, b_5, mData); mData = b_5;
        Object r = pick(1, s, mRenderer); s = mRenderer = (com.github.mikephil.charting.f.g_2) r;
        u_2 = mViewPortHandler = (ViewPortHandler) pick(2, u_2, mViewPortHandler);
        E = mIndicesToHighlight = (Highlight[]) pick(3, E, mIndicesToHighlight);
        j = mXAxis = (XAxis) pick(4, j, mXAxis);
        v = mAnimator = (ChartAnimator) pick(5, v, mAnimator);
        a[0] = b_5; a[1] = s; a[2] = u_2; a[3] = E; a[4] = j; a[5] = v;
        if (a_4 != mLogEnabled) a_4 = mLogEnabled = a_4 || mLogEnabled;
    }
    protected Object pick(int slot, Object obf, Object real) {
        if (obf == real) return obf;
        return obf != synced[slot] ? obf : real;
    }

    protected void init() {
        setWillNotDraw(false);
        v = mAnimator = new ChartAnimator(animation -> postInvalidate());
        mMaxHighlightDistance = com.github.mikephil.charting.g.j_2.convertDpToPixel(500f);
        mDescription = new Description();
        mLegend = new Legend();
        mLegendRenderer = new com.github.mikephil.charting.f.j(u_2, mLegend);
        j = mXAxis = new XAxis();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(com.github.mikephil.charting.g.j_2.convertDpToPixel(12f));
        x();
        sync();
    }
    /** init step that subclasses extend (obfuscated x) */
    protected void x() {}

    // --- data
    public void setData(T data) {
        sync();
        b_5 = mData = data;
        mOffsetsCalculated = false;
        isOffsetsPrepared = false;
        // Unlike the library, setData sets up no default value formatter for the data sets before
        // the refresh.
        if (data == null) return;
        // through the obfuscated name, as the library does, so the app's charts that override F see it
        F();
    }
    public T getData() { sync(); return b_5; }
    public void clear() { b_5 = mData = null; mOffsetsCalculated = false; E = mIndicesToHighlight = null; invalidate(); }
    public void clearValues() { if (b_5 != null) b_5.clearValues(); invalidate(); }
    public boolean isEmpty() { return b_5 == null || b_5.getEntryCount() <= 0; }
    public abstract void notifyDataSetChanged();
    protected abstract void calcMinMax();
    protected abstract void calculateOffsets();

    // --- components
    public XAxis getXAxis() { sync(); return j; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description d) { mDescription = d; }
    public com.github.mikephil.charting.f.j getLegendRenderer() { return mLegendRenderer; }
    public ViewPortHandler getViewPortHandler() { sync(); return u_2; }
    public ChartAnimator getAnimator() { sync(); return v; }
    public com.github.mikephil.charting.f.g_2 getRenderer() { sync(); return s; }
    public void setRenderer(com.github.mikephil.charting.f.g_2 renderer) { sync(); if (renderer != null) s = mRenderer = renderer; sync(); }
    // The library's setMarker only stores the marker; this one also hands a MarkerView this chart.
    public void setMarker(IMarker marker) { mMarker = marker; if (marker instanceof com.github.mikephil.charting.components.MarkerView) ((com.github.mikephil.charting.components.MarkerView) marker).setChartView(this); }
    public IMarker getMarker() { return mMarker; }
    public void setMarkerView(IMarker v) { setMarker(v); }
    public IMarker getMarkerView() { return mMarker; }
    public void setMarkerView(IMarker v, com.github.mikephil.charting.components.d_2 offset) {
        setMarker(v);
        if (offset != null && v instanceof com.github.mikephil.charting.components.MarkerView) ((com.github.mikephil.charting.components.MarkerView) v).setOffset(offset.x, offset.y);
    }
    public void setDrawMarkers(boolean e) { mDrawMarkers = e; }
    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public String getNoDataText() { return mNoDataText; }
    /** patched library: clear the highlight; whether touch highlights by itself; long press shows it */
    public void hideHighlight() { highlightValue((com.github.mikephil.charting.c.d_2) null, false); }
    /** patched library: a touch passed on from a linked chart's drag highlights the entry under it */
    public void onTouch(android.view.MotionEvent event) {
        if (b_5 == null) return;
        highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
    }
    protected boolean mAutoPerformHighlight = true, mLongPressShowHighLight = true;
    public void setAutoPerformHighlight(boolean b) { mAutoPerformHighlight = b; }
    public boolean isAutoPerformHighlight() { return mAutoPerformHighlight; }
    public void setLongPressShowHighLight(boolean b) { mLongPressShowHighLight = b; }
    public void setDrawMarkerViews(boolean b) { setDrawMarkers(b); }
    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }
    public void setNoDataTextTypeface(android.graphics.Typeface tf) { mInfoPaint.setTypeface(tf); }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public boolean isTouchEnabled() { return mTouchEnabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighLightPerTapEnabled = enabled; }
    /** patched library: whether a tap on the highlighted entry or on empty space clears the highlight */
    private boolean mHideHighlightSingleTap = true;
    public void setHideHighlightSingleTapEnabled(boolean enabled) { mHideHighlightSingleTap = enabled; }
    public boolean isHideHighlightSingleTapEnabled() { return mHideHighlightSingleTap; }
    public boolean isHighlightPerTapEnabled() { return mHighLightPerTapEnabled; }
    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float v) { mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, v)); }
    public void setLogEnabled(boolean enabled) { a_4 = mLogEnabled = enabled; }
    public void setMaxHighlightDistance(float distDp) { mMaxHighlightDistance = com.github.mikephil.charting.g.j_2.convertDpToPixel(distDp); }
    @Override public float getMaxHighlightDistance() { return mMaxHighlightDistance; }
    public void setExtraOffsets(float left, float top, float right, float bottom) { setExtraLeftOffset(left); setExtraTopOffset(top); setExtraRightOffset(right); setExtraBottomOffset(bottom); }
    public void setExtraTopOffset(float o) { mExtraTopOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(o); }
    public float getExtraTopOffset() { return mExtraTopOffset; }
    public void setExtraRightOffset(float o) { mExtraRightOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(o); }
    public float getExtraRightOffset() { return mExtraRightOffset; }
    public void setExtraBottomOffset(float o) { mExtraBottomOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(o); }
    public float getExtraBottomOffset() { return mExtraBottomOffset; }
    public void setExtraLeftOffset(float o) { mExtraLeftOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(o); }
    public float getExtraLeftOffset() { return mExtraLeftOffset; }
    @Override public RectF getContentRect() { return u_2.getContentRect(); }
    public MPPointF getCenter() { return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f); }
    public MPPointF getCenterOffsets() { return MPPointF.getInstance(u_2.getContentCenter().getX(), u_2.getContentCenter().getY()); }
    @Override public float getXChartMin() { return j.K; }
    @Override public float getXChartMax() { return j.J; }
    @Override public float getXRange() { return j.L; }
    @Override public float getYChartMin() { return b_5 == null ? 0 : b_5.getYMin(); }
    @Override public float getYChartMax() { return b_5 == null ? 0 : b_5.getYMax(); }
    @Override public int getMaxVisibleCount() { return (int) mMaxVisibleCount; }
    public void setHighlighter(com.github.mikephil.charting.c.b h) { mHighlighter = h; }
    public com.github.mikephil.charting.c.b getHighlighter() { return mHighlighter; }

    // --- listeners
    public void setOnChartValueSelectedListener(com.github.mikephil.charting.listener.OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartValueSelectedListener(com.github.mikephil.charting.e.d_2 l) { mSelectionListenerObf = l; }
    /** takes both kinds: the obfuscated e.c_2 is an OnChartGestureListener */
    public void setOnChartGestureListener(com.github.mikephil.charting.listener.OnChartGestureListener l) { mGestureListener = l; }
    public com.github.mikephil.charting.listener.OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }

    // --- highlights
    public Highlight[] getHighlighted() { sync(); return E; }
    public boolean valuesToHighlight() { sync(); return E != null && E.length > 0 && E[0] != null; }
    // Empty and never called here; in the library it passes the first highlight to the touch
    // listener, which uses it to notice a tap on the same entry.
    protected void setLastHighlighted(Highlight[] highs) { }
    public void highlightValues(Highlight[] highs) {
        E = mIndicesToHighlight = highs;
        invalidate();
    }
    public void highlightValue(float x, int dataSetIndex) { highlightValue(x, dataSetIndex, true); }
    public void highlightValue(float x, float y, int dataSetIndex) { highlightValue(x, y, dataSetIndex, true); }
    public void highlightValue(float x, int dataSetIndex, boolean callListener) { highlightValue(x, Float.NaN, dataSetIndex, callListener); }
    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        if (b_5 == null || dataSetIndex < 0 || dataSetIndex >= b_5.getDataSetCount()) highlightValue((com.github.mikephil.charting.c.d_2) null, callListener);
        else highlightValue(new Highlight(x, y, dataSetIndex), callListener);
    }
    public void highlightValue(com.github.mikephil.charting.c.d_2 highlight) { highlightValue(highlight, false); }
    /** Sets (or clears) the highlight and tells the value-selected listeners. */
    public void highlightValue(com.github.mikephil.charting.c.d_2 high, boolean callListener) {
        sync();
        Entry e = null;
        Highlight h = Highlight.from(high);
        if (h == null) {
            E = mIndicesToHighlight = null;
        } else {
            e = b_5 == null ? null : b_5.getEntryForHighlight(h);
            if (e == null) { E = mIndicesToHighlight = null; h = null; }
            else E = mIndicesToHighlight = new Highlight[]{h};
        }
        if (callListener) {
            if (!valuesToHighlight()) {
                if (mSelectionListener != null) mSelectionListener.onNothingSelected();
                if (mSelectionListenerObf != null) mSelectionListenerObf.R();
            } else {
                if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h);
                if (mSelectionListenerObf != null) mSelectionListenerObf.Y0(e, h);
            }
        }
        invalidate();
    }
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (b_5 == null || mHighlighter == null) return null;
        return Highlight.from(mHighlighter.getHighlight(x, y));
    }
    protected float[] getMarkerPosition(com.github.mikephil.charting.c.d_2 high) { return new float[]{high.getDrawX(), high.getDrawY()}; }
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) return;
        for (Highlight highlight : E) {
            Entry e = b_5.getEntryForHighlight(highlight);
            // The library also skips entries beyond the animation's x phase, so markers do not
            // show ahead of an animating chart; this loop does not.
            if (e == null) continue;
            float[] pos = t(highlight);
            if (!u_2.isInBounds(pos[0], pos[1])) continue;
            if (mMarker instanceof com.github.mikephil.charting.components.MarkerView) ((com.github.mikephil.charting.components.MarkerView) mMarker).b(e, highlight);
            else mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }
    protected void drawDescription(Canvas c) {
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mDescPaint.setTypeface(mDescription.getTypeface());
            mDescPaint.setTextSize(mDescription.getTextSize());
            mDescPaint.setColor(mDescription.getTextColor());
            mDescPaint.setTextAlign(mDescription.getTextAlign());
            // Always placed at the bottom right of the content; the library uses the description's
            // own position when one is set.
            c.drawText(mDescription.getText(), getWidth() - u_2.offsetRight() - mDescription.getXOffset(), getHeight() - u_2.offsetBottom() - mDescription.getYOffset(), mDescPaint);
        }
    }

    // --- animation
    public void animateX(int durationMillis) { v.animateX(durationMillis); }
    public void animateY(int durationMillis) { v.animateY(durationMillis); }
    public void animateXY(int dx, int dy) { v.animateXY(dx, dy); }
    public void animateX(int durationMillis, Easing.EasingFunction easing) { v.animateX(durationMillis, easing); }
    public void animateY(int durationMillis, Easing.EasingFunction easing) { v.animateY(durationMillis, easing); }
    public void animateX(int durationMillis, Easing.EasingOption option) { v.animateX(durationMillis, Easing.getEasingFunctionFromOption(option)); }
    public void animateY(int durationMillis, Easing.EasingOption option) { v.animateY(durationMillis, Easing.getEasingFunctionFromOption(option)); }

    // --- touch: a tap highlights the entry under it (or clears it) and tells the listeners
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Only taps are handled: down starts a gesture, up highlights or clears and reports a
        // single tap; the library passes every event to a ChartTouchListener that also drags,
        // zooms, flings and reports long press and double tap.
        if (!mTouchEnabled || b_5 == null) return super.onTouchEvent(event);
        com.github.mikephil.charting.listener.OnChartGestureListener l = mGestureListener;
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                if (l != null) l.onChartGestureStart(event, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture.NONE);
                return true;
            case android.view.MotionEvent.ACTION_UP:
                if (mHighLightPerTapEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || (valuesToHighlight() && h.equalTo(E[0]))) {
                        if (mHideHighlightSingleTap) highlightValue((com.github.mikephil.charting.c.d_2) null, true);
                    } else highlightValue(h, true);
                }
                if (l instanceof com.github.mikephil.charting.e.c_2) {
                    ((com.github.mikephil.charting.e.c_2) l).e(this, event);
                    ((com.github.mikephil.charting.e.c_2) l).i(this, event);
                } else if (l != null) {
                    l.onChartSingleTapped(event);
                }
                if (l != null) l.onChartGestureEnd(event, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture.SINGLE_TAP);
                performClick();
                return true;
            default:
                return true;
        }
    }
    @Override
    public boolean performClick() { return super.performClick(); }

    // --- view
    @Override
    protected void onDraw(Canvas canvas) {
        sync();
        if (b_5 == null) {
            if (mNoDataText != null && mNoDataText.length() > 0) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        if (!mOffsetsCalculated) { m(); mOffsetsCalculated = true; }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = (int) com.github.mikephil.charting.g.j_2.convertDpToPixel(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        sync();
        if (w > 0 && h > 0 && w < 10000 && h < 10000) u_2.setChartDimens(w, h);
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(left, top, right, bottom);
    }

    // --- obfuscated names
    public void F() { notifyDataSetChanged(); }
    public void G(float left, float top, float right, float bottom) { setExtraOffsets(left, top, right, bottom); }
    public void h(int durationMillis) { animateX(durationMillis); }
    public void j(int durationMillis) { animateY(durationMillis); }
    public void i(int durationMillis, Easing.EasingOption option) { animateX(durationMillis, option); }
    public void k(int durationMillis, Easing.EasingOption option) { animateX(durationMillis, option); }
    public void m() { calculateOffsets(); }
    protected void p(Canvas c) { drawDescription(c); }
    protected void q(Canvas c) {}
    public com.github.mikephil.charting.c.d_2 s(float x, float y) { return getHighlightByTouchPoint(x, y); }
    protected float[] t(com.github.mikephil.charting.c.d_2 high) { return getMarkerPosition(high); }
    public void v(float x, int dataSetIndex, boolean callListener) { highlightValue(x, dataSetIndex, callListener); }
    protected void f0(Canvas canvas) { drawMarkers(canvas); }
    public boolean J() { return valuesToHighlight(); }
    public boolean W() { return mDrawMarkers; }
}
