package com.nortevio.chart.indicator.config;

/**
 * Parameters of the BIAS indicator: three moving average periods the close is compared with.
 */
public class BiasIndicatorConfig extends BaseIndicatorConfig {

    private static final BiasIndicatorConfig INSTANCE = new BiasIndicatorConfig();

    public static BiasIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private BiasIndicatorConfig() {
        super(new int[]{6, 12, 24}, new int[]{250, 250, 250}, new String[]{"N1", "N2", "N3"});
    }
}
