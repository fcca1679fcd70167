// Stand-in for MPAndroidChart's LineChartRenderer under the name kept in package f, with the
// patched library's helper steps (label sizes and draws). A plain stand-in.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;

public class LineChartRenderer extends k_2 {
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** height of a highlight label box */
    protected float l;

    public LineChartRenderer(com.github.mikephil.charting.d.a.g_2 chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
        labelPaint.setTextSize(com.github.mikephil.charting.g.j_2.convertDpToPixel(10f));
        l = labelPaint.getTextSize() + com.github.mikephil.charting.g.j_2.convertDpToPixel(4f);
    }

    /** draws one data set */
    protected void D(Canvas canvas, com.github.mikephil.charting.d.b.ILineDataSet dataSet) { drawDataSet(canvas, dataSet); }
    /** width of a label text */
    protected float r(String text) { return labelPaint.measureText(text == null ? "" : text); }
    protected float p(String text) { return r(text); }
    /** label text at a point */
    protected void o(Canvas canvas, String text, float x, float y, com.github.mikephil.charting.d.b.ILineDataSet set) { if (text != null) canvas.drawText(text, x, y, labelPaint); }
    protected void l(Canvas canvas, String text, float x, float y, com.github.mikephil.charting.d.b.ILineDataSet set) { if (text != null) canvas.drawText(text, x, y, labelPaint); }
    /** label background box at a point */
    protected void n(Canvas canvas, float x, float y, com.github.mikephil.charting.d.b.ILineDataSet set, float width, float offset) {}
    /** segment between two points in a colour */
    protected void y(int color, Canvas c, float[] points, int index, Object... rest) {}
    protected void z(float[] points, int index, com.github.mikephil.charting.g.Transformer trans, Canvas c, Entry cur, Entry next) {}
    /** value label text (patched library) */
    protected String x(float value) { return new java.text.DecimalFormat("0.00").format(value); }
    protected String w(float value) { return x(value); }
}
