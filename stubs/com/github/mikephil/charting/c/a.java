// Stand-in for MPAndroidChart's BarHighlighter (obfuscated c.a); see b.
package com.github.mikephil.charting.c;

public class a extends b<com.github.mikephil.charting.d.a.a> {
    public a(com.github.mikephil.charting.d.a.a chart) { super(chart); }
}
