/*
 * Draws axis labels and can swap the formatter's text for a caller-supplied list of strings. The
 * override of h forwards to drawLabels, which builds the position array and then picks a path.
 * When customLabelsEnabled is set and customLabels is non-null and non-empty, drawCustomLabels
 * takes each label from the list by position index. Otherwise each label comes from h.G().a on the
 * matching h.o value. Both paths share the a_4.C test and the edge nudging applied when h.u0() is
 * true. The two setters are independent, so custom text appears only after both have been called.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import android.graphics.Canvas;

import com.github.mikephil.charting.f.r;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义标签渲染器，支持使用自定义标签列表
 */
public class HistogramLabelAxisRenderer extends r {

    /**
     * Held by reference as passed to setCustomLabels, so later edits to the caller's list show up
     * on the next draw.
     */
    private List<String> customLabels;

    private boolean customLabelsEnabled = false;

    public HistogramLabelAxisRenderer(com.github.mikephil.charting.g.k_2 viewPortHandler,
                                      com.github.mikephil.charting.components.XAxis xAxis,
                                      com.github.mikephil.charting.g.h_2 trans) {
        super(viewPortHandler, xAxis, trans);
    }

    private void drawLabels(Canvas c, float pos, com.github.mikephil.charting.g.e_2 anchor) {
        final float labelRotationAngleDegrees = h.r0();
        boolean centeringEnabled = h.J();

        // Even slots hold the values and odd slots stay 0. c_4.n runs on the whole array before
        // any x is read.
        float[] positions = new float[h.q * 2];

        for (int i = 0; i < positions.length; i += 2) {
            if (centeringEnabled) {
                positions[i] = h.p[i / 2];
            } else {
                positions[i] = h.o[i / 2];
            }
        }

        c_4.n(positions);

        // An empty or missing list falls back to formatted values, even when custom labels are
        // enabled.
        if (customLabelsEnabled && customLabels != null && customLabels.size() > 0) {
            drawCustomLabels(c, customLabels, positions, pos, anchor, labelRotationAngleDegrees);
        } else {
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
        }
    }

    private void drawCustomLabels(Canvas c, List<String> labels, float[] positions,
                                  float pos, com.github.mikephil.charting.g.e_2 anchor, float labelRotationAngleDegrees) {
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (a_4.C(x)) {
                int labelIndex = i / 2;
                // Positions past the end of the list get no label. For example, five positions
                // with three strings draw only the first three, and any strings beyond the
                // position count are never shown.
                if (labelIndex < labels.size()) {
                    String label = labels.get(labelIndex);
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
        }
    }

    @Override
    protected void h(Canvas c, float fixedPosition, com.github.mikephil.charting.g.e_2 anchor) {
        drawLabels(c, fixedPosition, anchor);
    }

    /**
     * Read on the next draw. Enabling this before a list is set leaves the formatter path in use.
     */
    public void setCustomLabelsEnabled(boolean enabled) {
        this.customLabelsEnabled = enabled;
    }

    /**
     * 设置自定义标签列表
     */
    public void setCustomLabels(@NotNull List<String> labels) {
        this.customLabels = labels;
    }
}
