/*
 * Draws axis labels at transformed positions, pulling back inside any label that reaches a_4.j()
 * or a_4.f(), by the label's own text height.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.f.s;

public class ValueLabelRenderer extends s {

    public ValueLabelRenderer(com.github.mikephil.charting.g.k_2 viewPortHandler,
                              com.github.mikephil.charting.components.XAxis xAxis,
                              com.github.mikephil.charting.g.h_2 trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans, chart);
    }

    @Override
    protected void h(Canvas c, float fixedPosition, com.github.mikephil.charting.g.e_2 pointAxesContainer) {
        float align = h.r0();
        boolean isReverse = h.J();
        // Two slots per value, with only the odd slots filled: from h.p when h.J() holds and from
        // h.o otherwise. i >> 1 maps a slot to its value; for example, h.q of 3 gives 6 slots,
        // with values at 1, 3 and 5.
        int count = h.q << 1;
        float[] positions = new float[count];

        for (int i = 0; i < count; i += 2) {
            if (isReverse) {
                positions[i + 1] = h.p[i >> 1];
            } else {
                positions[i + 1] = h.o[i >> 1];
            }

        }
        c_4.n(positions);

        for (int i = 0; i < count; i += 2) {
            float y = positions[i + 1];
            if (a_4.D(y)) {
                String label = h.G().a(h.o[i >> 1], h);
                Rect textBounds = new Rect();
                e.getTextBounds(label, 0, label.length(), textBounds);
                // A label at or above a_4.j() moves down by its height, and one at or past a_4.f()
                // moves up by its height, so the text stays between the two.
                if (y <= a_4.j()) {
                    y = a_4.j() + textBounds.height();
                } else if (y >= a_4.f()) {
                    y = a_4.f() - textBounds.height();
                }
                this.g(c, label, fixedPosition, y, pointAxesContainer, align);
            }
        }
    }
}
