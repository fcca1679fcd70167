// Stand-in for MPAndroidChart's YAxisRenderer (obfuscated f.u): y label values; labels (e),
// grid lines and the axis line are drawn in a plain way.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.YAxis;

public class u extends a {
    protected YAxis h;
    protected com.github.mikephil.charting.components.YAxis mYAxis;

    public u(com.github.mikephil.charting.g.k_2 viewPortHandler, YAxis yAxis, com.github.mikephil.charting.g.h_2 trans) {
        super(viewPortHandler, trans, yAxis);
        h = yAxis;
        if (yAxis instanceof com.github.mikephil.charting.components.YAxis) mYAxis = (com.github.mikephil.charting.components.YAxis) yAxis;
        e.setColor(android.graphics.Color.BLACK);
        e.setTextSize(com.github.mikephil.charting.g.j_2.convertDpToPixel(10f));
    }

    protected float[] getTransformedPositions() {
        float[] positions = new float[h.q * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i + 1] = h.o[i / 2];
        c_4.pointValuesToPixel(positions);
        return positions;
    }
    @Override
    public void renderAxisLabels(Canvas c) {
        if (!h.isEnabled() || !h.isDrawLabelsEnabled()) return;
        float[] positions = getTransformedPositions();
        e.setTypeface(h.getTypeface());
        e.setTextSize(h.getTextSize());
        e.setColor(h.getTextColor());
        float xoffset = h.getXOffset();
        float yoffset = com.github.mikephil.charting.g.j_2.calcTextHeight(e, "A") / 2.5f + h.getYOffset();
        boolean left = h.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = h.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float xPos;
        if (left) {
            e.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            xPos = outside ? a_4.offsetLeft() - xoffset : a_4.offsetLeft() + xoffset;
        } else {
            e.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            xPos = outside ? a_4.contentRight() + xoffset : a_4.contentRight() - xoffset;
        }
        e(c, xPos, positions, yoffset);
    }
    /** drawYLabels */
    protected void e(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = h.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = h.isDrawTopYLabelEntryEnabled() ? h.q : (h.q - 1);
        for (int i = from; i < to; i++) c.drawText(h.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, e);
    }
    @Override
    public void renderGridLines(Canvas c) {
        if (!h.isEnabled() || !h.isDrawGridLinesEnabled()) return;
        d.setColor(h.getGridColor());
        d.setStrokeWidth(h.getGridLineWidth());
        d.setPathEffect(h.getGridDashPathEffect());
        float[] positions = getTransformedPositions();
        // Draws each grid line unclipped and never draws the zero line, even when the axis enables
        // it, unlike the library's YAxisRenderer.
        for (int i = 0; i < positions.length; i += 2) c.drawLine(a_4.contentLeft(), positions[i + 1], a_4.contentRight(), positions[i + 1], d);
    }
    @Override
    public void renderAxisLine(Canvas c) {
        if (!h.isEnabled() || !h.isDrawAxisLineEnabled()) return;
        f.setColor(h.getAxisLineColor());
        f.setStrokeWidth(h.getAxisLineWidth());
        float x = h.getAxisDependency() == YAxis.AxisDependency.LEFT ? a_4.contentLeft() : a_4.contentRight();
        c.drawLine(x, a_4.contentTop(), x, a_4.contentBottom(), f);
    }

    // obfuscated names
    @Override public YAxis d() { return h; }
    public void j(Canvas c) { renderAxisLabels(c); }
    public void k(Canvas c) { renderAxisLine(c); }
    public void l(Canvas c) { renderGridLines(c); }
    public void m(Canvas c) { renderLimitLines(c); }
}
