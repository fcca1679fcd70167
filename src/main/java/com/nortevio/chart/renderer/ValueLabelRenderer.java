/*
 * Draws numeric value labels, rounded to a set number of decimal places. Overrides a and b use
 * different fixed colours, and b also moves the text down by its height. Both parse valueText as a
 * float, format it with DecimalMath.formatScale, then keep the left edge inside the viewport when
 * one is available. The candle renderer sets decimalPlaces through setDecimalPlaces.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.nortevio.chart.util.DecimalMath;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.utils.ViewPortHandler;

public class ValueLabelRenderer extends h.f.a.g.f_2 {
    /**
     * The default is two decimal places until setDecimalPlaces is called.
     */
    private int decimalPlaces = 2;
    private ViewPortHandler viewPortHandler;

    public ValueLabelRenderer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    @Override
    public void a(Canvas c, String valueText, float x, float y) {
        // Float.parseFloat throws NumberFormatException for text that is not numeric, and in that
        // case nothing is drawn.
        String text = DecimalMath.formatScale(Float.parseFloat(valueText), decimalPlaces);
        // The colour is set before the empty check, so it stays on the paint even when the method
        // returns without drawing.
        a_4.setColor(Color.parseColor("#E11529"));
        if (TextUtils.isEmpty(text)){
            return;
        }
        float width = a_4.measureText(text);
        // left is half of x minus the width. For example, x 200 and width 40 give 80.
        float left = (x - width) / 2;
        if (viewPortHandler != null) {
            // Keeps the text within [0, contentRight() - width]. Example: contentRight() 300, width 50, left 280 gives
            // 250. Text wider than contentRight() is pinned at 0.
            left = Math.max(0, Math.min(viewPortHandler
                    .contentRight() - width, left));
        }
        c.drawText(text, left, y, a_4);
    }

    @Override
    public void b(Canvas c, String valueText, float x, float y) {
        // This follows the same parse and format steps as a(), with its own fixed colour.
        String text = DecimalMath.formatScale(Float.parseFloat(valueText), decimalPlaces);
        a_4.setColor(Color.parseColor("#1BAA3C"));
        if (TextUtils.isEmpty(text)){
            return;
        }
        float width = a_4.measureText(text);
        float left = (x - width) / 2;
        // Unlike a(), this moves the text down by the height that Utils.calcTextHeight gives for it.
        y += Utils.calcTextHeight(a_4, text);
        if (viewPortHandler != null) {
            left = Math.max(0, Math.min(viewPortHandler
                    .contentRight() - width, left));
        }
        c.drawText(text, left, y, a_4);

    }


    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }
}
