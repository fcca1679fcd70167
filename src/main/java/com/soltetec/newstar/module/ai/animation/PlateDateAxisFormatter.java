/*
 * Labels a chart axis with month-and-day dates from the plate rate list given to the constructor,
 * using each axis value as an index into that list.
 */
package com.soltetec.newstar.module.ai.animation;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.sina.ggt.httpprovider.data.ai.PlateRateResult;

import java.util.ArrayList;

public class PlateDateAxisFormatter implements IAxisValueFormatter {

    private ArrayList<PlateRateResult.PlateRate> plateRates;

    public PlateDateAxisFormatter(ArrayList<PlateRateResult.PlateRate> plateRates) {
        this.plateRates = plateRates;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so 2.9 reads item 2.
        return TimeFormatter.formatMonthDay(plateRates.get((int) value).date);
    }
}
