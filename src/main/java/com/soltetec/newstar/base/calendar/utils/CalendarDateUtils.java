/*
 * Counts a month's days from a cleared Calendar set to its first day; month is 1-12, turned into
 * Calendar's 0-based month.
 */
package com.soltetec.newstar.base.calendar.utils;

import java.util.Calendar;

public class CalendarDateUtils {

    /**
     * Days in the month (1-12) of the year.
     */
    public static int getMonthDayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
