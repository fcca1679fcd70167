/*
 * One shared instance holds the CCI period: 14 by default, at most 100, labelled N. setParams on
 * it changes the values every getInstance() caller sees.
 */
package com.nortevio.chart.indicator.config;

/**
 * Parameters of the CCI indicator: typical price period.
 */
public class CciIndicatorConfig extends BaseIndicatorConfig {

    private static final CciIndicatorConfig INSTANCE = new CciIndicatorConfig();

    public static CciIndicatorConfig getInstance() {
        return INSTANCE;
    }

    private CciIndicatorConfig() {
        super(new int[]{14}, new int[]{100}, new String[]{"N"});
    }
}
