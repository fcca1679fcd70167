/*
 * Draws axis labels through an override of h, which passes its arguments straight to
 * drawEdgeLabels. When h.q is above two, each position accepted by a_4.C gets a label formatted
 * from the matching h.o value. That label is nudged inward near the ends when h.u0() is true.
 * Otherwise only the first and last values of h.o are drawn, placed half their text width inside
 * a_4.h() and a_4.i(), so a short axis shows its two end values flush with both sides.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import android.graphics.Canvas;

import com.github.mikephil.charting.f.r;

/**
 * <p> description: 标签不多于两个时只在左右两端绘制首尾标签 </p>
 */
public class HistogramEdgeLabelRenderer extends r {

    public HistogramEdgeLabelRenderer(com.github.mikephil.charting.g.k_2 viewPortHandler,
                                      com.github.mikephil.charting.components.XAxis xAxis,
                                      com.github.mikephil.charting.g.h_2 trans) {
        super(viewPortHandler, xAxis, trans);
    }

    private void drawEdgeLabels(Canvas c, float pos, com.github.mikephil.charting.g.e_2 anchor) {

        final float labelRotationAngleDegrees = h.r0();
        boolean centeringEnabled = h.J();

        // Two slots per label: even indices take the value and odd slots stay 0, and the whole
        // array goes through c_4.n before any x is read.
        float[] positions = new float[h.q * 2];

        for (int i = 0; i < positions.length; i += 2) {
            if (centeringEnabled) {
                // With centering on, positions come from h.p, but the label text below is still
                // formatted from h.o.
                positions[i] = h.p[i / 2];
            } else {
                positions[i] = h.o[i / 2];
            }
        }

        c_4.n(positions);

        if (h.q > 2) {
            for (int i = 0; i < positions.length; i += 2) {
                float x = positions[i];
                if (a_4.C(x)) {
                    // 通过轴的格式化器获取标签文本
                    String label = h.G().a(h.o[i / 2], h);
                    if (h.u0()) {
                        // shift a wide label that runs past the chart width
                        if (i == h.q - 1 && h.q > 1) {
                            float width = com.github.mikephil.charting.utils.Utils.calcTextWidth(e, label);
                            if (width > a_4.H() * 2.0f &&
                                    x + width > a_4.m()) {
                                x -= width / 2;
                            }
                        } else if (i == 0) { // avoid clipping of the first
                            float width = com.github.mikephil.charting.utils.Utils.calcTextWidth(e, label);
                            if (x - width / 2 < a_4.h()) {
                                x += width / 2;
                            }
                        } else if (i == positions.length - 2) { // avoid clipping of the last
                            float width = com.github.mikephil.charting.utils.Utils.calcTextWidth(e, label);
                            if (x + width / 2 > a_4.i()) {
                                x -= width / 2;
                            }
                        }
                    }
                    g(c, label, x, pos, anchor, labelRotationAngleDegrees);

                }
            }
        } else {
            // This branch is reached when h.q is 0, 1 or 2. The first label's centre x is a_4.h()
            // plus half its text width, so a label 40 wide is centred 20 past that bound and its
            // left edge meets it.
            String label = h.G().a(h.o[0], h);
            float width = com.github.mikephil.charting.utils.Utils.calcTextWidth(e, label);
            g(c, label, a_4.h() + width / 2, pos, anchor, labelRotationAngleDegrees);

            // When h.o holds a single value, only the left label is drawn. Otherwise the last
            // value mirrors the first at a_4.i() minus half its width.
            if (h.o.length > 1) {
                String label2 = h.G().a(h.o[h.o.length - 1], h);
                float width2 = com.github.mikephil.charting.utils.Utils.calcTextWidth(e, label2);
                g(c, label2, a_4.i() - width2 / 2, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }

    @Override
    protected void h(Canvas c, float fixedPosition, com.github.mikephil.charting.g.e_2 anchor) {
        drawEdgeLabels(c, fixedPosition, anchor);
    }
}
