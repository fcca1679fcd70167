package com.nortevio.chart.indicator.config;

/**
 * Parameters of the MA indicator: moving averages of the close over four periods.
 */
public class MaIndicatorConfig extends BaseIndicatorConfig {

    private static final MaIndicatorConfig INSTANCE = new MaIndicatorConfig();

    public static MaIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private MaIndicatorConfig() {
        super(new int[]{5, 10, 20, 30}, new int[]{250, 250, 250, 250}, new String[]{"MA1", "MA2", "MA3", "MA4"});
    }
}
