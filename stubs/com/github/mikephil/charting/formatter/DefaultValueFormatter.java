// Stand-in for MPAndroidChart's DefaultValueFormatter; the work is in b.c_2.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DefaultValueFormatter extends com.github.mikephil.charting.b.c_2 implements IValueFormatter {
    public DefaultValueFormatter(int digits) { super(digits); }
    public void setup(int digits) { a(digits); }
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
    @Override
    public String b(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        return IValueFormatter.super.b(value, entry, dataSetIndex, viewPortHandler);
    }
}
