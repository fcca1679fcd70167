/*
 * Converts between date strings, epoch timestamps and display labels. Each public method works on
 * its own: it parses strings with a fresh SimpleDateFormat (usually yyyy-MM-dd) and reads the
 * result through a Calendar in the default time zone. From that it produces a year, a quarter, a
 * report-period label or a reformatted string. Timestamp methods differ in unit: some take
 * milliseconds, others take seconds and multiply by 1000 first. The "smart" formatters choose
 * HH:mm, MM-dd or yyyy-MM-dd by comparing the value with the current clock, so their output
 * depends on the day they run. Most failures become a placeholder such as "", "--", "- -" or 0
 * instead of an exception.
 */
package com.soltetec.aidiagnosis.util;

import com.soltetec.newstar.base.format.DateFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    /**
     * Per-thread formatters, each created by initialValue on a thread's first get().
     * SimpleDateFormat keeps mutable parse state, so a single shared instance could give wrong
     * results when several threads use it.
     */
    static ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    static ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    /**
     * Per-thread formatter for compact twelve-digit minute strings, read through getMinuteFormat.
     */
    static ThreadLocal<SimpleDateFormat> minuteFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMddHHmm");
        }
    };

    static ThreadLocal<SimpleDateFormat> monthDayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd");
        }
    };

    /**
     * 将时间戳格式化为 yyyy-MM-dd
     * @param timestamp 时间戳
     * @return 格式化后的日期字符串
     */
    public static String formatDate(long timestamp) {
        // Takes milliseconds since the epoch and formats them with this thread's cached yyyy-MM-dd
        // formatter in the default time zone; any exception yields an empty string.
        try {
            Date date = new Date(timestamp);
            SimpleDateFormat formatter = getDayFormat();
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 将 "yyyy-MM-dd" 格式的日期字符串解析为时间戳（毫秒）
     *
     * @param dateStr "yyyy-MM-dd" 格式的日期字符串
     * @return 解析后的时间戳，如果解析失败则返回0
     */
    public static long parseDateToMillis(String dateStr) {
        // 定义 "yyyy-MM-dd" 的日期时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        try {
            // The result is local midnight of that day in the default time zone. Parsing is
            // lenient by default, so an out-of-range field such as month 13 rolls into the next
            // year instead of failing. Text after the date is ignored.
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0; // 解析失败返回0
        }
    }

    /**
     * 根据日期获取对应的报告期名称。
     *
     * @param date 格式为 "yyyy-MM-dd" 的日期字符串
     * @return 报告期名称
     */
    public static String getReportPeriodName(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date inputDate;
        try {
            inputDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input gives an empty string rather than a label.
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;

        String periodName = year + "年";

        // Months 1–3, 4–6, 7–9 and 10–12 map to the first-quarter, interim, third-quarter and
        // annual report names. For example, month 5 fails the first test, passes the second, and
        // yields the year followed by 中期报告.
        if (month <= 3) {
            periodName += "一季度报告";
        } else if (month <= 6) {
            periodName += "中期报告";
        } else if (month <= 9) {
            periodName += "三季度报告";
        } else {
            periodName += "年度报告";
        }

        return periodName;
    }

    /**
     * Returns the calling thread's own yyyy-MM-dd formatter, so formatDate never shares one
     * instance across threads.
     */
    private static SimpleDateFormat getDayFormat() {
        SimpleDateFormat dateFormat = dayFormat.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return dateFormat;
    }

    /**
     * 根据日期返回年份与季度标签，以 "/" 连接。
     *
     * @param date 格式为 "yyyy-MM-dd" 的日期字符串
     * @return 年份与季度标签拼接的字符串，解析失败返回空字符串
     */
    public static String getYearWeekLabel(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date inputDate;
        try {
            inputDate = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(inputDate);
            // Joins the Calendar year and the value DateFormatUtils.getQuarterMonth gives for the
            // same date with a slash. A parse failure falls through to the empty string below.
            return cal.get(Calendar.YEAR) + "/" + DateFormatUtils.getQuarterMonth(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Per-thread yyyyMMddHHmm formatter used by isInCurrentYear and isTodayString.
     */
    private static SimpleDateFormat getMinuteFormat() {
        SimpleDateFormat dateFormat = minuteFormat.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        }
        return dateFormat;
    }

    /**
     * 获取季度
     *
     * @param date 格式为 "yyyy-MM-dd" 的日期字符串
     * @return 季度
     */
    public static int getQuarter(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date inputDate;
        try {
            inputDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 means the string did not parse; otherwise the result is 1 to 4.
            return 0;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        int month = cal.get(Calendar.MONTH) + 1;

        // Same month ranges as getReportPeriodName, returned as a number; for example, month 8
        // passes the third test and gives 3.
        if (month <= 3) {
            return 1; // 一季度
        } else if (month <= 6) {
            return 2; // 二季度
        } else if (month <= 9) {
            return 3; // 三季度
        } else {
            return 4; // 四季度
        }
    }

    /**
     * 格式化年份标签：年份加 "年" 再加报告类型。
     *
     * @param dateLabel 包含日期的字符串，格式为 "yyyy-MM-dd"
     * @return 格式化后的字符串
     */
    public static String formatYearLabel(String dateLabel) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date;
        try {
            date = sdf.parse(dateLabel);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String year = cal.get(Calendar.YEAR) + "年";
        // The suffix after the year comes from DateFormatUtils.getReportType on the parsed date;
        // unparseable input returns an empty string above.
        String quarterLabel = DateFormatUtils.getReportType(date);
        return year + quarterLabel;
    }

    /**
     * 获取年份
     * @param date  格式为 "yyyy-MM-dd" 的日期字符串
     */
    public static int getYear(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date inputDate;
        try {
            inputDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 signals that the string did not parse.
            return 0;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        return cal.get(Calendar.YEAR);
    }

    /**
     * The timestamp is in milliseconds; true when its calendar year in the default time zone
     * equals the current year.
     */
    private static boolean isSameYear(long timestamp) {
        Date inputDate = new Date(timestamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);

        Calendar calNow = Calendar.getInstance();
        return calNow.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    /**
     * Same test as isSameYear but on an already filled Calendar, as used by
     * formatTimestampPattern.
     */
    private static boolean isCurrentYear(Calendar calendar) {
        Calendar calNow = Calendar.getInstance();
        return calNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    public static boolean isInCurrentYear(String dateStr) {

        Date date = new Date();
        String now = getMinuteFormat().format(date);
        // Compares only the first four characters of the current time in yyyyMMddHHmm with those
        // of dateStr. Any string that starts with a four-digit year works whatever its remaining
        // format, but a null or shorter string throws.
        if (now.substring(0, 4).equals(dateStr.substring(0, 4))) {
            return true;
        }
        return false;
    }


    public static boolean isToday(long timestamp) {
        // The timestamp is in milliseconds; any exception is swallowed and reported as false.
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar date = Calendar.getInstance();
            date.setTime(new Date(timestamp));

            // Both year and day-of-year must match. Comparing day-of-year alone would treat the
            // same calendar day of another year as today.
            if (today.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR) ) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isTodayString(String date) throws ParseException {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar dateCal = Calendar.getInstance();
        // Input must be yyyyMMddHHmm, i.e. twelve digits. A ParseException propagates to the
        // caller instead of becoming false.
        Date time = getMinuteFormat().parse(date);
        dateCal.setTime(time);

        return dateCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                dateCal.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * 将输入日期字符串（格式为 yyyy-MM-dd）按照指定格式转换。
     *
     * @param dateStr  输入的日期字符串，格式为 yyyy-MM-dd
     * @param pattern  转换后的日期格式，例如 "MM.dd" 表示月.日格式
     * @return 转换后的日期字符串，如果解析失败则返回 "- -"
     */
    public static String reformatDate(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date inputDate = null;
        String newDate = null;
        try {
            inputDate = sdf.parse(dateStr);
            // An invalid target pattern throws IllegalArgumentException, which this catch does not
            // handle; only a bad date string maps to "- -".
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            newDate = dateFormat.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "- -";
        }
        return newDate;
    }

    /**
     * 格式化时间戳为yyyy-MM-dd
     * @param timestamp 时间戳（秒）
     * @return 格式化后的日期字符串，格式为 (yyyy-MM-dd)
     */
    public static String formatTimestamp(long timestamp) {
        // Seconds; non-positive values give "--".
        return formatTimestampOptional(timestamp,false);
    }

    /**
     * 格式化时间戳，并处理时间戳不大于0的情况
     * @param timestamp 时间戳（秒）
     * @param dataBlank 时间戳不大于0时是否显示空字符串
     * @return 格式化后的日期字符串，格式为 (yyyy-MM-dd)
     */
    public static String formatTimestampOptional(long timestamp, boolean dataBlank){
        if (timestamp <= 0) {
            return dataBlank?"":"--";
        }
        // toDay is false here, so a positive value always formats as full yyyy-MM-dd.
        return formatTimestampPattern(timestamp,false);
    }

    /**
     * 格式化时间戳，当年的日期显示为 MM-dd，否则为 yyyy-MM-dd
     * @param timestamp 时间戳（秒）
     * @return 格式化后的日期字符串
     */
    public static String formatTimestampFull(long timestamp) {
        return formatTimestampPattern(timestamp,true);
    }

    /**
     * 格式化时间戳
     * @param timestamp 时间戳（秒）
     * @param toDay 为当年日期时是否显示为 MM-dd
     * @return 格式化后的日期字符串，格式为 (yyyy-MM-dd) 或 (MM-dd)
     */
    public static String formatTimestampPattern(long timestamp, boolean toDay){
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM-dd", Locale.getDefault());
            // Converts seconds to milliseconds in long arithmetic, so 1 becomes 1000. Passing
            // milliseconds here would produce a date far in the future.
            Date inputDate = new Date(1000 * timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(inputDate);

            // MM-dd replaces yyyy-MM-dd only when the date falls in the current year and toDay is
            // set.
            if (isCurrentYear(cal) && toDay) {
                dateFormat = dateFormat1;
            }
            return dateFormat.format(inputDate);
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatMinuteString(String date) {
        try {
            // Input must be yyyyMMddHHmm. The year test reads the string's first four characters,
            // and the today test parses it again.
            Date time = new SimpleDateFormat("yyyyMMddHHmm").parse(date);
            SimpleDateFormat dateFormat;

            // Today gives HH:mm, another day this year gives MM-dd, and any other year gives
            // yyyy-MM-dd. Every exception, including a ParseException from isTodayString, becomes
            // "- -".
            if (isInCurrentYear(date)) {
                if (isTodayString(date)) {
                    dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                } else {
                    dateFormat = new SimpleDateFormat("MM-dd",Locale.getDefault());
                }
            } else {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }

            return dateFormat.format(time);
        } catch (Exception e) {
            return "- -";
        }
    }

    // 将字符串日期类型按照给定格式转化为yyyy-MM-dd
    // 例如：2000-01-01T00:00:000 --> 2000-01-01
    public static String convertToDate(String date,String format) {
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date time;
        try {
            // The source pattern comes from the caller. Only ParseException is caught, so an
            // invalid pattern string throws IllegalArgumentException.
            time = new SimpleDateFormat(format).parse(date);
            return targetFormat.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "- -";
        }
    }


    /**
     * 将时间戳格式化为月日形式
     *
     * @param timestamp 时间戳（秒）
     * @return 格式化后的时间字符串（MM-dd格式）
     */
    public static String formatMonthDay(long timestamp) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            // Seconds are converted to milliseconds and formatted as month-day in the default time
            // zone; any exception gives "--".
            Date inputDate = new Date(1000 * timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(inputDate);
            return dateFormat.format(inputDate);
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * Unlike the seconds-based formatters, this takes milliseconds, as isSameYear and isToday do.
     * The result is HH:mm for today, MM-dd for another day this year, and yyyy-MM-dd otherwise.
     */
    public static String formatSmartTime(long timestamp) {
        try {
            SimpleDateFormat dateFormat;
            if (isSameYear(timestamp)) {
                if (isToday(timestamp)) {
                    dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                } else {
                    dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                }
            } else {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }

            return dateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            return "- -";
        }
    }

    /**
     * Milliseconds; current-year dates drop the year, others keep it, and any exception gives "-
     * -".
     */
    public static String formatMonthDayOrDate(long timestamp) {
        try {
            SimpleDateFormat dateFormat;

            if (isSameYear(timestamp)) {
                dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            } else {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }

            return dateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            return "- -";
        }
    }

    public static String formatStringDate(String date, String format) {
        try {
            SimpleDateFormat targetFormat;
            Date parse = new SimpleDateFormat(format).parse(date);

            // Parsing uses the caller's format, but the year check reads the raw string's first
            // four characters rather than the parsed date, so it assumes the string starts with
            // its year. Only ParseException is caught.
            if (isInCurrentYear(date)) {
                targetFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            } else {
                targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }
            return targetFormat.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            return "- -";
        }
    }

    /**
     * 将时间戳格式化为小时分钟形式
     * @param timestamp 时间戳（秒）
     * @return 格式化后的时间字符串（HH:mm格式）
     */
    public static String formatHourMinute(long timestamp) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Seconds are converted to milliseconds and formatted as a 24-hour hour and minute in
            // the default time zone; any exception gives "--".
            Date inputDate = new Date(1000 * timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(inputDate);
            return dateFormat.format(inputDate);
        } catch (Exception e) {
            return "--";
        }
    }
}
