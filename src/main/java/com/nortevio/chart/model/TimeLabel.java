/*
 * Pairs a display label with a minute count, both public and mutable.
 */
package com.nortevio.chart.model;

public class TimeLabel {
    public String label;
    public int minutes;

    public TimeLabel(String label, int minutes) {
        this.label = label;
        this.minutes = minutes;
    }
}
