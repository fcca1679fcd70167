package com.soltetec.newstar.base.calendar.utils;

import android.content.Context;

import com.soltetec.newstar.base.calendar.bean.CalendarAttrs;
import com.soltetec.newstar.base.calendar.bean.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the calendar. A date travels as text "yyyy.MM.dd" (a padded or unpadded month and day
 * both parse) or as {year, month (1-12), day}.
 */
public class CalendarUtils {
    /**
     * How many years before today the calendar reaches when no dates are given.
     */
    private static final int DEFAULT_RANGE_YEARS = 10;

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Start of the default range: January 1st, DEFAULT_RANGE_YEARS years back.
     */
    public static String getStartDate() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.YEAR) - DEFAULT_RANGE_YEARS) + ".01.01";
    }

    /**
     * Days from the default range's start to today; negative if the start lies after today.
     */
    public static int checkDateRange() {
        long start = parseDate(getStartDate());
        long days = (System.currentTimeMillis() - start) / (24L * 60 * 60 * 1000);
        return (int) days;
    }

    public static String formatTwoDigits(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    public static String formatMonth(int month) {
        return formatTwoDigits(month);
    }

    /**
     * @return the month (1-12) of the time
     */
    public static int getMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static String getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * @return the start of the day in millis, or 0 if the text is no date
     */
    public static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy.M.d", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * @return {year, month, day}, or null if the text is no date
     */
    public static int[] strToArray(String date) {
        long millis = parseDate(date);
        if (millis == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * @return {year, month} of the page at position, counted in months from the start month
     */
    public static int[] positionToDate(int position, int startYear, int startMonth) {
        int months = startYear * 12 + (startMonth - 1) + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    /**
     * @return the page of {year, month}, counted in months from the start month
     */
    public static int dateToPosition(int year, int month, int startYear, int startMonth) {
        return (year * 12 + month) - (startYear * 12 + startMonth);
    }

    /**
     * The 42 cells (six weeks, Sunday first) of a month page: the tail of the month before, the
     * month itself, the head of the month after.
     */
    public static List<CalendarDay> getMonthDates(int year, int month, CalendarAttrs.DateOptions options) {
        List<CalendarDay> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < 42; i++) {
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            int type;
            if (y * 12 + m < year * 12 + month) {
                type = CalendarDay.TYPE_LAST_MONTH;
            } else if (y * 12 + m > year * 12 + month) {
                type = CalendarDay.TYPE_NEXT_MONTH;
            } else {
                type = CalendarDay.TYPE_THIS_MONTH;
            }
            boolean enabled = type == CalendarDay.TYPE_THIS_MONTH && (options == null || options.isSelectable(y, m, d));
            days.add(new CalendarDay(new int[]{y, m, d}, type, enabled));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
