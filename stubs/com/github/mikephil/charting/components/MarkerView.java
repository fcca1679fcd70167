// Stand-in for MPAndroidChart's MarkerView: a layout inflated from a resource, refreshed with the
// selected entry (refreshContent / obfuscated b), measured and drawn at the highlight position.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
    private com.github.mikephil.charting.g.e_2 mOffset = new com.github.mikephil.charting.utils.MPPointF();
    private final com.github.mikephil.charting.g.e_2 mOffset2 = new com.github.mikephil.charting.utils.MPPointF();
    private WeakReference<Chart> mWeakChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        setupLayoutResource(layoutResource);
    }
    /**
     * These constructors inflate no layout; MPAndroidChart's MarkerView has only the constructor
     * that takes a layout resource.
     */
    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    public MarkerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MarkerView(Context context) { super(context); }

    private void setupLayoutResource(int layoutResource) {
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setOffset(com.github.mikephil.charting.g.e_2 offset) { mOffset = offset == null ? new com.github.mikephil.charting.utils.MPPointF() : offset; }
    public void setOffset(float offsetX, float offsetY) { mOffset = new com.github.mikephil.charting.utils.MPPointF(offsetX, offsetY); }
    @Override public com.github.mikephil.charting.g.e_2 getOffset() { return mOffset; }
    public void setChartView(Chart chart) { mWeakChart = new WeakReference<>(chart); }
    public Chart getChartView() { return mWeakChart == null ? null : mWeakChart.get(); }

    /** Keeps the marker inside the chart. */
    @Override
    public com.github.mikephil.charting.g.e_2 getOffsetForDrawingAtPoint(float posX, float posY) {
        com.github.mikephil.charting.g.e_2 offset = getOffset();
        mOffset2.e = offset.getX();
        mOffset2.f = offset.getY();
        Chart chart = getChartView();
        float width = getWidth(), height = getHeight();
        if (posX + mOffset2.e < 0) mOffset2.e = -posX;
        else if (chart != null && posX + width + mOffset2.e > chart.getWidth()) mOffset2.e = chart.getWidth() - posX - width;
        if (posY + mOffset2.f < 0) mOffset2.f = -posY;
        else if (chart != null && posY + height + mOffset2.f > chart.getHeight()) mOffset2.f = chart.getHeight() - posY - height;
        if (mOffset2 instanceof com.github.mikephil.charting.g.MPPointF) {
            ((com.github.mikephil.charting.g.MPPointF) mOffset2).x = mOffset2.e;
            ((com.github.mikephil.charting.g.MPPointF) mOffset2).y = mOffset2.f;
        }
        return mOffset2;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        com.github.mikephil.charting.g.e_2 offset = d(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.getX(), posY + offset.getY());
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    // obfuscated names
    /** refreshContent */
    public void b(Entry e, com.github.mikephil.charting.c.d_2 highlight) { refreshContent(e, Highlight.from(highlight)); }
    /** whether the marker stays shown without a highlight (patched library) */
    public boolean c() { return false; }
    /** getOffsetForDrawingAtPoint */
    public com.github.mikephil.charting.g.e_2 d(float posX, float posY) { return getOffsetForDrawingAtPoint(posX, posY); }
    /** dp to pixels */
    public float dp(int dp) { return com.github.mikephil.charting.g.j_2.convertDpToPixel(dp); }
    public float dp(float dp) { return com.github.mikephil.charting.g.j_2.convertDpToPixel(dp); }
}
