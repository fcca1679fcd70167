// Stand-in for the newchart fork's DefaultValueFormatter: a value with a fixed
// number of decimals; a(digits) gives a formatter for other digits.
package com.newchart.charting.formatter;

import h.f.a.c.f_2;
import h.f.a.c.h_2;

import java.text.DecimalFormat;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.YAxis;

public class DefaultValueFormatter implements h_2, f_2 {
    protected DecimalFormat mFormat;
    protected int mDigits;

    public DefaultValueFormatter(int digits) {
        mDigits = digits;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) { if (i == 0) b.append("."); b.append("0"); }
        mFormat = new DecimalFormat("###,###,###,##0" + b);
    }
    /** the same formatter with other digits */
    public DefaultValueFormatter a(int digits) { return new DefaultValueFormatter(digits); }
    @Override
    public String b(float value, YAxis yAxis) { return mFormat.format(value); }
    @Override
    public String a(float value, com.newchart.charting.data.Entry entry, ViewPortHandler viewPortHandler) { return mFormat.format(value); }
}
