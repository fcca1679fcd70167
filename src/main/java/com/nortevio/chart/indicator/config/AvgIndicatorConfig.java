package com.nortevio.chart.indicator.config;

/**
 * Parameters of the AVG indicator: the time-share price and average lines, which take no parameters.
 */
public class AvgIndicatorConfig extends BaseIndicatorConfig {

    private static final AvgIndicatorConfig INSTANCE = new AvgIndicatorConfig();

    public static AvgIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private AvgIndicatorConfig() {
        super(new int[]{}, new int[]{}, new String[]{});
    }
}
