/*
 * Returns an empty string from both overridden methods, whatever value, entry, axis or highlight
 * is passed, so anything formatted through it shows as blank text.
 */
package com.nortevio.stock.chart.format;

import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.b.g_2;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.k_2;

public class EmptyFormatter implements g_2, e_2 {
    @Override
    public String a(float value, AxisBase axis) {
        return "";
    }

    @Override
    public String b(float value, Entry entry, int dataSetIndex, k_2 highlight) {
        return "";
    }
}
