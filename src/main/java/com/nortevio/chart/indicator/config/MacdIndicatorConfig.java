package com.nortevio.chart.indicator.config;

/**
 * Parameters of the MACD indicator: fast and slow EMA periods and the signal line period.
 */
public class MacdIndicatorConfig extends BaseIndicatorConfig {

    private static final MacdIndicatorConfig INSTANCE = new MacdIndicatorConfig();

    public static MacdIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private MacdIndicatorConfig() {
        super(new int[]{12, 26, 9}, new int[]{200, 200, 200}, new String[]{"SHORT", "LONG", "M"});
    }
}
