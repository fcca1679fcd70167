/*
 * Overrides the base renderer u's e method to draw y-axis labels, colouring each one by whether
 * its index is below, at or above a middle index. Index 0 is included only when h.C0() is true,
 * and the last index is h.q or h.q - 1 depending on h.F0(). Each label is drawn at fixedPosition,
 * with its y taken from positions.
 */
package com.nortevio.stock.chart.candle;

import android.graphics.Canvas;

import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.FloatCompare;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.f.u;
import com.github.mikephil.charting.g.h_2;
import com.github.mikephil.charting.g.k_2;

/**
 * Y轴文字标签渲染器
 */

public class TextLabelRenderer extends u {

    public TextLabelRenderer(k_2 viewPortHandler, YAxis yAxis, h_2 trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void e(Canvas c, float fixedPosition, float[] positions, float offset) {
        // draw the y-labels
        int from = h.C0() ? 0 : 1;
        int to = h.F0() ? h.q
                : h.q - 1;

        // When to = 5, mid is 2, so index 2 gets the common text colour, indices 0 and 1 the flat
        // colour, and 3 and 4 the up colour. When to = 6, mid is 2.5, halfway between indices 2
        // and 3.
        double mid;
        if(to % 2 == 0){
            mid  = to / 2.0 - 0.5;
        }else {
            mid = to/2 + 1 - 1;
        }

        for (int i = from; i < to; i++) {
            int color;
            if (FloatCompare.approxEquals(i, (float) mid)) {
                color = ChartTheme.current.common.textColor;
            } else {
                color = ChartTheme.current.axisLabel.upColor;
                if (i < mid) {
                    color = ChartTheme.current.axisLabel.flatColor;
                }
            }

            e.setColor(color);
            String text = h.v(i);
            // positions holds interleaved x, y pairs, so the y of label i is at index i * 2 + 1.
            float txY = positions[i * 2 + 1] + offset;
            // 向上偏移会超出上边界时改为向下偏移，超出下边界时向上偏移
            if (h.A0()) {
                // The shift is 2.5 times (offset - h.e()), so an offset of 10 with h.e() of 4
                // moves the label 15 px.
                float upY = txY - (offset - h.e()) * 2.5f;
                if (upY < a_4.j()) {
                    txY = txY + (offset - h.e()) * 2.5f;
                } else if (txY > a_4.f()) {
                    txY = upY;
                }
            }
            c.drawText(text, fixedPosition, txY, e);
        }
    }

}
