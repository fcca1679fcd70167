// Stand-in for MPAndroidChart's HorizontalBarChart; laid out like BarChart here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) { super(context); }
    public HorizontalBarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void x() {
        super.x();
        setHighlighter(new com.github.mikephil.charting.c.e_2(this));
    }
    // obfuscated name
    public void n() { fitScreen(); }
}
