/*
 * Formats float values with a fixed number of decimal places by building a DecimalFormat pattern
 * from the count; setDecimalPlaces rebuilds the pattern only when the count actually changes.
 */
package com.nortevio.stock.chart.format;

import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class DecimalPlacesFormatter implements e_2 {
    protected DecimalFormat format;
    protected int decimalPlaces = 0;

    public DecimalPlacesFormatter(int decimalPlaces) {
        applyDecimalPlaces(decimalPlaces);
    }

    @Override
    public String a(float value, AxisBase axis) {
        if (format != null) {
            return format.format(value);
        }
        return "";
    }

    public void setDecimalPlaces(int decimalPlaces) {
        if (this.decimalPlaces != decimalPlaces) {
            applyDecimalPlaces(decimalPlaces);
        }
    }

    /**
     * Builds "#0" plus a point and one zero per place, so 3 gives "#0.000" and 1.23456 prints
     * "1.235"; a count of zero or below leaves "#0", which prints whole numbers.
     */
    private void applyDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0 ; i < decimalPlaces; i++) {
            if (i == 0) {
                buffer.append(".");
            }
            buffer.append("0");
        }
        format = new DecimalFormat("#0" + buffer.toString());
    }
}
