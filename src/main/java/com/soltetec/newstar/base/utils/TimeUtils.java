/*
 * Formats timestamps and durations as text with shared SimpleDateFormat fields or Joda-Time
 * DateTime patterns, and computes day boundaries and same-day or same-year checks with Calendar in
 * the default time zone. formatSmartDate, formatDayPrefixed and formatDateTime choose a shorter
 * pattern the nearer the timestamp is to now, using DateUtils.isToday and isSameYear. longToDate
 * and formatDateString build a new formatter on each call, while formatDate uses the shared
 * dateFormat.
 */
package com.soltetec.newstar.base.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 日期、时间格式化工具类
 *
 */


public class TimeUtils {

    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * 短日期格式:
     * 格式说明：<br />
     * MM:月 <br />
     * dd:日<br />
     */
    public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");

    /**
     * 时间格式:
     * 格式说明：<br />
     * HH:小时 <br />
     * mm:分钟 <br />
     */
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    /**
     * 短日期时间格式:
     * 格式说明：<br />
     * MM:月 <br />
     * dd:日<br />
     * HH:小时 <br />
     * mm:分钟 <br />
     */
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 短日期时间（中文）格式:
     * 格式说明：<br />
     * MM:月 <br />
     * dd:日<br />
     * HH:小时 <br />
     * mm:分钟 <br />
     */
    public static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    private static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Today gives HH:mm, another day this year gives MM-dd HH:mm, and other years give only
     * yyyy-MM-dd.
     */
    public static String formatSmartDate(long timstamp) {
        DateTime datetime = new DateTime(timstamp);
        if (DateUtils.isToday(datetime.getMillis())) {
            return datetime.toString("HH:mm");
        } else if (isSameYear(timstamp)) {
            return datetime.toString("MM-dd HH:mm");
        } else {
            return datetime.toString("yyyy-MM-dd");
        }
    }

    /**
     * 格式化带有前缀信息的日期时间
     *
     * @param timstamp 时间戳
     */
    public static String formatDayPrefixed(long timstamp) {
        DateTime datetime = new DateTime(timstamp);
        if (DateUtils.isToday(datetime.getMillis())) {
            return "今天 " + datetime.toString("HH:mm");
        } else if (DateUtils.isToday(datetime.plusDays(-1).getMillis())) {
            return "明天 " + datetime.toString("HH:mm");
        } else {
            return datetime.toString("MM-dd HH:mm");
        }
    }

    /**
     * 格式化日期时间
     *
     * @param timstamp 时间戳
     */
    public static String formatDateTime(long timstamp) {
        DateTime datetime = new DateTime(timstamp);
        // The year is checked first, so on the last day of a year a timestamp for the next day
        // gets the full yyyy-MM-dd HH:mm pattern instead of the tomorrow prefix.
        if (isSameYear(timstamp)) {
            if (DateUtils.isToday(datetime.getMillis())) {
                return "今天 " + datetime.toString("HH:mm");
            } else if (DateUtils.isToday(datetime.plusDays(-1).getMillis())) {
                return "明天 " + datetime.toString("HH:mm");
            } else {
                return datetime.toString("MM-dd HH:mm");
            }
        } else {
            return datetime.toString("yyyy-MM-dd HH:mm");
        }
    }

    public static String formatDate(long timstamp) {
        String result = "";
        // Zero or negative timestamps give an empty string.
        if (timstamp <= 0) {
            return result;
        }
        try {
            // A formatting failure is swallowed, leaving the empty result.
            result = ((TimeUtils.dateFormat).format(timstamp));
        } catch (Exception e1) {
        }

        return result;
    }

    /**
     * 格式化时长为 HH:mm:ss，小时不按天取余
     */
    public static String formatDuration(long millions) {
        // Example: 3,725,000 ms is 3725 s, giving s 5, m 2, h 1 and "01:02:05"; 360,000,000 ms
        // gives "100:00:00".
        long s = (millions / 1000) % 60;
        long m = ((millions / 1000) / 60) % 60;
        long h = ((millions / 1000) / 60) / 60;
        return (h >= 10 ? h + ":" : "0" + h + ":") + (m >= 10 ? m + ":" : "0" + m + ":") + (s >= 10 ? s + "" : "0" + s);
    }

    public static boolean isSameYear(long timstamp) {
        // One Calendar reads the current year, then is reset to the timestamp to read its year.
        Calendar calendarNow = Calendar.getInstance();
        int year = calendarNow.get(Calendar.YEAR);

        Date date = new Date(timstamp);
        calendarNow.setTime(date);
        int yearDate = calendarNow.get(Calendar.YEAR);

        return year == yearDate;
    }

    /** Date patterns of trading days: 2024-01-31, 01-31 and 20240131. */
    public static final String YY_MM_DD1 = "yyyy-MM-dd";
    public static final String YY_MM_DD2 = "MM-dd";
    public static final String YY_MM_DD3 = "yyyyMMdd";

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Both year and day of year must match, so the same day number in different years is
        // false.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The day of time as yyyy-MM-dd. */
    public static String getYYMMDD(long time) {
        return longToDate(time, YY_MM_DD1);
    }

    /** Midnight at the start of the day of time. */
    public static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Clearing hour, minute, second and millisecond keeps the date and moves to local
        // midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day of time. */
    public static long endOfDay(long time) {
        // Adds 86,400,000 ms minus one, so a 24-hour day ends at 23:59:59.999.
        return startOfDay(time) + DateUtils.DAY_IN_MILLIS - 1;
    }

    /** HH:mm:ss of time, or "- -" when time is not set (0 or less). */
    public static String formatTimeOrDash(long time) {
        return time <= 0 ? "- -" : formatHms(time);
    }

    public static String formatHms(long time) {
        return longToDate(time, "HH:mm:ss");
    }

    public static String longToDate(long time, String pattern) {
        // A new formatter per call, using the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Rewrites a date from one pattern to another; the text is returned unchanged when it does not parse. */
    public static String formatDateString(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }
}
