/*
 * Formats a date more briefly the closer it is to today, and tests whether two millisecond
 * timestamps lie under half an hour apart.
 */
package com.soltetec.newstar.module.ai.animation;

import com.soltetec.newstar.base.utils.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {

    /**
     * 根据日期数据变更日期格式
     *
     * @param date 时间日期类
     * @return String
     */
    public static String formatTime(Date date) {
        long millis = date.getTime();
        String format;
        // Same day is checked first because it also implies the same year; a date in another year
        // gets the two-digit year.
        if (DateUtils2.isSameDay(millis, System.currentTimeMillis())) {
            format = "HH:mm";
        } else if (isSameYear(millis)) {
            format = "MM-dd HH:mm";
        } else {
            format = "yy-MM-dd HH:mm";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    private static boolean isSameYear(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Compares the four-digit year strings of the given time and of now, both in the default
        // time zone.
        return dateFormat.format(calendar.getTime()).equals(dateFormat.format(now.getTime()));
    }

    /**
     * 判断两个时间戳之间是否在30分钟以内
     */
    public static boolean isWithinHalfHour(long time, long timesamp) {
        long temp = Math.abs(time - timesamp);
        // 30 minutes is 1,800,000 ms; a gap of exactly that returns false.
        return temp < 1000 * 60 * 30;
    }

}
