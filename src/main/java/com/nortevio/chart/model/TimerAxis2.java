/*
 * Trading-day time axis: the trade and last-trade dates give start and end midnights at a fixed
 * UTC offset, and a flat array of HHmm pairs becomes ordered sessions. buildAndCache builds an
 * axis from a Category.TradeTime and stores it in a static per-symbol map that getAxis reads and
 * clearAll empties. minutesElapsed and totalMinutes then count trading minutes across the
 * sessions, leaving out the gaps between them.
 */
package com.nortevio.chart.model;

import com.nortevio.chart.data.Category;
import com.nortevio.chart.util.DateTimes;
import com.nortevio.logutil.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;

public class TimerAxis2 {

    public static class Session {
        private DateTime start;
        private DateTime end;

        public Session(DateTime start, DateTime end) {
            this.start = start;
            this.end = end;
        }

        public DateTime getEnd() {
            return end;
        }

        public DateTime getStart() {
            return start;
        }
    }

    /**
     * Static map shared by every caller; a later build for the same symbol replaces the earlier
     * axis, and a failed create stores null for that symbol.
     */
    private static Map<String, TimerAxis2> axes = new HashMap<>();

    private DateTime start;
    private DateTime end;

    private List<Session> sessions;

    public TimerAxis2(DateTime start, DateTime end) {
        this.start = start;
        this.end = end;
        sessions = new ArrayList<>();
    }

    public static void buildAndCache(String symbol, Category.TradeTime tradeTime) {
        if (tradeTime == null || tradeTime.getTradeDate() == null || tradeTime.getLastTradeDate() == null) {
            Logger.errorWithTag("TimerAxis", "===build timerAxis error, tradeTime is null");
            return;
        }
        int[] duration = tradeTime.getDuration();
        TimerAxis2 axis = create(tradeTime.getTimezone(), tradeTime.getTradeDate(), tradeTime.getLastTradeDate(), duration);
        axes.put(symbol, axis);
    }

    public static TimerAxis2 create(int timeZone, DateTime tradeDate, DateTime lastTradeDate, int[] duration) {
        // Fewer than two values cannot form a start and end pair, so null is returned.
        if (duration == null || duration.length < 2) {
            Logger.errorWithTag("TimerAxis", "===build timerAxis error, duration of tradeTime is error");
            return null;
        }
        // The offset is whole hours, so 8 gives +08:00; both dates are then moved to midnight in
        // that zone.
        DateTimeZone dateTimeZone = DateTimeZone.forOffsetHours(timeZone);
        DateTime start = new DateTime(tradeDate, dateTimeZone).withTimeAtStartOfDay();
        DateTime end = new DateTime(lastTradeDate, dateTimeZone).withTimeAtStartOfDay();
        TimerAxis2 axis = new TimerAxis2(start, end);

        int size = duration.length;
        // Values are read in pairs: duration[i] is a session start and duration[i + 1] is its end.
        for (int i = 0; i < size; i += 2) {

            DateTime sessionStart = axis.toDateTime(duration[i]);
            DateTime sessionEnd = axis.toDateTime(duration[i + 1]);
            axis.getSessions().add(new Session(sessionStart, sessionEnd));

        }

        return axis;
    }

    public static void clearAll() {
        axes.clear();
    }

    public static TimerAxis2 getAxis(String symbol) {
        return axes.get(symbol);
    }

    // Value is encoded as HHmm; negative values are counted from the end date, others from the start date.
    private DateTime toDateTime(int timeInMinutes) {
        boolean negative = timeInMinutes < 0;
        int hours = 0;
        int minutes = 0;
        // Examples: 930 gives hours 9 and minutes 30, so start plus 9:30; -130 gives end plus
        // 1:30; 45 gives minutes only; 0 gives the start midnight.
        if (timeInMinutes != 0) {
            String minute = String.valueOf(Math.abs(timeInMinutes));
            int length = minute.length();
            if (length > 2) {
                hours = Integer.parseInt(minute.substring(0, length - 2));
            }
            // With two or fewer digits the whole string is read as minutes.
            minutes = Integer.parseInt(minute.substring(Math.max(0, length - 2)));
        }
        return (negative ? end : start).plusHours(hours).plusMinutes(minutes);
    }

    /**
     * Walks the sessions in order, adding each full session until the one containing dateTime
     * (both ends inclusive), then the minutes from that session's start. With sessions 9:30-11:30
     * and 13:00-15:00, 13:30 gives 120 + 30 = 150. A time outside every session, even one in a
     * gap, sums all sessions, just like totalMinutes.
     */
    public int minutesElapsed(DateTime dateTime) {
        int result = 0;
        for (Session session : getSessions()) {
            if (DateTimes.isNotBefore(dateTime, session.getStart()) && DateTimes.isNotAfter(dateTime, session.getEnd())) {
                result += Minutes.minutesBetween(session.getStart(), dateTime).getMinutes();
                break;
            } else {
                result += Minutes.minutesBetween(session.getStart(), session.getEnd()).getMinutes();
            }
        }

        return result;
    }

    public int totalMinutes() {
        int total = 0;
        for (Session session : getSessions()) {
            total += Minutes.minutesBetween(session.getStart(), session.getEnd()).getMinutes();
        }
        return total;
    }

    /**
     * Start of the first session, not the axis start midnight.
     */
    public DateTime getStartTime() {
        return getSessions().get(0).getStart();
    }

    public List<Session> getSessions() {
        return sessions;
    }

    /**
     * Compares calendar days only: the result is true when the point's day is not before the first
     * session's day, so later days also count; point.time must be non-null.
     */
    public boolean isOnTradeDay(ChartPoint point) {
        if (point == null) {
            return false;
        }
        return DateTimes.isNotBefore(point.time.withTimeAtStartOfDay(), getStartTime().withTimeAtStartOfDay());
    }
}
