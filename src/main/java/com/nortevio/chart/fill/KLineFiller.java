/*
 * Pads minute quotes so each trading minute of a TimerAxis2 session gets a point, filling gaps
 * with reset copies of the preceding point. fillByMode routes by FetchMode: NORMAL fills from the
 * first session open, FUTURE continues from the newest local point older than the fetched data,
 * and other modes or isKlineType lines pass through. removeDuplicateBoundary handles joins of
 * stored and fetched k1M and k1w data on its own.
 */
package com.nortevio.chart.fill;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.util.DateTimes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 根据补点模式，计算出应该补充的数据列表
 *
 */
public class KLineFiller {

    /**
     * 日线以上不需要补点
     * <p>
     * 跟请求数据的第一条比较，舍弃本地数据中不早于该时间的数据
     */
    public static List<ChartPoint> fillFutureGaps(List<ChartPoint> localData, List<ChartPoint> requestData, String category, LineType2 lineType) {
        // 是否K线
        if (LineType2.isKlineType(lineType)) {
            return requestData;
        }
        // Without local history there is nothing to continue from, so an empty list is returned
        // instead of the fetched data.
        if (localData == null || localData.isEmpty()) {
            return new ArrayList<>();
        }

        TimerAxis2 axis = TimerAxis2.getAxis(category);
        if (axis == null) {
            return new ArrayList<>();
        }
        if (!axis.isOnTradeDay(localData.get(0))) {
            return new ArrayList<>();
        }

        // requestData must be non-empty here, as fillByMode ensures; the result holds the local
        // points older than its first point.
        List<ChartPoint> firstPart = cutBeforeFirst(localData, requestData);
        if (firstPart.isEmpty()) {
            return fillNormal(requestData, category, lineType);
        } else {
            // The newest such local point seeds the fill and the cursor starts one minute after
            // it: last local 10:05 and first fetched 10:08 within one session give reset copies at
            // 10:06 and 10:07 ahead of the fetched data.
            ChartPoint lastPoint = firstPart.get(firstPart.size() - 1);
            return fillMinutes(axis, requestData, lastPoint, lastPoint.time.plusMinutes(1));
        }
    }


    /**
     * 历史数据，不需要补点
     */
    public static List<ChartPoint> fillByMode(List<ChartPoint> localData, List<ChartPoint> requestData, String category, LineType2 lineType, FetchMode mode) {
        // A null or empty request is returned as is, so callers can get null back.
        if (requestData == null || requestData.isEmpty()) {
            return requestData;
        }


        // 是否K线, 是否返回一样的数据
        if (LineType2.isKlineType(lineType)) {
            return requestData;
        }
        if (mode == FetchMode.NORMAL) {
            return fillNormal(requestData, category, lineType);
        } else if (mode == FetchMode.FUTURE) {
            return fillFutureGaps(localData, requestData, category, lineType);
        }

        return requestData;
    }

    /**
     * 补齐所有时间轴上的点
     */
    public static List<ChartPoint> fillNormal(List<ChartPoint> requestData, String category, LineType2 lineType) {
        if (requestData == null || requestData.isEmpty()) {
            return new ArrayList<>();
        }
        TimerAxis2 axis = TimerAxis2.getAxis(category);
        // With no axis the fetched data is dropped, whereas a non-trade day returns it unfilled.
        if (axis == null) {
            return new ArrayList<>();
        }
        if (!axis.isOnTradeDay(requestData.get(0))) {
            return requestData;
        }

        // Changes requestData in place, so it must be modifiable; the check below covers a list
        // that held only out-of-session points.
        removeOutOfSession(axis, requestData);
        if (requestData.isEmpty()) {
            return requestData;
        }
        if (requestData.size() == axis.totalMinutes()) {
            return requestData;
        }

        TimerAxis2.Session firstSession = axis.getSessions().get(0);
        // The first fetched point seeds the fill, so minutes before it get its copies: with a
        // 09:30 open and first point at 09:33, copies land at 09:31 and 09:32.
        return fillMinutes(axis, requestData, requestData.get(0), firstSession.getStart().plusMinutes(1));
    }

    /**
     * Sessions count from after their start through their end inclusive, so a point stamped
     * exactly at an opening time such as 09:30 is outside.
     */
    private static boolean isInSession(List<TimerAxis2.Session> sessions, ChartPoint cp) {
        for (TimerAxis2.Session session : sessions) {
            if (cp.time.isAfter(session.getStart())) {
                if (DateTimes.isNotAfter(cp.time, session.getEnd())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void removeOutOfSession(TimerAxis2 axis, List<ChartPoint> requestData) {
        Iterator<ChartPoint> it = requestData.iterator();
        List<TimerAxis2.Session> sessions = axis.getSessions();
        // Only leading points are removed: the loop ends at the first in-session point, and later
        // out-of-session points stay.
        while (it.hasNext() && !isInSession(sessions, it.next())) {
            it.remove();
        }
    }

    /**
     * Scans back from the end of ascending local data: local 09:31, 09:32, 09:33 against a first
     * fetched 09:32 yields [09:31], returned as a subList view backed by local.
     */
    private static List<ChartPoint> cutBeforeFirst(List<ChartPoint> local, List<ChartPoint> requestData) {
        int index = local.size();
        for (int i = local.size() - 1; i >= 0; i--) {
            if (!local.get(i).time.isBefore(requestData.get(0).time)) {
                index--;
            } else {
                break;
            }
        }
        return local.subList(0, index);
    }

    /**
     * prev only supplies values for gaps before the first match and is never emitted itself; the
     * cursor carries across sessions in list order.
     */
    private static List<ChartPoint> fillMinutes(TimerAxis2 axis, List<ChartPoint> requestData, ChartPoint prev, DateTime nextTimeStart) {
        List<ChartPoint> outputList = new ArrayList<>();

        ChartPoint last = prev;
        List<TimerAxis2.Session> sessions = axis.getSessions();
        int size = requestData.size();
        DateTime maxTime = requestData.get(size - 1).time;
        int dataIndex = 0;
        // 时间游标跨交易时段延续
        DateTime timePoint = nextTimeStart;
        for (TimerAxis2.Session session : sessions) {
            if (timePoint.isAfter(session.getEnd())) {
                continue;
            }

            // A cursor at or before a session start, such as one left over from the previous
            // session, jumps to the minute after that start.
            if (DateTimes.isNotAfter(timePoint, session.getStart())) {
                timePoint = session.getStart().plusMinutes(1);
            }

            // Padding stops at the last fetched time, never past it, and matching is by exact
            // time, so a fetched point the cursor steps past is never consumed.
            while (DateTimes.isNotAfter(timePoint, session.getEnd())
                    && DateTimes.isNotAfter(timePoint, maxTime)
                    && dataIndex < size) {
                ChartPoint cp = requestData.get(dataIndex);
                if (timePoint.isEqual(cp.time)) {
                    dataIndex++;
                    last = cp;
                } else {
                    cp = last.copy();
                    cp.reset();
                    cp.time = timePoint;
                }
                outputList.add(cp);
                timePoint = timePoint.plusMinutes(1);
            }
        }

        return outputList;
    }

    public static void removeDuplicateBoundary(List<ChartPoint> requestData, List<ChartPoint> localData, LineType2 lineType, FetchMode baseMode) {
        if (requestData == null || requestData.isEmpty()
                || localData == null || localData.isEmpty()) {
            return;
        }
        if (lineType != LineType2.k1M && lineType != LineType2.k1w) {
            return;
        }

        if (baseMode == FetchMode.NORMAL) return;
        int index1 = 0;
        int index2 = 0;
        // HISTORY joins the newest local point with the oldest fetched one; other non-NORMAL modes
        // join the oldest local point with the newest fetched one.
        if (baseMode == FetchMode.HISTORY) {
            index1 = localData.size() - 1;
            index2 = 0;
        } else {
            index1 = 0;
            index2 = requestData.size() - 1;
        }
        ChartPoint cp1 = localData.get(index1);
        ChartPoint cp2 = requestData.get(index2);
        // 同一周期的边界点只保留时间较新的一条
        if (cp1.tradeTime != null && cp2.tradeTime != null && cp1.tradeTime.isEqual(cp2.tradeTime)) {
            // On equal times the fetched point is the one removed.
            if (cp2.time.isAfter(cp1.time)) {
                localData.remove(index1);
            } else {
                requestData.remove(index2);
            }
        }
    }
}
