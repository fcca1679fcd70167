// Stand-in for MPAndroidChart's XAxisRenderer (obfuscated f.r): label values and sizes for the x
// axis; labels (h / g) and grid lines (p) are drawn in a plain way.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;

public class r extends a {
    protected XAxis h;
    protected com.github.mikephil.charting.components.XAxis mXAxis;

    public r(com.github.mikephil.charting.g.k_2 viewPortHandler, XAxis xAxis, com.github.mikephil.charting.g.h_2 trans) {
        super(viewPortHandler, trans, xAxis);
        h = xAxis;
        if (xAxis instanceof com.github.mikephil.charting.components.XAxis) mXAxis = (com.github.mikephil.charting.components.XAxis) xAxis;
        e.setColor(android.graphics.Color.BLACK);
        e.setTextAlign(Paint.Align.CENTER);
        e.setTextSize(com.github.mikephil.charting.g.j_2.convertDpToPixel(10f));
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        computeSize();
    }
    protected void computeSize() {
        e.setTypeface(h.getTypeface());
        e.setTextSize(h.getTextSize());
        String longest = h.getLongestLabel();
        int w = com.github.mikephil.charting.g.j_2.calcTextWidth(e, longest);
        int hh = com.github.mikephil.charting.g.j_2.calcTextHeight(e, "Q");
        h.mLabelWidth = w;
        h.mLabelHeight = hh;
        h.mLabelRotatedWidth = w;
        h.Q = h.S = h.mLabelRotatedHeight = hh;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!h.isEnabled() || !h.isDrawLabelsEnabled()) return;
        e.setTypeface(h.getTypeface());
        e.setTextSize(h.getTextSize());
        e.setColor(h.getTextColor());
        com.github.mikephil.charting.g.e_2 anchor = new com.github.mikephil.charting.g.e_2(0.5f, 0f);
        float y = h.s0() == XAxis.XAxisPosition.TOP ? a_4.contentTop() - h.getYOffset() : a_4.contentBottom() + h.getYOffset();
        h(c, y, anchor);
    }
    /** drawLabels: each label value to pixels, then g (drawLabel). */
    protected void h(Canvas c, float pos, com.github.mikephil.charting.g.e_2 anchor) {
        float[] positions = new float[h.q * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i] = h.o[i / 2];
        c_4.pointValuesToPixel(positions);
        mLastLabelEntry = null;
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (a_4.isInBoundsX(x)) g(c, label(i / 2), x, pos, anchor, h.getLabelRotationAngle());
        }
    }
    /** the chart's data, handed over before each draw, so an entry formatter gets its entry */
    protected com.github.mikephil.charting.data.ChartData<?> mLabelData;
    private com.github.mikephil.charting.data.Entry mLastLabelEntry;
    public void setLabelData(com.github.mikephil.charting.data.ChartData<?> data) { mLabelData = data; }
    /**
     * Label of axis value index: the custom label at that x (patched library's labels), else the
     * entry formatter with the first data set's entry nearest that x (none there, or the entry the
     * label before had: no label), else the axis value formatter.
     */
    protected String label(int index) {
        if (index < 0 || index >= h.o.length) return "";
        float value = h.o[index];
        java.util.List<String> custom = h.getLabels();
        if (!custom.isEmpty()) {
            int k = Math.round(value);
            return k >= 0 && k < custom.size() ? custom.get(k) : "";
        }
        if (h.getEntryFormatter() == null) return h.getFormattedLabel(index);
        com.github.mikephil.charting.d.b.e_2<?> set = mLabelData == null ? null : mLabelData.getDataSetByIndex(0);
        com.github.mikephil.charting.data.Entry e = set == null ? null : set.getEntryForXValue(value, Float.NaN);
        if (e == null || e == mLastLabelEntry || Math.abs(e.getX() - value) >= 0.5f) return "";
        mLastLabelEntry = e;
        return h.getFormattedLabel(e);
    }
    /** drawLabel */
    protected void g(Canvas c, String formattedLabel, float x, float y, com.github.mikephil.charting.g.e_2 anchor, float angleDegrees) {
        drawLabel(c, formattedLabel, x, y, anchor, angleDegrees);
    }
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, com.github.mikephil.charting.g.e_2 anchor, float angleDegrees) {
        com.github.mikephil.charting.g.j_2.drawXAxisValue(c, formattedLabel, x, y, e, anchor, angleDegrees);
    }
    @Override
    public void renderGridLines(Canvas c) {
        if (!h.isDrawGridLinesEnabled() || !h.isEnabled()) return;
        d.setColor(h.getGridColor());
        d.setStrokeWidth(h.getGridLineWidth());
        d.setPathEffect(h.getGridDashPathEffect());
        float[] positions = new float[h.q * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i] = h.o[i / 2];
        c_4.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) c.drawLine(positions[i], a_4.contentBottom(), positions[i], a_4.contentTop(), d);
    }
    @Override
    public void renderAxisLine(Canvas c) {
        if (!h.isDrawAxisLineEnabled() || !h.isEnabled()) return;
        f.setColor(h.getAxisLineColor());
        f.setStrokeWidth(h.getAxisLineWidth());
        float y = h.s0() == XAxis.XAxisPosition.TOP ? a_4.contentTop() : a_4.contentBottom();
        c.drawLine(a_4.contentLeft(), y, a_4.contentRight(), y, f);
    }

    // obfuscated names
    @Override public XAxis d() { return h; }
    public void n(Canvas c) { renderAxisLabels(c); }
    public void o(Canvas c) { renderAxisLine(c); }
    public void p(Canvas c) { renderGridLines(c); }
    public void u(Canvas c) { renderLimitLines(c); }
    public void v(Canvas c) {}
}
