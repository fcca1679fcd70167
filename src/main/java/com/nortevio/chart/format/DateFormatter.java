/*
 * Formats a Joda DateTime with the pattern given at construction; a null dateTime throws
 * NullPointerException.
 */
package com.nortevio.chart.format;

import org.joda.time.DateTime;

public class DateFormatter {
    private String pattern;

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(DateTime dateTime) {
        return dateTime.toString(pattern);
    }
}
