package com.nortevio.chart.indicator.config;

/**
 * Parameters of the VOLUME indicator: two moving averages of the volume.
 */
public class VolumeIndicatorConfig extends BaseIndicatorConfig {

    private static final VolumeIndicatorConfig INSTANCE = new VolumeIndicatorConfig();

    public static VolumeIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private VolumeIndicatorConfig() {
        super(new int[]{5, 10}, new int[]{250, 250}, new String[]{"M1", "M2"});
    }
}
