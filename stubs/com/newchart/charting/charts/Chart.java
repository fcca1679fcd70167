// Stand-in for the newchart fork's Chart: a ViewGroup keeping the data, x axis, legend, marker,
// highlighter and highlights, gesture listener and viewport. Fields carry the fork's obfuscated
// names that subclasses use (u viewport, v animator, A highlights, k/l/j x min/max/range, i no data).
package com.newchart.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.newchart.charting.components.Legend;
import com.newchart.charting.components.MarkerView;
import com.newchart.charting.data.ChartData;
import com.newchart.charting.data.DataSet;
import com.newchart.charting.data.Entry;
import com.newchart.charting.renderer.DataRenderer;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.highlight.ChartHighlighter;
import com.newchart.charting.listener.OnChartGestureListener;
import com.newchart.charting.animation.ChartAnimator;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup implements h.f.a.e.d_2 {
    protected T mData;
    protected boolean i = true;
    protected float k = 0f, l = 0f, j = 0f;
    protected ViewPortHandler u = new ViewPortHandler();
    protected ChartAnimator v;
    protected Highlight[] A;
    protected DataRenderer mRenderer;
    protected Legend mLegend = new Legend();
    protected MarkerView mMarkerView;
    protected boolean mDrawMarkerViews = true;
    protected String mDescription = "";
    protected String mNoDataText = "No chart data available.";
    protected ChartHighlighter mHighlighter;
    protected OnChartGestureListener mGestureListener;
    protected boolean mTouchEnabled = true, mHighLightPerTapEnabled = true, mFullScreen = false;
    protected int mMaxVisibleCount = 100;
    protected boolean mLogEnabled = false;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) { super(context); init(); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    protected void init() {
        setWillNotDraw(false);
        v = new ChartAnimator(animation -> postInvalidate());
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(T data) {
        if (data == null) return;
        mData = data;
        i = false;
        A = null;
        calcMinMax();
        notifyDataSetChanged();
    }
    public T getData() { return mData; }
    public void clear() { mData = null; i = true; A = null; invalidate(); }
    public boolean isEmpty() { return mData == null || mData.getYValCount() <= 0; }
    public abstract void notifyDataSetChanged();
    protected abstract void calcMinMax();

    public Legend getLegend() { return mLegend; }
    public void setDescription(String desc) { mDescription = desc == null ? "" : desc; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public ViewPortHandler getViewPortHandler() { return u; }
    public ChartAnimator getAnimator() { return v; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setRenderer(DataRenderer r) { if (r != null) mRenderer = r; }
    public void setMarkerView(MarkerView v) { mMarkerView = v; }
    public MarkerView getMarkerView() { return mMarkerView; }
    public void setDrawMarkerViews(boolean e) { mDrawMarkerViews = e; }
    public boolean isDrawMarkerViewsEnabled() { return mDrawMarkerViews; }
    public void setHighlighter(ChartHighlighter h) { mHighlighter = h; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setLogEnabled(boolean enabled) { mLogEnabled = enabled; }
    /** how fast a fling slows down, kept for the touch handling */
    public void setDragDecelerationFrictionCoef(float coef) { mDragDecelerationFrictionCoef = coef; }
    public void setTouchEnabled(boolean e) { mTouchEnabled = e; }
    public void setHighlightPerTapEnabled(boolean e) { mHighLightPerTapEnabled = e; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    /** patched fork: the chart fills its parent (labels inside) */
    public void setFullScreen(boolean full) { mFullScreen = full; }
    public boolean isFullScreen() { return mFullScreen; }

    @Override public float getXChartMin() { return k; }
    @Override public float getXChartMax() { return l; }
    @Override public int getXValCount() { return mData == null ? 0 : mData.getXValCount(); }
    @Override public float getYChartMin() { return mData == null ? 0 : mData.getYMin(); }
    @Override public float getYChartMax() { return mData == null ? 0 : mData.getYMax(); }
    @Override public android.graphics.RectF getContentRect() { return u.getContentRect(); }

    public Highlight[] getHighlighted() { return A; }
    public boolean valuesToHighlight() { return A != null && A.length > 0 && A[0] != null; }
    public void highlightValues(Highlight[] highs) {
        A = highs;
        if (mMarkerView != null && !valuesToHighlight()) mMarkerView.b();
        invalidate();
    }
    public void highlightValue(Highlight high) { highlightValues(high == null ? null : new Highlight[]{high}); }
    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight() || mData == null) return;
        for (Highlight high : A) {
            Entry e = mData.getEntryForHighlight(high);
            if (e == null) continue;
            mMarkerView.refreshContent(e, high);
            mMarkerView.draw(canvas, high.i(), high.j());
        }
    }

    // Only the no-data text is drawn here. The description kept by setDescription is never drawn
    // in this stub, whereas the library's chart draws it in a corner of the view.
    @Override
    protected void onDraw(Canvas canvas) {
        if (i || mData == null) {
            if (mNoDataText != null) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) u.setChartDimens(w, h);
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int c = 0; c < getChildCount(); c++) getChildAt(c).layout(left, top, right, bottom);
    }
}
