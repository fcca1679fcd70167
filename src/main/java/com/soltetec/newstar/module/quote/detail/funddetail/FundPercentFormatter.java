/*
 * Turns chart float values into percent text with thousands grouping and one decimal place. The
 * axis-label method and the per-entry value method share a single pattern, so axis labels and
 * value labels always look the same.
 */
package com.soltetec.newstar.module.quote.detail.funddetail;

import com.github.mikephil.charting.b.g_2;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.k_2;

import java.text.DecimalFormat;

public class FundPercentFormatter implements g_2, com.github.mikephil.charting.b.e_2  {

    /**
     * Keeps exactly one decimal and a leading zero. For example, 1234.56f becomes "1,234.6" in a
     * locale that groups with commas, and " %" is then appended.
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String a(float value, AxisBase axis) {
        return decimalFormat.format(value) + " %";
    }

    @Override
    public String b(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, k_2 viewPortHandler) {
        return decimalFormat.format(value) + " %";
    }
}
