package com.sina.ggt.httpprovider.data.quote;

/**
 * One period row of an ETF: the period name and its value as text (may be empty).
 */
public class EtfPeriod {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
