package com.nortevio.chart.indicator.config;

import com.nortevio.chart.indicator.IndicatorParams;

/**
 * Parameters of one indicator type: the defaults it starts with, the largest value each may
 * take in the setting panel, and the label of each. setParams replaces the current values that
 * the indicator computes with.
 */
public abstract class BaseIndicatorConfig implements IndicatorParams {

    private int[] params;
    private int[] defaultParams;
    private final int[] paramLimits;
    private final String[] paramNames;
    private int[] colors;

    protected BaseIndicatorConfig(int[] defaultParams, int[] paramLimits, String[] paramNames) {
        this.defaultParams = defaultParams;
        this.params = defaultParams.clone();
        this.paramLimits = paramLimits;
        this.paramNames = paramNames;
    }

    @Override
    public void setParams(int[] params) {
        this.params = params;
    }

    @Override
    public void setDefaultParams(int[] defaultParams) {
        this.defaultParams = defaultParams;
    }

    @Override
    public int[] getParams() {
        return params;
    }

    @Override
    public int[] getDefaultParams() {
        return defaultParams;
    }

    @Override
    public int[] getParamLimits() {
        return paramLimits;
    }

    @Override
    public String[] getParamNames() {
        return paramNames;
    }

    @Override
    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
