// Stand-in for MPAndroidChart's HorizontalBarHighlighter (obfuscated c.e_2); see b.
package com.github.mikephil.charting.c;

public class e_2 extends a {
    public e_2(com.github.mikephil.charting.d.a.a chart) { super(chart); }
}
