/*
 * Formats values with two decimals and a unit string through ChartFormatter; when signed is set,
 * negatives go to formatNegative, and otherwise they are clamped to zero before formatWithUnit.
 */
package com.nortevio.stock.chart.format;

import com.nortevio.stock.chart.util.ChartFormatter;
import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.b.g_2;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.k_2;

public class SignedUnitFormatter implements g_2, e_2 {
    /**
     * Default unit used until setUnit replaces it.
     */
    private String unit = "手";
    private boolean signed;

    /**
     * Converting through String.valueOf keeps the float's short decimal form, so 0.1f becomes 0.1
     * rather than 0.10000000149011612 as a plainly widened double would.
     */
    private String formatWithUnit(float value) {
        if (signed && value < 0) {
            return ChartFormatter.formatNegative(Double.parseDouble(String.valueOf(value)), 2, unit);
        } else {
            if (value < 0) {
                value = 0;
            }
            return ChartFormatter.formatWithUnit(Double.parseDouble(String.valueOf(value)), 2, unit);
        }
    }

    @Override
    public String a(float value, AxisBase axis) {
        return formatWithUnit(value);
    }

    @Override
    public String b(float value, Entry entry, int dataSetIndex, k_2 highlight) {
        return formatWithUnit(value);
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
