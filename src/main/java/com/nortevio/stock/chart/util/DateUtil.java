/*
 * Formats, parses and adjusts timestamps for the chart. Millisecond values go through shared
 * static SimpleDateFormat and Calendar instances in the device's default time zone. parseDay and
 * parseSecond build Joda DateTime values in the Asia/Shanghai zone instead. In formatDate and
 * parseTimeMillis a failure yields an empty string or 0 rather than an exception.
 */
package com.nortevio.stock.chart.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class DateUtil {

    private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat localMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDate(long time) {
        // Zero and negative times count as absent and give an empty string; a format failure also
        // gives an empty string.
        if (time <= 0) {
            return "";
        }
        String yyMMdd = "";
        try {
            yyMMdd = dayFormat.format(time);
        } catch (Exception e) {
        }
        return yyMMdd;
    }

    /**
     * True when the time, in milliseconds, lies after the current time.
     */
    public static boolean isAfterNow(long timeMillis) {
        return timeMillis > System.currentTimeMillis();
    }

    public static Long parseTimeMillis(String timeStr) {
        long millis = 0;
        try {
            String timeStrParse;
            // Rewrites the text to match secondFormat: commas are dropped, the T separator becomes
            // a space and a +08:00 suffix is removed. Text that still does not match is logged and
            // gives 0. timeStr must not be null.
            if (timeStr.contains(",")) {
                timeStrParse = timeStr.replace(",", "").replace("T", " ").replace("+08:00", "");
            } else {
                timeStrParse = timeStr.replace("T", " ").replace("+08:00", "");
            }
            Date date = secondFormat.parse(timeStrParse);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Milliseconds of the input are kept, unlike startOfDay which zeroes them; the date is taken
     * in the default time zone.
     */
    public static long setTimeOfDay(long time, int hour, int min, int second) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, second);
        return c.getTimeInMillis();
    }

    /**
     * 获取当天的零点时间(0:00)
     *
     * @param timeInMillis 当前时间戳
     * @return 当天零点的时间戳
     */
    public static long startOfDay(long timeInMillis) {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(timeInMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    public static boolean isSameMinute(DateTime time, DateTime originTime) {
        // Both values are rendered to minute precision in the default zone and compared as text,
        // so seconds and milliseconds are ignored; a null on either side gives false.
        return time != null && originTime != null &&
                minuteFormat.format(time.getMillis()).equals(minuteFormat.format(originTime.getMillis()));
    }

    public static boolean isSameYear(long time) {
        // The current year is read before the calendar moves to time, so the result compares
        // time's year with this year.
        Calendar calendar = Calendar.getInstance();
        int originYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(time));
        return originYear == calendar.get(Calendar.YEAR);
    }

    public static DateTime parseDay(String s) {
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        formatter = formatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        // Joda throws IllegalArgumentException when s does not match the pattern; parseSecond
        // behaves the same way with its longer pattern.
        return DateTime.parse(s, formatter);
    }

    public static DateTime parseSecond(String s) {
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        formatter = formatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(s, formatter);
    }

}
