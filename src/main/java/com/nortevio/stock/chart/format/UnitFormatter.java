/*
 * Formats values with two decimals plus the unit set through setUnit, clamping negatives to zero
 * before calling ChartFormatter.formatWithUnit.
 */
package com.nortevio.stock.chart.format;

import com.nortevio.stock.chart.util.ChartFormatter;
import com.github.mikephil.charting.b.c_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.k_2;

public class UnitFormatter extends c_2 {
    /**
     * Stays null until setUnit is called, and is passed on to formatWithUnit as it is.
     */
    private String unit;

    public UnitFormatter() {
        super(0);
    }

    @Override
    public String b(float value, Entry entry, int dataSetIndex, k_2 highlight) {
        return formatValue(value);
    }

    private String formatValue(float value) {
        if (value < 0) {
            value = 0;
        }
        return ChartFormatter.formatWithUnit(Double.parseDouble(String.valueOf(value)), 2, unit);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
