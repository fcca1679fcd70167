// Stand-in for MPAndroidChart's YAxisRendererHorizontalBarChart (obfuscated f.v); see u. The value
// axis runs across: label values take the first coordinate, labels stand along the top (left axis)
// or bottom (right axis) edge of the content, grid lines run down.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import android.graphics.Paint;

public class v extends u {
    public v(com.github.mikephil.charting.g.k_2 viewPortHandler, com.github.mikephil.charting.components.YAxis yAxis, com.github.mikephil.charting.g.h_2 trans) { super(viewPortHandler, yAxis, trans); }

    @Override
    protected float[] getTransformedPositions() {
        float[] positions = new float[h.q * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i] = h.o[i / 2];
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
        e.setTextAlign(Paint.Align.CENTER);
        float textHeight = com.github.mikephil.charting.g.j_2.calcTextHeight(e, "A");
        // Ignores the label position, so outside labels also sit inside the content, and uses the
        // axis' y offset where the library uses a fixed 2.5 dp gap and draws outside labels beyond
        // the edge.
        float y = h.getAxisDependency() == com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT
                ? a_4.contentTop() + textHeight + h.getYOffset() : a_4.contentBottom() - h.getYOffset();
        int from = h.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = h.isDrawTopYLabelEntryEnabled() ? h.q : (h.q - 1);
        for (int i = from; i < to; i++) c.drawText(h.getFormattedLabel(i), positions[i * 2], y, e);
    }
    @Override
    public void renderGridLines(Canvas c) {
        if (!h.isEnabled() || !h.isDrawGridLinesEnabled()) return;
        d.setColor(h.getGridColor());
        d.setStrokeWidth(h.getGridLineWidth());
        d.setPathEffect(h.getGridDashPathEffect());
        float[] positions = getTransformedPositions();
        for (int i = 0; i < positions.length; i += 2) c.drawLine(positions[i], a_4.contentTop(), positions[i], a_4.contentBottom(), d);
    }
}
