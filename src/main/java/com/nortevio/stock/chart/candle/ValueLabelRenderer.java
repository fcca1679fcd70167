/*
 * Draws y-axis labels for the base renderer u, with colour chosen by index relative to a middle
 * index. Labels below the middle use the flat colour, labels above it use the up colour, and a
 * label matching it uses the common text colour. The y of each label may be moved up or down to
 * stay inside the bounds returned by a_4.j() and a_4.f().
 */
package com.nortevio.stock.chart.candle;

import android.graphics.Canvas;

import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.FloatCompare;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.f.u;
import com.github.mikephil.charting.g.h_2;
import com.github.mikephil.charting.g.k_2;

public class ValueLabelRenderer extends u{
    public ValueLabelRenderer(k_2 viewPortHandler, YAxis yAxis, h_2 trans) {
        super(viewPortHandler, yAxis, trans);
    }


    @Override
    protected void e(Canvas c, float fixedPosition, float[] positions, float offset) {
        // draw the y-labels
        int from = h.C0() ? 0 : 1;
        int to = h.F0() ? h.q
                : h.q - 1;

        // For an even to, (to - 1) / 2.0 falls between two indices, for example 2.5 when to = 6.
        // For an odd to, integer division picks the centre index, for example 2 when to = 5.
        double mid;
        if(to % 2 == 0){
            mid  = (to - 1) / 2.0;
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
            // The y of label i is read from the odd slot i * 2 + 1 of positions, which holds x, y
            // pairs.
            float txY = positions[i * 2 + 1] + offset;
            // 向上偏移会超出上边界时改为向下偏移，超出下边界时向上偏移
            if (h.A0()) {
                // With an offset of 10 and h.e() of 4, upY is 15 px above txY, and the downward
                // alternative is 15 px below it.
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
