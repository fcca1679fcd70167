/*
 * Counts a session's trading minutes from a TimerAxis by subtracting each rest interval from the
 * open-to-end span.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.model.TimerAxis;

import org.joda.time.Minutes;

import java.util.List;

public class TimerAxisUtil {

    /**
     * Example: open 9:30 to end 15:00 is 330 minutes, and a rest from 11:30 to 13:00 removes 90,
     * giving 240. A null axis gives 0; the rest list must be non-null.
     */
    public static int getTradingMinutes(TimerAxis timerAxis) {
        if (timerAxis != null) {
            int minutes = Minutes.minutesBetween(timerAxis.getOpenTime(), timerAxis.getEndTime()).getMinutes();
            List<TimerAxis.RestTime> restTimes = timerAxis.getRestTimeList();
            for (TimerAxis.RestTime restTime : restTimes) {
                minutes -= Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes();
            }
            return minutes;
        }
        return 0;
    }

}
