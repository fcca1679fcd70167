/*
 * Draws the x-axis labels with a color per label, looked up by the entry value in a
 * caller-supplied list. An out-of-range index falls back to h.a(). The override builds one x
 * position per axis entry from the centered or plain entry arrays and passes them through c_4.n.
 * It draws only positions that a_4.C accepts, and when h.u0() holds it shifts the first and last
 * labels before drawing.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.widget;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.f.r;
import com.github.mikephil.charting.g.e_2;
import com.github.mikephil.charting.g.h_2;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.g.k_2;

import java.util.List;

public class LimitUpXAxisRenderer extends r {

    /**
     * Colors indexed by the truncated entry value; the list must not be null.
     */
    private List<Integer> colors;

    public LimitUpXAxisRenderer(k_2 viewPortHandler, XAxis xAxis, h_2 trans,List<Integer> colors ) {
        super(viewPortHandler, xAxis, trans);
        this.colors = colors;
    }


    private int colorAt(int index) {
        // Indices below zero, or at or past the list size, fall back to h.a() instead of throwing.
        // With three colors, indices 0 to 2 use the list and 3 uses h.a().
        if (index >= colors.size()) {
            return h.a();
        }
        if (index < 0) {
            return h.a();
        }
        return colors.get(index);
    }

    /**
     * draws the x-labels on the specified y-position
     *
     * @param pos
     */
    @Override
    protected void h(Canvas c, float pos, e_2 anchor) {

        final float labelRotationAngleDegrees = h.r0();
        final boolean centeringEnabled = h.J();

        // pre allocate to save performance (dont allocate in loop)
        float[] positions = new float[h.q * 2];

        // The array holds x,y pairs, but only the even slots are filled, so the y slots stay 0.
        for (int i = 0; i < positions.length; i += 2) {
            // only fill x values
            if (centeringEnabled) {
                positions[i] = h.p[i / 2];
            } else {
                positions[i] = h.o[i / 2];
            }
        }

        c_4.n(positions);

        for (int i = 0; i < positions.length; i+= 2) {

            float x = positions[i];

            if (a_4.C(x)) {
                //找到对应标签
                String label = h.G().a(h.o[i/2], h);
                //找到对应颜色

                int labelColor = colorAt((int) h.o[i/2] );

                e.setColor(labelColor);

                if (h.u0()) {
                    // When there are several labels, the last one may shift left by half its
                    // width. The first label always shifts right by half its width.
                    if (i / 2 == h.q - 1 && h.q > 1) {

                        float width = Utils.calcTextWidth(e, label);

                        if (width > a_4.H() * 2 && x + width > a_4.m())
                            x -= width / 2;

                    } else if (i == 0) { // avoid clipping of the first

                        float width = Utils.calcTextWidth(e, label);
                        x += width / 2;
                    }
                }
                g(c, label, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }
}
