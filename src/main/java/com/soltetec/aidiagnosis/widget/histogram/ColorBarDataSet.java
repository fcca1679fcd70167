/*
 * Colours each bar by comparing a parallel list of values with a threshold, rather than by the
 * entries themselves.
 */
package com.soltetec.aidiagnosis.widget.histogram;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class ColorBarDataSet extends BarDataSet {
    private ArrayList<Float> values;
    private float threshold;

    public ColorBarDataSet(ArrayList<Float> dataSet, float threshold, List<BarEntry> yVals, String label) {
        super(yVals, label);
        this.values = dataSet;
        this.threshold = threshold;
    }

    @Override
    public int getColor(int index) {
        // Values at or below the threshold get mColors[0] and values above it get mColors[1]; for
        // example, a threshold of 5 over [3, 5, 8] gives 0, 0, 1. At least two colours are needed
        // once any value exceeds the threshold. An index past the list returns 0, a fully
        // transparent colour int.
        if (values.size() > index) {
            if (values.get(index) < threshold) {
                return mColors.get(0);
            } else if (values.get(index) > threshold) {
                return mColors.get(1);
            } else {
                return mColors.get(0);
            }
        }
        return 0;
    }
}
