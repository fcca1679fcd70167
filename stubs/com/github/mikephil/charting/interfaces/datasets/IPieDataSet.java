// Stand-in for MPAndroidChart's IPieDataSet; PieDataSet implements it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends com.github.mikephil.charting.d.b.e_2<PieEntry> {
    float getSliceSpace();
    float getSelectionShift();
}
