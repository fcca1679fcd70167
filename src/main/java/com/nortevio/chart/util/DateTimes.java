/*
 * Inclusive time comparisons: each returns true when the two instants are equal, as well as on the
 * named side.
 */
package com.nortevio.chart.util;

import org.joda.time.DateTime;

public class DateTimes {
    public static boolean isNotBefore(DateTime datetime, DateTime target) {
        return !datetime.isBefore(target);
    }
    public static boolean isNotAfter(DateTime datetime, DateTime target) {
        return !datetime.isAfter(target);
    }
}
