/*
 * Renders a fraction as a percentage with two decimals and a trailing " %", multiplying by 100
 * first, so 0.25 becomes "25.00 %".
 */
package com.nortevio.stock.chart.format;

import com.github.mikephil.charting.b.i_2;
import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class PercentFormatter extends i_2 {
    protected DecimalFormat format;

    public PercentFormatter() {
        format = new DecimalFormat("0.00");
    }

    @Override
    public String a(float value, AxisBase axis) {
        return format.format(value * 100) + " %";
    }
}
