/*
 * Formats, parses and compares dates and times for display. Several formatters pin the zone to
 * GMT+08:00, while the rest use the device's default zone and locale, so one timestamp can print
 * differently depending on the method. Parsing helpers fall back to the input string or to zero
 * when parsing fails, and the "OrDash" and pattern helpers return "--" when formatting throws.
 * formatSmartTime combines isSameDay, isSameYear and formatWithPattern to pick a pattern from how
 * old a timestamp is.
 */
package com.soltetec.newstar.base.utils;

import android.text.format.Time;

import com.nortevio.logutil.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class DateUtils2 {

    /**
     * Uses the given pattern with the default locale, but always in GMT+08:00 whatever the device
     * zone is; for example, timestamp 0 with "HH:mm" gives "08:00".
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        int timeZone = 8;
        // The "%02d" pads the hour offset to two digits, so 8 becomes the zone ID "GMT+08:00".
        sdf.setTimeZone(TimeZone.getTimeZone(String.format("GMT+%02d:00", timeZone)));
        return sdf.format(new Date(timestamp));
    }

    /**
     * 重新编码时间
     *
     * @param time
     * @param previousFormatDateStr
     * @param currentFormatDateStr
     */
    public static String reformatDate(String time, String previousFormatDateStr, String currentFormatDateStr) {
        // If parsing fails, the error is logged and the input string comes back unchanged instead
        // of null; for example, "2018-12-08" from "yyyy-MM-dd" to "MM/dd" gives "12/08".
        Date date = null;
        try {
            date = new SimpleDateFormat(previousFormatDateStr, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            Logger.debug(e.getMessage());
        }
        if (date == null) return time;

        return new SimpleDateFormat(currentFormatDateStr, Locale.getDefault()).format(date);
    }

    /**
     * 把yyyy-MM-dd，变成1970-1-1零点到指定时间的时长。
     *
     * @param date 转化的日期
     * @return 1970-1-1零点到指定时间的时长。
     */
    public static long parseDateToMillis(String date) {
        String pattern = "yyyy-MM-dd";
        // Parses in the device zone, so the result is local midnight of that date, not UTC
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Stays 0, the epoch, when the string cannot be parsed.
        long millSecond = 0;
        try {
            millSecond = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millSecond;
    }

    /**
     * 把时间戳格式化成HH:mm:ss
     *
     * @param timestamp 时间戳
     * @return HH:mm:ss
     */
    public static String formatTimeOfDay(long timestamp) {
        // Pinned to GMT+08:00 like formatTimestamp, so timestamp 0 gives "08:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        int timeZone = 8;
        sdf.setTimeZone(TimeZone.getTimeZone(String.format("GMT+%02d:00", timeZone)));
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化为: MM-dd HH:mm:ss
     *
     * @param timestamp
     */
    public static String formatMonthDayTime(long timestamp) {
        // Also pinned to GMT+08:00; timestamp 0 gives "01-01 08:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        int timeZone = 8;
        sdf.setTimeZone(TimeZone.getTimeZone(String.format("GMT+%02d:00", timeZone)));
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化时长为HH:mm:ss，满一天时只返回天数
     *
     * @param time 时长
     * @return String
     */
    public static String formatDuration(long time) {
        // Input is in milliseconds. Worked example: 3723000 ms is 3723 s, which gives hours 1,
        // minutes (3723 - 3600) / 60 = 2 and seconds 3, so the result is "01:02:03".
        long seconds = time / (1000);
        long hours = seconds / 3600;
        long minutes = (seconds - hours * 3600) / 60;
        long remainingSecondsAfterMinutes = seconds % 60;
        // Once the duration reaches 24 hours, only the whole day count is returned; 90000000 ms is
        // 25 h, so the result is "1". Because of this, the padded branch below only ever sees
        // hours 0 to 23.
        long days = hours / 24;
        StringBuilder timeSb = new StringBuilder();
        if (days > 0) {
            return timeSb.append(days).toString();
        } else {
            if (hours < 10) {
                timeSb.append("0").append(hours);
            } else {
                timeSb.append(hours);
            }

            timeSb.append(":");

            if (minutes < 10) {
                timeSb.append("0").append(minutes);
            } else {
                timeSb.append(minutes);
            }

            timeSb.append(":");

            if (remainingSecondsAfterMinutes < 10) {
                timeSb.append("0").append(remainingSecondsAfterMinutes);
            } else {
                timeSb.append(remainingSecondsAfterMinutes);
            }

            return timeSb.toString();
        }
    }

    /**
     * Picks the text from the gap to the current time. A gap under one minute gives "1分钟前", and a
     * gap under one hour gives whole minutes rounded down, so 150000 ms gives "2分钟前". Anything
     * older is shown as HH:mm if it falls on the same calendar day, MM-dd HH:mm if it falls in the
     * same year, and yyyy-MM-dd otherwise.
     */
    public static String formatRelativeTime(long ctime) {
        Calendar ctimeCalendar = Calendar.getInstance();
        ctimeCalendar.setTimeInMillis(ctime);

        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();

        StringBuilder builder = new StringBuilder();

        Date date = new Date(ctime);
        long time = currentDate.getTime() - ctime;
        // A timestamp in the future gives a negative gap, so it also takes this first branch.
        if (time < 1000 * 60) {
            builder.append("1分钟前");
            return builder.toString();
        } else if (time < 1000 * 60 * 60) {
            builder.append(time / (1000 * 60)).append("分钟前");
            return builder.toString();
        } else {
            // This matches on day of year and year.
            // Formatting uses the device zone.
            if (ctimeCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
                    && ctimeCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                return format.format(date);
            } else {
                if (ctimeCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                    return format.format(date);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    return format.format(date);
                }

            }

        }
    }

    /**
     * Formats the current moment in the device zone, unlike formatMonthDayTime, which uses
     * GMT+08:00.
     */
    public static String formatNowMonthDayTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 获取某个日期开始的时间
     * @param date 日期
     * @return 开始的时间（1970-1-1 零点到传参日期的时间）
     */
    public static long startOfDay(@NotNull Date date) {
        // Works in the device zone. Calendar recomputes the time only when getTimeInMillis is
        // called, so the order of the set calls does not matter; the result is local 00:00:00.000
        // of the given date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取某个日期结束的时间
     * @param date 日期
     * @return 结束的时间（1970-1-1 零点到传参日期的时间）
     */
    public static long endOfDay(@NotNull Date date) {
        // Gives local 23:59:59.999, so together with startOfDay it bounds the whole day
        // inclusively.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Shared instances that formatTimeOrDash and formatDateOrDash use, in the device zone.
     * dateFormat is public and mutable, so any change made to it elsewhere alters
     * formatDateOrDash's output.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Pattern strings offered to callers; compactDatePattern is the same layout that
     * formatCompactToMonthDay parses.
     */
    public static String datePattern = "yyyy-MM-dd";

    public static String shortDatePattern = "yy/MM/dd";

    public static String compactDatePattern = "yyyyMMdd";

    /**
     * 把"yyyyMMdd"，格式化成"MM-dd"形式输出。
     * 如：20181208 会转化为 12-08
     */
    public static String formatCompactToMonthDay(String date) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
        // fail; for example, "20181308" parses as 2019-01-08 and prints "01-08". Only a real parse
        // failure returns the input unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date parseDate = null;
        try {
            parseDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parseDate == null) return date;
        SimpleDateFormat show = new SimpleDateFormat("MM-dd");
        return show.format(parseDate);
    }
    /**
     * Uses the shared timeFormat in the device zone, unlike formatTimeOfDay, which uses GMT+08:00;
     * "--" is only what is left when formatting throws.
     */
    public static String formatTimeOrDash(long time) {
        String timeStr = "--";
        try {
            timeStr = timeFormat.format(new Date(time));
        } catch (Exception e) {
        }
        return timeStr;
    }

    public static String formatDateOrDash(long time) {
        String dateStr = "--";
        try {
            dateStr = dateFormat.format(new Date(time));
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static String formatDateTimeOrDash(long time) {
        // Builds a new formatter on each call instead of sharing one like the two methods above.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "--";
        try {
            dateStr = format.format(new Date(time));
        } catch (Exception e) {

        }
        return dateStr;
    }


    /**
     * 判定当前时间值是否在传入的时间区域内
     * @param sHour 开始时间的小时量，
     * @param sMin 开始时间的分钟量，
     * @param eHour 结束时间的小时量，
     * @param eMin 结束时间的分钟量，<br>
     * <br>
     * 示例：需要判定 下午 14:00-15:00是否在今天内，则为isInTimeRange(14,0,15,0)
     * @return 是否在时间区域内
     */
    public static boolean isInTimeRange(int sHour, int sMin, int eHour, int eMin) {
        // All three Time values start from the current instant in the device zone, and only hour
        // and minute are overwritten, so start and end keep the current seconds. When start comes
        // before end, the check is inclusive; for example, (14,0,15,0) at 14:30 returns true.
        long currentTime = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTime);

        Time start = new Time();
        start.set(currentTime);
        start.hour = sHour;
        start.minute = sMin;

        Time end = new Time();
        end.set(currentTime);
        end.hour = eHour;
        end.minute = eMin;
        if (start.before(end)) {
            return !now.before(start) && !now.after(end);
        } else {
            //夜里结束时间超过凌晨时，进行时间修正，否则比较时间时，会有问题
            //start设置为前一天
            start.set(start.toMillis(true) - (1000 * 60 * 60 * 24));
            if (!now.before(start) && !now.after(end)) {
                return true;
            } else {
                //end设置为当天的开始时间
                end.set(start.toMillis(true) + (1000 * 60 * 60 * 24));
                if (!now.before(end)) {//不早于当天的开始时间，则在时间区间内
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 判定传入的时间毫秒量是否在同天。
     * @param today 第一个日期的毫秒量
     * @param thatDay 需要判定在time的日期的毫秒量
     * @return 是否在同天 true表示在同一天，false相反。
     */
    public static boolean isSameDay(long today, long thatDay) {
        // Compares year, month and day in the device zone, so two instants 1 ms apart across local
        // midnight give false.
        boolean rep = false;
        Calendar calendarDay = Calendar.getInstance();
        calendarDay.setTimeInMillis(today);
        Calendar calendarThatDay = Calendar.getInstance();
        calendarThatDay.setTimeInMillis(thatDay);

        if (calendarDay.get(Calendar.YEAR) == calendarThatDay.get(Calendar.YEAR)
                && calendarDay.get(Calendar.MONTH) == calendarThatDay.get(Calendar.MONTH)
                && calendarDay.get(Calendar.DAY_OF_MONTH) == calendarThatDay.get(Calendar.DAY_OF_MONTH)) {
            rep = true;
        }
        return rep;
    }

    /**
     * 判定传入的时间毫秒量是否在同年。
     * @param today 第一个日期的毫秒量
     * @param thatDay 需要判定在time的日期的毫秒量
     * @return 是否在同年 true表示在同一年，false相反。
     */
    public static boolean isSameYear(long today, long thatDay) {
        boolean rep = false;
        Calendar calendarDay = Calendar.getInstance();
        // The first-day-of-week setting does not affect the YEAR field, so only the calendar year
        // is compared.
        calendarDay.setFirstDayOfWeek(Calendar.MONDAY);
        calendarDay.setTimeInMillis(today);
        Calendar calendarThatDay = Calendar.getInstance();
        calendarThatDay.setFirstDayOfWeek(Calendar.MONDAY);
        calendarThatDay.setTimeInMillis(thatDay);

        if (calendarDay.get(Calendar.YEAR) == calendarThatDay.get(Calendar.YEAR)) {
            rep = true;
        }
        return rep;
    }

    /**
     * 将意时间型毫秒转为指定格式输出。
     * @param times 毫秒量
     * @param pattern 需要输出的格式
     * @return 格式化后的字符串
     */
    public static String formatWithPattern(long times, String pattern) {
        // An invalid or null pattern makes the SimpleDateFormat constructor throw, and that is
        // caught here as "--". Formatting happens in the device zone.
        try {
            Date date = new Date(times);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * 智能判断返回时间。
     * 当天返回 "HH:mm"，同年返回 "MM-dd"，其他返回 "yyyy-MM-dd"
     *
     * @param time 需要判定的毫秒值
     * @return 返回美观的时间
     */
    public static String formatSmartTime(long time) {
        long currentTime = System.currentTimeMillis();
        // 0 is treated as having no value and gives "--" before any formatting is done.
        if (time == 0) {
            return "--";
        }
        try {
            if (isSameDay(time, currentTime)) {
                return formatWithPattern(time, "HH:mm");
            } else if (isSameYear(time,currentTime)) {
                return formatWithPattern(time, "MM-dd");
            } else {
                return formatWithPattern(time, "yyyy-MM-dd");
            }
        } catch (Exception ignored) {
           return "--";
        }
    }
}
