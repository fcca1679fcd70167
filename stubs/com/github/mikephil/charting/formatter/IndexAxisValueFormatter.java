// Stand-in for MPAndroidChart's IndexAxisValueFormatter; the work is in b.h_2.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import java.util.Collection;

public class IndexAxisValueFormatter extends com.github.mikephil.charting.b.h_2 implements IAxisValueFormatter {
    public IndexAxisValueFormatter() {}
    public IndexAxisValueFormatter(String[] values) { super(values); }
    public IndexAxisValueFormatter(Collection<String> values) { super(values); }
    @Override
    public String getFormattedValue(float value, AxisBase axis) { return super.a(value, axis); }
    @Override
    public String a(float value, AxisBase axis) { return super.a(value, axis); }
}
