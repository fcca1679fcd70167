/*
 * Read-only drawing parameters of an indicator: colors, periods, effective periods, labels.
 */
package com.nortevio.stock.chart.indicator;

public interface IndicatorStyle {
    int[] getColors();
    int[] getPeriods();
    int[] getActualPeriods();
    String[] getLabels();
}
