/*
 * Wraps a Joda-Time pattern string so any DateTime can be rendered with that same pattern again
 * and again.
 */
package com.nortevio.stock.chart.format;

import org.joda.time.DateTime;

public class DateTimeFormatter2 {
    private String pattern;

    public DateTimeFormatter2(String pattern) {
        this.pattern = pattern;
    }

    public String format(DateTime dateTime) {
        return dateTime.toString(pattern);
    }
}
