package com.nortevio.chart.indicator.config;

/**
 * Parameters of the KDJ indicator: RSV period and the smoothing of K and D.
 */
public class KdjIndicatorConfig extends BaseIndicatorConfig {

    private static final KdjIndicatorConfig INSTANCE = new KdjIndicatorConfig();

    public static KdjIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private KdjIndicatorConfig() {
        super(new int[]{9, 3, 3}, new int[]{100, 100, 100}, new String[]{"N", "M1", "M2"});
    }
}
