/*
 * One shared instance keeps the three RSI periods, 6, 12 and 24 by default, each capped at 120 in
 * the panel; every getInstance() caller reads and changes the same values.
 */
package com.nortevio.chart.indicator.config;

/**
 * Parameters of the RSI indicator: three RSI periods.
 */
public class RsiIndicatorConfig extends BaseIndicatorConfig {

    private static final RsiIndicatorConfig INSTANCE = new RsiIndicatorConfig();

    public static RsiIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private RsiIndicatorConfig() {
        super(new int[]{6, 12, 24}, new int[]{120, 120, 120}, new String[]{"N1", "N2", "N3"});
    }
}
