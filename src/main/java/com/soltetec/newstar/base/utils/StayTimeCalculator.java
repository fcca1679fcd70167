package com.soltetec.newstar.base.utils;

/**
 * Time spent on a page, as the tracking events report it ("staytime").
 */
public class StayTimeCalculator {

    /**
     * Whole seconds from startTime (epoch millis) to now, as text; e.g. 4500 ms ago gives "4".
     */
    public static String calculate(long startTime) {
        return String.valueOf((System.currentTimeMillis() - startTime) / 1000);
    }
}
