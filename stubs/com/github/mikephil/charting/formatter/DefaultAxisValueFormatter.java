// Stand-in for MPAndroidChart's DefaultAxisValueFormatter: axis value with the axis' decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import java.text.DecimalFormat;

public class DefaultAxisValueFormatter implements IAxisValueFormatter {
    /**
     * Keeps no digit count, so there is no getDecimalDigits, unlike the library.
     */
    private final DecimalFormat format;
    public DefaultAxisValueFormatter(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) { if (i == 0) b.append("."); b.append("0"); }
        format = new DecimalFormat("###,###,###,##0" + b);
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) { return format.format(value); }
}
