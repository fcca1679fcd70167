/*
 * Labels chart axis values as whole percents, truncating any fraction toward zero, so 12.7 becomes
 * "12%".
 */
package com.soltetec.newstar.module.ai.animation;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class PercentAxisFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int)value + "%";
    }
}
