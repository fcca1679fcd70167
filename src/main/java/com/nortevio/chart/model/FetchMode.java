/*
 * Three fetch modes, each carrying a string value; NORMAL carries null.
 */
package com.nortevio.chart.model;

public enum FetchMode {
    FUTURE("gt"),
    NORMAL(null),
    HISTORY("lt");

    public String value;
    private FetchMode(String value) {
        this.value = value;
    }
}
