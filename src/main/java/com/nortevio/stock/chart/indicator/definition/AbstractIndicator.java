/*
 * Base holder of an indicator's display settings; it stores the arrays handed in by subclasses and
 * returns them by reference from the getters.
 */
package com.nortevio.stock.chart.indicator.definition;

import com.nortevio.stock.chart.indicator.IndicatorStyle;

public abstract class AbstractIndicator implements IndicatorStyle {
    private String name;
    protected int[] customPeriods;

    protected int[] periods;
    protected int[] colors;
    protected String[] labels;

    public AbstractIndicator(String name, int[] periods, int[] colors, String[] labels) {
        this.periods = periods;
        this.name = name;
        this.colors = colors;
        this.labels = labels;
    }

    @Override
    public int[] getColors() {
        return this.colors;
    }

    @Override
    public int[] getPeriods() {
        return this.periods;
    }

    public void setCustomPeriods(int[] customPeriods) {
        this.customPeriods = customPeriods;
    }

    /**
     * Custom periods replace the defaults whenever they are set, even to an empty array; only
     * passing null to setCustomPeriods restores periods.
     */
    @Override
    public int[] getActualPeriods() {
        if (customPeriods != null)
            return customPeriods;
        return periods;
    }

    @Override
    public String[] getLabels() {
        return this.labels;
    }
}
