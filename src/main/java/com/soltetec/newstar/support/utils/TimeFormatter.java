/*
 * Turns epoch milliseconds, date strings and Joda DateTime values into display text, mostly in
 * Chinese, using static SimpleDateFormat patterns shared by every caller. Many methods choose
 * between minutes-ago text, a time only for today, month-day for this year and a full date
 * otherwise. They decide this with isSameDay and isSameYear, which compare against the device
 * clock in the default time zone. Most formatters catch failures and return a placeholder, usually
 * "--", but the string parsers differ in what they catch. Several patterns are public mutable
 * statics, so a change made through one reaches every method that uses it.
 */
package com.soltetec.newstar.support.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nortevio.chart.util.DateTimes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class TimeFormatter {
    /**
     * The Z is matched as literal text, so parsing uses this formatter's own time zone, which is
     * the default one.
     */
    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat monthDayCompact = new SimpleDateFormat("MMdd");
    public static SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat chineseMonthDay = new SimpleDateFormat("MM月dd日");
    private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat shortDotDateFormat = new SimpleDateFormat("yy.MM.dd");
    public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy-MM-dd");
    public static SimpleDateFormat shortMonthDay = new SimpleDateFormat("MM-dd");
    public static SimpleDateFormat slashMonthDay = new SimpleDateFormat("MM/dd");
    public static SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat monthDayHourMinute = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat chineseMonthDayTime = new SimpleDateFormat("MM月dd日 HH:mm");
    private static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat slashShortDateFormat = new SimpleDateFormat("yy/MM/dd");

    public static String formatWithWeekday(long time) {
        try {
            // Appends the weekday numeral after 星期, so a Wednesday ends in 星期三.
            return dateMinuteFormat.format(Long.valueOf(time)) + " 星期" + weekdayChinese(time);
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatMonthDay(long time) {
        try {
            return shortMonthDay.format(Long.valueOf(time));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatRelativeTime(long milliseconds) {
        // A time in the future gives a negative delta and falls into the first branch.
        long delta = System.currentTimeMillis() - milliseconds;
        try {
            // Anything under a minute, including future times, reads as one minute ago rather than
            // zero.
            if (delta < 60000L) {
                return "1分钟前";
            }
            if (delta < 3600000L) {
                // Whole minutes are rounded down: a delta of 150000 ms gives 2分钟前.
                return (delta / 60000L) + "分钟前";
            }
            // A same-day time is also in the same year, so this test equals isSameYear alone. Any
            // time this year shows as MM-dd HH:mm, and earlier years show as yyyy-MM-dd.
            return isSameDay(milliseconds) || isSameYear(milliseconds) ? monthDayHourMinute.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatTodayOrMinute(long milliseconds) {
        try {
            return isSameDay(milliseconds) ? hourMinute.format(Long.valueOf(milliseconds)) : monthDayHourMinute.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatRelativeTimeShort(long milliseconds) {
        long delta = System.currentTimeMillis() - milliseconds;
        try {
            if (delta < 60000L) {
                return "1分钟前";
            }
            if (delta < 3600000L) {
                return (delta / 60000L) + "分钟前";
            }
            // Unlike formatRelativeTime, times from today show only HH:mm.
            return isSameDay(milliseconds) ? hourMinute.format(Long.valueOf(milliseconds)) : isSameYear(milliseconds) ? monthDayHourMinute.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatRelativeMinute(long milliseconds) {
        long delta = System.currentTimeMillis() - milliseconds;
        try {
            if (delta < 60000L) {
                return "1分钟前";
            }
            if (delta < 3600000L) {
                return (delta / 60000L) + "分钟前";
            }
            // Differs from formatRelativeTimeShort only for earlier years, which keep their time
            // of day in yyyy-MM-dd HH:mm.
            return isSameDay(milliseconds) ? hourMinute.format(Long.valueOf(milliseconds)) : isSameYear(milliseconds) ? monthDayHourMinute.format(Long.valueOf(milliseconds)) : minuteFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatDate(long milliseconds) {
        return formatDateOr(milliseconds, "--");
    }

    public static String formatDateOr(long milliseconds, String fallback) {
        try {
            return dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return fallback;
        }
    }

    public static String formatDotDate(long time) {
        try {
            return dotDateFormat.format(Long.valueOf(time));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatDateLocal(long time) {
        try {
            // Uses a fresh formatter with the default locale on each call, so it shares no state
            // with the static formats. Its fallback has a space between the dashes.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        } catch (Exception e) {
            return "- -";
        }
    }

    public static long parseDate(String dateStr) {
        // Parsing with a ParsePosition returns null instead of throwing, so an unparseable string
        // surfaces as a NullPointerException from getTime.
        return dateFormat.parse(dateStr, new ParsePosition(0)).getTime();
    }


    public static long endOfDay(long milliseconds) {
        // Both day bounds use the default time zone, so the same instant can fall on different
        // days on devices in different zones.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(milliseconds));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // With milliseconds at 999 this is the last millisecond of the day, so a range check
        // against it can use less-than-or-equal.
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    public static long startOfDay(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(milliseconds));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String formatIsoTime(String dateTimeStr) {
        // The HH:mm:ss formatter is new on each call, so the time zone set inside
        // convertIsoToFormat changes no shared format.
        return convertIsoToFormat(dateTimeStr, new SimpleDateFormat("HH:mm:ss"));
    }

    public static String convertIsoToFormat(String dateTimeStr, SimpleDateFormat format) {
        String dateStr = null;
        try {
            // If parsing fails, the stack trace is printed and dateStr stays null, so callers get
            // null rather than a placeholder.
            Date date = isoFormat.parse(dateTimeStr);
            // Changes the time zone of the formatter the caller passed in, and the change stays
            // after the call returns. Passing one of the public static formats therefore alters it
            // for every other method.
            format.setTimeZone(TimeZone.getTimeZone("GMT-8"));
            dateStr = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static SimpleDateFormat getChineseMonthDayFormat() {
        return chineseMonthDay;
    }

    public static SimpleDateFormat getShortMonthDayFormat() {
        return shortMonthDay;
    }

    // Chinese numeral for the day of the week, Sunday first
    public static String weekdayChinese(long milliseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        String weekday = "";
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday, so a Wednesday, value 4,
        // gives 三.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                weekday = "日";
                break;
            case 2:
                weekday = "一";
                break;
            case 3:
                weekday = "二";
                break;
            case 4:
                weekday = "三";
                break;
            case 5:
                weekday = "四";
                break;
            case 6:
                weekday = "五";
                break;
            case 7:
                weekday = "六";
                break;
        }
        return weekday;
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

    public static SimpleDateFormat getSlashShortDateFormat() {
        return slashShortDateFormat;
    }

    public static boolean isSameYear(long milliseconds) {
        Calendar c = Calendar.getInstance();
        // The current year is read before the calendar moves to the given time. Both readings use
        // the default time zone.
        int year = c.get(Calendar.YEAR);
        c.setTime(new Date(milliseconds));
        return year == c.get(Calendar.YEAR);
    }

    public static boolean isSameDay(long milliseconds) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_YEAR);
        c.setTime(new Date(milliseconds));
        // Year and day of year are compared together, so the same calendar day in another year
        // does not match.
        return year == c.get(Calendar.YEAR) && day == c.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatChineseMonthDay(long milliseconds) {
        // Zero and negative times count as missing rather than being shown as dates near 1970.
        if (milliseconds <= 0) {
            return "--";
        }
        try {
            return getChineseMonthDayFormat().format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatMinute(long milliseconds) {
        if (milliseconds <= 0) {
            return "--";
        }
        try {
            return minuteFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatRelativeOrDate(long milliseconds) {
        long delta = System.currentTimeMillis() - milliseconds;
        try {
            if (delta < 60000L) {
                return "1分钟前";
            }
            if (delta < 3600000L) {
                return (delta / 60000L) + "分钟前";
            }
            // Same as formatRelativeTimeShort, except that earlier days of this year show MM-dd
            // without the time.
            return isSameDay(milliseconds) ? hourMinute.format(Long.valueOf(milliseconds)) : isSameYear(milliseconds) ? shortMonthDay.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatTodayOrDay(long milliseconds) {
        if (milliseconds <= 0) {
            return "--";
        }
        try {
            return isSameDay(milliseconds) ? hourMinute.format(Long.valueOf(milliseconds)) : isSameYear(milliseconds) ? monthDayHourMinute.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatHourMinuteOnly(long milliseconds) {
        if (milliseconds <= 0) {
            return "--";
        }
        try {
            return hourMinute.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatWithPattern(long milliseconds, SimpleDateFormat formatter) {
        if (milliseconds <= 0) {
            // Missing or failing input gives an empty string here, not "--".
            return "";
        }
        try {
            return formatter.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatOrDefault(long milliseconds, String fallback, DateFormat formatter) {
        // Non-positive times and formatter failures both return the fallback, so the caller cannot
        // tell them apart.
        if (milliseconds <= 0) {
            return fallback;
        }
        try {
            return formatter.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return fallback;
        }
    }

    public static String formatWithFormat(long milliseconds, DateFormat formatter) {
        return formatOrDefault(milliseconds, "--", formatter);
    }

    public static String formatDateTime(DateTime dateTime) {
        DateTime today = DateTime.now();
        String date = "";
        if (TextUtils.isEmpty(date)) {
            // DateUtils.isToday checks the device's current day. The year test compares Joda years
            // of now and the given value.
            boolean isSameDay = DateUtils.isToday(dateTime.getMillis());
            if (isSameDay) {
                date = dateTime.toString("HH:mm");
            } else {
                boolean isSameYear = today.getYear() == dateTime.getYear();
                if (isSameYear) {
                    date = dateTime.toString("MM-dd HH:mm");
                } else {
                    date = dateTime.toString("yyyy-MM-dd");
                }
            }
        }
        return date;
    }

    public static String formatPublishTime(String time, boolean isNotice) {
        String date = "";
        try {
            // isNotice chooses the input pattern as well as the output style: notices carry a time
            // of day, other items only a date.
            SimpleDateFormat sdf = isNotice ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") : new SimpleDateFormat("yyyy-MM-dd");
            DateTime dateTime = new DateTime(sdf.parse(time).getTime());
            long itemTime = dateTime.toDate().getTime();

            DateTime itemDateTime = DateTime.now();
            long nowTime = itemDateTime.toDate().getTime();
            if (isNotice) {
                // Find the whole minute, within the last hour, in which the item falls
                for (int i = 1; i <= 59; i++) {
                    long insertTime = itemDateTime.plusMinutes(-i).toDate().getTime();
                    // The product (i - 1) * 60 * 1000 is int arithmetic. At i = 59 it is 3480000,
                    // well inside int range.
                    if (nowTime - (i - 1) * 60 * 1000 > itemTime && itemTime >= insertTime) {
                        date = (i == 1) ? "刚刚" : (i + "分钟前");
                        break;
                    }
                }
                if (TextUtils.isEmpty(date)) {
                    boolean isSameDay = DateUtils.isToday(dateTime.getMillis());
                    if (isSameDay) {
                        date = dateTime.toString("HH:mm");
                    } else {
                        boolean isSameYear = itemDateTime.getYear() == dateTime.getYear();
                        if (isSameYear) {
                            date = dateTime.toString("MM-dd HH:mm");
                        } else {
                            date = dateTime.toString("yyyy-MM-dd");
                        }
                    }
                }
            } else if (TextUtils.isEmpty(date)) {
                // date is still empty for non-notice items, so this branch always runs for them.
                // Dates in this year show as MM-dd.
                if (itemDateTime.getYear() == dateTime.getYear()) {
                    date = dateTime.toString("MM-dd");
                } else {
                    date = dateTime.toString("yyyy-MM-dd");
                }
            }
        } catch (Exception e) {
            // Any failure, including a malformed string, yields an empty string rather than "--".
            date = "";
        }
        return date;
    }

    public static String formatYesterdayAware(long milliseconds) {
        DateTime publishing = new DateTime(milliseconds);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // Times for which DateTimes.isNotBefore holds against today's start show HH:mm. Those for
        // which it holds against yesterday's start get the 昨天 prefix. All others show the full
        // date.
        if (DateTimes.isNotBefore(publishing, today)) {
            return publishing.toString("HH:mm");
        }
        if (DateTimes.isNotBefore(publishing, today.plusDays(-1))) {
            return "昨天" + publishing.toString("HH:mm");
        }
        return publishing.toString("yyyy-MM-dd");
    }

    public static String formatTimeFromSeconds(long seconds) {
        try {
            // seconds * 1000 is taken as an instant and formatted in the default time zone. On a
            // UTC+8 device, 3600 seconds reads 09:00:00, not 01:00:00.
            return timeFormat.format(Long.valueOf(seconds * 1000));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatTimeOfDay(long time) {
        try {
            return timeFormat.format(Long.valueOf(time));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatHourMinuteOrDash(long time) {
        if (time <= 0) {
            return "--";
        }
        try {
            return hourMinute.format(Long.valueOf(time));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String convertCompactDate(String compactDate) {
        SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            // Reads yyyyMMdd and rewrites it as yyyy-MM-dd. Text that does not parse prints its
            // stack trace and gives "--".
            return dateFormat.format(Long.valueOf(compactFormat.parse(compactDate).getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            return "--";
        }
    }

    public static String formatTodayOrMonthTime(long milliseconds) {
        DateTime dateTime = new DateTime(milliseconds);
        // There is no zero check and no catch, so non-positive times still format as dates near
        // 1970.
        if (DateUtils.isToday(dateTime.getMillis())) {
            return dateTime.toString("HH:mm");
        }
        return dateTime.toString("MM-dd HH:mm");
    }

    public static String formatMonthTime(long milliseconds) {
        try {
            return monthDayHourMinute.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatPublishTimeString(String dateTimeStr) {
        String result;
        try {
            // Expects yyyy-MM-dd HH:mm:ss input. Unlike formatRelativeTime, under a minute reads
            // 刚刚, and only ParseException is caught.
            long milliseconds = dateTimeFormat.parse(dateTimeStr).getTime();
            long delta = System.currentTimeMillis() - milliseconds;
            if (delta < 60000L) {
                result = "刚刚";
            } else if (delta < 3600000L) {
                result = (delta / 60000L) + "分钟前";
            } else {
                result = isSameDay(milliseconds) ? hourMinute.format(Long.valueOf(milliseconds)) : isSameYear(milliseconds) ? monthDayHourMinute.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            result = "--";
        }
        return result;
    }

    public static String formatDateOrMonthDay(long milliseconds) {
        try {
            // Times in the current year drop the year as MM-dd, and other years keep the full
            // yyyy-MM-dd.
            return isSameYear(milliseconds) ? shortMonthDay.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String parseDateDisplay(String dateStr) {
        try {
            // Rewrites a yyyy-MM-dd string as MM-dd when it falls in the current year. Other years
            // come back in the same pattern they went in with.
            long milliseconds = dateFormat.parse(dateStr).getTime();
            return isSameYear(milliseconds) ? shortMonthDay.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (ParseException e) {
            e.printStackTrace();
            return "--";
        }
    }

    public static String formatDateOrEmpty(long milliseconds) {
        if (milliseconds <= 0) {
            return "";
        }
        try {
            return dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTimeOnly(long milliseconds) {
        return new DateTime(milliseconds).toString("HH:mm");
    }

    public static String formatChineseDate(long milliseconds) {
        return new DateTime(milliseconds).toString("yyyy年MM月dd日");
    }

    public static String formatTimestampString(String s) {
        // Long.parseLong runs outside the try, so non-numeric text throws NumberFormatException to
        // the caller instead of returning "--".
        long milliseconds = Long.parseLong(s);
        try {
            return isSameYear(milliseconds) ? shortMonthDay.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatTimestampText(String timestamp) {
        // Same path as formatTimestampString, including the uncaught NumberFormatException for
        // non-numeric text.
        long milliseconds = Long.parseLong(timestamp);
        try {
            return isSameYear(milliseconds) ? shortMonthDay.format(Long.valueOf(milliseconds)) : dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatDateSafe(long milliseconds) {
        try {
            return dateFormat.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatYMDDate(long milliseconds) {
        return formatDateOr(milliseconds, "--");
    }

    /** A date string of milliseconds as yyyy-MM-dd. */
    public static String formatDate(String milliseconds) {
        try {
            // Non-numeric text gives "--". A number that parses still goes through formatDate's
            // own fallback.
            return formatDate(Long.parseLong(milliseconds));
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    /** Dates of the current year, shown as MM-dd. */
    public static String formatStockPlateDate(long milliseconds) {
        try {
            // Uses shortMonthDay whatever the year, so the year is dropped for every input.
            return shortMonthDay.format(Long.valueOf(milliseconds));
        } catch (Exception e) {
            return "--";
        }
    }

    /** Dates of any year, shown as yyyy-MM-dd. */
    public static String formatRadioStationTime(long milliseconds) {
        // Same path as formatDate and formatYMDDate: yyyy-MM-dd, with "--" only when formatting
        // throws.
        return formatDateOr(milliseconds, "--");
    }
}
