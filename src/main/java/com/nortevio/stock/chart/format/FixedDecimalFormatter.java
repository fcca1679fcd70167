/*
 * Sends every value through ChartFormatter.formatLargeFloat with two decimal places, so both
 * overridden methods return the same text for the same number, whatever entry, axis or highlight
 * comes with it.
 */
package com.nortevio.stock.chart.format;

import com.nortevio.stock.chart.util.ChartFormatter;
import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.b.g_2;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.k_2;

public class FixedDecimalFormatter implements g_2, e_2 {
    @Override
    public String a(float value, AxisBase axis) {
        return formatFixed2(value);
    }

    @Override
    public String b(float value, Entry entry, int dataSetIndex,
                    k_2 highlight) {
        return formatFixed2(value);
    }

    private String formatFixed2(float value) {
        return ChartFormatter.formatLargeFloat(value, 2);
    }
}
