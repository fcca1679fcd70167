package com.nortevio.chart.indicator.config;

/**
 * Parameters of the DMI indicator: directional movement period and the ADX smoothing.
 */
public class DmiIndicatorConfig extends BaseIndicatorConfig {

    private static final DmiIndicatorConfig INSTANCE = new DmiIndicatorConfig();

    public static DmiIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private DmiIndicatorConfig() {
        super(new int[]{14, 6}, new int[]{90, 60}, new String[]{"N", "M"});
    }
}
