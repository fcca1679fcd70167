package com.nortevio.chart.indicator.config;

/**
 * Parameters of the BOLL indicator: middle line period and band width in standard deviations.
 */
public class BollIndicatorConfig extends BaseIndicatorConfig {

    private static final BollIndicatorConfig INSTANCE = new BollIndicatorConfig();

    public static BollIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private BollIndicatorConfig() {
        super(new int[]{20, 2}, new int[]{120, 10}, new String[]{"N", "P"});
    }
}
