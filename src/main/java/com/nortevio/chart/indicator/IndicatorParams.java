package com.nortevio.chart.indicator;

/**
 * Parameter configuration for one indicator type; IndicatorFactory registers one shared instance
 * per type name.
 */
public interface IndicatorParams {
    void setParams(int[] params);
    void setDefaultParams(int[] defaultParams);
    int[] getParams();
    int[] getDefaultParams();
    int[] getParamLimits();
    String[] getParamNames();
    /** Colours of the indicator's lines, in the order of its lines. */
    void setColors(int[] colors);
}
