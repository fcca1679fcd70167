/*
 * Models the trading-time axis as an open time, an end time and the rest gaps between them.
 * buildFromBondCategory turns minute ranges into DateTimes on a base day. It moves to the next day
 * when a range would start before the previous one ended. The getters return the stored objects,
 * and getRestTimeList hands out the live list.
 */
package com.nortevio.stock.chart.model;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时横轴：开盘、收盘时间和中间的休市时段。
 */
public class TimerAxis {

    public static class RestTime {
        private DateTime startTime;
        private DateTime endTime;

        public RestTime(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }
    }

    private DateTime openTime;
    private DateTime endTime;
    private List<RestTime> restTimeList = new ArrayList<>();

    public DateTime getOpenTime() {
        return openTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public List<RestTime> getRestTimeList() {
        return restTimeList;
    }

    /**
     * bondCategory 为分号分隔的交易时段，每段为当天的起止分钟，如 "570-690;780-900"；
     * 一段结束于 1440 时下一段从次日 0 点接续。fromToday 为 true 时以今天为基准日，否则以 1970-01-01 为基准。
     * 两段之间有间隔时记为休市时段。
     */
    public static TimerAxis buildFromBondCategory(String bondCategory, boolean fromToday) {
        // Blank input gives null instead of an empty axis.
        if (bondCategory == null || bondCategory.trim().isEmpty()) {
            return null;
        }
        DateTime day = fromToday ? DateTime.now().withTimeAtStartOfDay() : new DateTime(0L).withTimeAtStartOfDay();
        TimerAxis axis = new TimerAxis();
        DateTime lastEnd = null;
        for (String range : bondCategory.split(";")) {
            String[] minutes = range.trim().split("-");
            // A piece without exactly one dash is skipped; a non-numeric minute still throws
            // NumberFormatException.
            if (minutes.length != 2) {
                continue;
            }
            int startMinute = Integer.parseInt(minutes[0].trim());
            int endMinute = Integer.parseInt(minutes[1].trim());
            DateTime start = day.plusMinutes(startMinute);
            // Moves to the next day; e.g. "1260-1440;0-150" ends the first range at the next
            // midnight, so 0 is placed on the next day, equal to the last end, and no rest is
            // added.
            if (lastEnd != null && start.isBefore(lastEnd)) {
                day = day.plusDays(1);
                start = day.plusMinutes(startMinute);
            }
            // The end uses the day the start was placed on, which may have been advanced.
            DateTime end = day.plusMinutes(endMinute);
            if (lastEnd == null) {
                axis.openTime = start;
            } else if (start.isAfter(lastEnd)) {
                axis.restTimeList.add(new RestTime(lastEnd, start));
            }
            lastEnd = end;
        }
        axis.endTime = lastEnd;
        // If no range parsed, openTime stays null and null is returned.
        return axis.openTime == null ? null : axis;
    }
}
