package com.nortevio.stock.chart.widget.adapter;

import com.github.mikephil.charting.b.i_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.k_2;

/**
 * The counters persist between calls, so slices must be formatted in order, one group at a time.
 * For example, 33% and 33% leave 34%.
 */
public class PercentValueFormatter extends i_2 {

    private int entryIndex = 0;
    private int lastValue = 0;
    public int groupSize = 2;

    // the last slice of each group takes the remainder so the shown percentages add up to 100
    @Override
    public String b(float value, Entry entry, int dataSetIndex, k_2 viewPortHandler) {
        String vaule;
        if (entryIndex % groupSize < groupSize - 1) {
            lastValue += Integer.parseInt(a.format(value));
            vaule = Integer.parseInt(a.format(value)) + "%";
        } else {
            vaule = 100 - lastValue + "%";
            lastValue = 0;
        }
        entryIndex++;
        return vaule;
    }

}
