package com.sina.ggt.httpprovider.data;

/**
 * A stock of the multi-aspect picks: market code ("sh600000"), turnover (je) and net capital ratio
 * (jzb).
 */
public class DkStock {
    public String marketCode;
    public String je;
    public String jzb;
}
