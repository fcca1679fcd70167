// Stand-in for MPAndroidChart's IValueFormatter; the chart calls it through b.g_2.b.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter extends com.github.mikephil.charting.b.g_2 {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);

    @Override
    default String b(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        // Any handler that is not a utils ViewPortHandler arrives as null, which the library's
        // renderers never pass.
        return getFormattedValue(value, entry, dataSetIndex, viewPortHandler instanceof ViewPortHandler ? (ViewPortHandler) viewPortHandler : null);
    }
}
