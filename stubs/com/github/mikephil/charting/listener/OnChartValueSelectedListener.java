// Stand-in for MPAndroidChart's OnChartValueSelectedListener. It is also the listener under its
// obfuscated name (e.d_2), so a chart's two setters never clash (e.g. on null).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener extends com.github.mikephil.charting.e.d_2 {
    void onValueSelected(Entry e, Highlight h);
    void onNothingSelected();
    @Override default void Y0(Entry e, com.github.mikephil.charting.c.d_2 h) { onValueSelected(e, Highlight.from(h)); }
    @Override default void R() { onNothingSelected(); }
}
