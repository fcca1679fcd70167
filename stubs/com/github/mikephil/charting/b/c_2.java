// Stand-in for MPAndroidChart's DefaultValueFormatter (obfuscated b.c_2): a value with a fixed
// number of decimals.
package com.github.mikephil.charting.b;

import java.text.DecimalFormat;

public class c_2 implements g_2, e_2 {
    protected DecimalFormat mFormat;
    protected int mDecimalDigits;

    public c_2(int digits) { a(digits); }

    /** setup(digits) */
    public void a(int digits) {
        mDecimalDigits = digits;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            if (i == 0) b.append(".");
            b.append("0");
        }
        mFormat = new DecimalFormat("###,###,###,##0" + b);
    }
    public int getDecimalDigits() { return mDecimalDigits; }

    @Override
    public String b(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        return mFormat.format(value);
    }
    @Override
    public String a(float value, com.github.mikephil.charting.components.AxisBase axis) { return mFormat.format(value); }
}
