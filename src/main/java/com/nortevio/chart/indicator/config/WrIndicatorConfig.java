/*
 * One shared instance keeps the two WR periods, 10 and 6 by default, each capped at 100;
 * getInstance() returns that same instance each time.
 */
package com.nortevio.chart.indicator.config;

/**
 * Parameters of the WR indicator: two look-back periods.
 */
public class WrIndicatorConfig extends BaseIndicatorConfig {

    private static final WrIndicatorConfig INSTANCE = new WrIndicatorConfig();

    public static WrIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private WrIndicatorConfig() {
        super(new int[]{10, 6}, new int[]{100, 100}, new String[]{"N1", "N2"});
    }
}
