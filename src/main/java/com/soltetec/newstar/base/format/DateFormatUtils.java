/*
 * Turns millisecond timestamps, Joda DateTime values and date strings into display text, and picks
 * a shorter pattern when the date falls today or in the current year. The year test in
 * formatMonthDay, formatSmartDateTime, formatDateTime and formatDateString is isSameYear.
 * formatSmartTime and formatSmartDate compare years through Joda instead. Methods that catch
 * exceptions fall back to "--". getQuarterMonth and getReportType sort a Date into its calendar
 * quarter. The SimpleDateFormat fields are static and shared by every caller, and they format in
 * the default locale and time zone.
 */
package com.soltetec.newstar.base.format;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 日期格式化工具
 *
 */
public class DateFormatUtils {
    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat shortSlashDateFormat = new SimpleDateFormat("yy/MM/dd");
    public static SimpleDateFormat shortDotDateFormat = new SimpleDateFormat("yy.MM.dd");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
    public static SimpleDateFormat monthDayDashFormat = new SimpleDateFormat("MM-dd");
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    /**
     * Has two spaces between the date and the time, unlike monthDayTimeShortFormat. formatDateTime
     * uses it, for example 05-24  18:14.
     */
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd  HH:mm");
    public static SimpleDateFormat monthDayTimeShortFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Prints Chinese month and day markers, for example 05月24日 18:14.
     */
    public static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private static SimpleDateFormat fullDateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Formats a millisecond timestamp with the given format. Any exception, a null format
     * included, returns defValue instead of propagating.
     */
    public static String format(long timestamp, String defValue, DateFormat format) {
        String timeString;
        try {
            timeString = format.format(timestamp);
        } catch (Exception e) {
            timeString = defValue;
        }
        return timeString;
    }

    public static String formatOrDash(long timestamp, DateFormat format) {
        return format(timestamp, "--", format);
    }

    /**
     * Chooses a pattern by closeness to now. Today gives HH:mm (09:32), a date in the current year
     * gives MM-dd HH:mm, and anything else gives yyyy-MM-dd HH:mm. DateUtils.isToday uses the
     * device's default zone, while dateTime.getYear() uses the DateTime's own zone.
     */
    public static String formatSmartTime(DateTime dateTime) {
        DateTime now = DateTime.now();
        String result = "";
        if (TextUtils.isEmpty(result)) {
            if (DateUtils.isToday(dateTime.getMillis())) {
                result = dateTime.toString("HH:mm");
            } else if (now.getYear() == dateTime.getYear()) {
                result = dateTime.toString("MM-dd HH:mm");
            } else {
                result = dateTime.toString("yyyy-MM-dd HH:mm");
            }
        }
        return result;
    }

    public static String formatDate(DateTime dateTime) {
        return dateTime.toString("yyyy-MM-dd");
    }

    /**
     * 同一年的仅仅返回月日,不同年的返回年-月-日
     * yyyy-MM-dd -> MM-dd : yyyy-MM-dd
     */
    public static String formatMonthDay(long dateTime) {
        DateTime dt = new DateTime(dateTime);
        if (isSameYear(dt.getMillis())) {
            return dt.toString("MM-dd");
        } else {
            return dt.toString("yyyy-MM-dd");
        }
    }

    /**
     * 今天：今天 HH:mm
     * 当前年：MM-dd HH:mm
     * 非当前年：yyyy-MM-dd HH:mm
     */
    public static String formatSmartDateTime(long dateTime) {
        DateTime dt = new DateTime(dateTime);
        String result;
        // The year test runs first, and a today match can only happen inside it, giving for
        // example 今天 09:32.
        if (isSameYear(dateTime)) {
            if (DateUtils.isToday(dt.getMillis())) {
                result = "今天 " + dt.toString("HH:mm");
            } else {
                result = dt.toString("MM-dd HH:mm");
            }
        } else {
            result = dt.toString("yyyy-MM-dd HH:mm");
        }
        return result;
    }

    /**
     * Takes seconds, not milliseconds, and multiplies by 1000 before formatting as yyyy-MM-dd. For
     * example, 86400 becomes 1970-01-02 in UTC. Any failure gives "--".
     */
    public static String formatSecondsDate(long secondsTimestamp) {
        String formatted;
        try {
            formatted = dateFormat.format(secondsTimestamp * 1000);
        } catch (Exception e) {
            formatted = "--";
        }
        return formatted;
    }

    /**
     * 同一天的:仅仅返回HH:mm
     * 同一年的仅仅返回月日,不同年的返回年-月-日
     * 同一天 : HH:mm : 09:32
     * 同一年MM-dd : 2017-05-27 : 05-27
     * 不同年yyyy-MM-dd : 2017-05-27 : 2017-05-27
     */
    public static String formatSmartDate(DateTime dateTime) {
        // Makes the same three-way choice as formatSmartTime, but outside today it shows only the
        // date.
        DateTime now = DateTime.now();

        String result = "";
        if (TextUtils.isEmpty(result)) {
            if (DateUtils.isToday(dateTime.getMillis())) {
                result = dateTime.toString("HH:mm");
            } else if (now.getYear() == dateTime.getYear()) {
                result = dateTime.toString("MM-dd");
            } else {
                result = dateTime.toString("yyyy-MM-dd");
            }
        }
        return result;
    }

    /**
     * 非今年的:2017-05-24 18:14
     * 今年之内的：05-24  18:14
     */
    public static String formatDateTime(long time) {
        // Zero and negative timestamps count as unset and show "--" before any formatting happens.
        if (time <= 0) {
            return "--";
        }
        String result;
        try {
            if (isSameYear(time)) {
                result = monthDayTimeFormat.format(time);
            } else {
                result = fullDateMinuteFormat.format(time);
            }
        } catch (Exception e) {
            result = "--";
        }
        return result;
    }

    /**
     * 所在季度末的月份：03、06、09、12
     */
    public static String getQuarterMonth(Date date) {
        // Calendar.MONTH counts from zero (JANUARY is 0), so the switch uses the Calendar
        // constants rather than literal numbers.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        String result = "";
        switch (month) {
            case Calendar.MARCH:
            case Calendar.FEBRUARY:
            case Calendar.JANUARY:
                // "第一季度"
                result = "03";
                break;
            case Calendar.JUNE:
            case Calendar.MAY:
            case Calendar.APRIL:
                // "第二季度"
                result = "06";
                break;
            case Calendar.SEPTEMBER:
            case Calendar.AUGUST:
            case Calendar.JULY:
                // "第三季度"
                result = "09";
                break;
            case Calendar.DECEMBER:
            case Calendar.NOVEMBER:
            case Calendar.OCTOBER:
                // "第四季度"
                result = "12";
                break;
            // Only a month value outside the twelve listed, such as Calendar.UNDECIMBER, reaches
            // here, and it returns an empty string.
            default:
                break;
        }
        return result;
    }

    /**
     * 同一年的仅仅返回月日,不同年的返回年-月-日
     * yyyy-MM-dd -> MM-dd : yyyy-MM-dd
     */
    public static String formatDateString(String dateString) {
        // Builds a new parser on each call. The input must begin with yyyy-MM-dd, such as
        // "2017-05-27", and parse ignores any text after the date. A null or unparsable string
        // throws inside the try and gives "--".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String resultDateTimeStr;
        try {
            long time = format.parse(dateString).getTime();
            if (isSameYear(time)) {
                resultDateTimeStr = monthDayDashFormat.format(time);
            } else {
                resultDateTimeStr = dateFormat.format(time);
            }
        } catch (Exception ignored) {
            resultDateTimeStr = "--";
        }
        return resultDateTimeStr;
    }

    /**
     * 所在季度对应的报告类型
     */
    public static String getReportType(Date date) {
        // Groups months the same way as getQuarterMonth. A Date in May gives 半年报 here and 06
        // there.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        String result = "";
        switch (month) {
            case Calendar.MARCH:
            case Calendar.FEBRUARY:
            case Calendar.JANUARY:
                // "第一季度"
                result = "一季度报";
                break;
            case Calendar.JUNE:
            case Calendar.MAY:
            case Calendar.APRIL:
                // "第二季度"
                result = "半年报";
                break;
            case Calendar.SEPTEMBER:
            case Calendar.AUGUST:
            case Calendar.JULY:
                // "第三季度"
                result = "三季度报";
                break;
            case Calendar.DECEMBER:
            case Calendar.NOVEMBER:
            case Calendar.OCTOBER:
                // "第四季度"
                result = "年报";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Reads the current year first, then reuses the same Calendar for the timestamp, both in the
     * default time zone. For example, a timestamp of 0 falls in 1970 and gives false on any device
     * whose clock is in a later year.
     */
    public static boolean isSameYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        int cYear = calendar.get(Calendar.YEAR);
        Date date = new Date(timestamp);
        calendar.setTime(date);
        int tYear = calendar.get(Calendar.YEAR);
        boolean result = cYear == tYear;
        return result;//同一年
    }
}
