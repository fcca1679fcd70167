/*
 * Builds MPAndroidChart bar and line data from a list of floats, where each element's list index
 * becomes its x value. It also sets a chart's axis, description and legend flags as a group.
 * createBarData also changes the x axis of the chart it is given, so that chart must be the one
 * that will show the returned data. createLineData wraps a single set made by createLineDataSet.
 * Both decoration methods turn scaling off.
 */
package com.soltetec.newstar.support.utils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.soltetec.newstar.base.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {
    public static BarData createBarData(BarLineChartBase chart, List<Float> list, String label, int positiveColor, int negativeColor) {
        BarData data = new BarData();
        ArrayList<BarEntry> dataSets = new ArrayList<>();
        // Bars sit at x = 0, 1, 2 and so on. The list must hold no null, because unboxing a null
        // Float throws.
        for (int i = 0; i < list.size(); i++) {
            Float num = list.get(i);
            BarEntry barEntry = new BarEntry(i, num.floatValue());
            // Zero is not above 0.0f, so a zero bar takes negativeColor. Only strictly positive
            // values get positiveColor.
            if (num.floatValue() > 0.0f) {
                barEntry.setColor(positiveColor);
            } else {
                barEntry.setColor(negativeColor);
            }
            dataSets.add(barEntry);
        }
        BarDataSet barValue = new BarDataSet(dataSets, label);
        barValue.setValueTextSize(10.0f);
        barValue.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Value labels use NumberFormatUtils with two decimals instead of the data set's default
        // formatter.
        barValue.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            return NumberFormatUtils.formatFloatTwoDecimals(value);
        });
        data.addDataSet(barValue);
        // Bars are one x unit apart, so a width of 0.5 leaves half a unit of gap between
        // neighbours.
        data.setBarWidth(0.5f);
        // Leave half a bar of space on both ends of the x axis
        AxisBase x_axis = chart.getXAxis();
        x_axis.Y(-0.5f);
        // The subtraction is done in double and then cast. For 4 bars at x 0 to 3 it gives 3.5,
        // and an empty list gives -0.5.
        x_axis.X((float) (list.size() - 0.5));
        return data;
    }

    public static LineData createLineData(List<Float> list, String label, int color) {
        LineData data = new LineData();
        data.addDataSet(createLineDataSet(list, label, color));
        return data;
    }

    /**
     * Entries are built the same way as in createBarData, with the index as x. Value drawing is
     * off, so the text colour and size only show if a caller turns values back on.
     */
    public static LineDataSet createLineDataSet(List<Float> list, String label, int color) {
        ArrayList<Entry> dataSets = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dataSets.add(new Entry(i, list.get(i).floatValue()));
        }
        LineDataSet lineValue = new LineDataSet(dataSets, label);
        lineValue.setColor(color);
        lineValue.setCircleColor(color);
        lineValue.setValueTextColor(color);
        lineValue.setCircleSize(1.0f);
        lineValue.setDrawValues(false);
        lineValue.setValueTextSize(10.0f);
        lineValue.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineValue;
    }

    /**
     * Makes the same axis calls as disableChartDecorations but passes true to several of them, so
     * the two give the axes different settings. Both pass false to the description and legend
     * calls and both disable scaling.
     */
    public static void enableChartDecorations(BarLineChartBase chart) {
        chart.getXAxis().a0(true);
        chart.getXAxis().b0(false);
        chart.getAxisLeft().a0(true);
        chart.getAxisLeft().c0(true);
        chart.getAxisLeft().b0(true);
        chart.getAxisRight().a0(true);
        chart.getAxisRight().c0(false);
        chart.getAxisRight().b0(true);
        chart.getDescription().g(false);
        chart.getLegend().g(false);
        chart.setScaleEnabled(false);
    }

    public static void disableChartDecorations(BarLineChartBase chart) {
        AxisBase x_axis = chart.getXAxis();
        x_axis.a0(false);
        x_axis.b0(false);
        AxisBase y_left = chart.getAxisLeft();
        y_left.a0(false);
        y_left.c0(false);
        y_left.b0(false);
        AxisBase y_right = chart.getAxisRight();
        y_right.a0(false);
        y_right.c0(false);
        y_right.b0(false);
        chart.getDescription().g(false);
        chart.getLegend().g(false);
        chart.setScaleEnabled(false);
    }
}
