/*
 * Holds one CategorySeries of average-line points and extends it over time. setData fills gaps in
 * the incoming points through KLineFiller on a named scheduler, marks the last point with limitUp
 * and only then stores the series. fixAverageToTime later appends copies of the last point, one
 * per minute, across the sessions of the category's TimerAxis2 up to a fetch time. Both methods
 * return Observables that do their work only when subscribed, so nothing changes until the caller
 * subscribes; clear drops the series so getDataList returns an empty list.
 */
package com.nortevio.chart.cache;

import com.nortevio.chart.fill.KLineFiller;
import com.nortevio.chart.model.CategorySeries;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.thread.SchedulerManager;
import com.nortevio.chart.util.DateTimes;
import com.nortevio.logutil.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class AvgMemoryCache {
    /**
     * Null until a setData subscription succeeds, and null again after clear.
     */
    protected CategorySeries dataSet;

    /**
     * Both async methods run on this named scheduler; when it is null they emit false and do no
     * work.
     */
    private Scheduler createScheduler() {
        return SchedulerManager.getScheduler("avg_memory_cache_scheduler");
    }

    public void clear() {
        dataSet = null;
    }

    /**
     * Emits false when the category has no axis or there is no scheduler, and true at once when
     * there are no points, with nothing appended.
     */
    public Observable<Boolean> fixAverageToTime(final String categoryId, final DateTime lastFetchTime) {
        final TimerAxis2 timerAxis2 = TimerAxis2.getAxis(categoryId);
        if (timerAxis2 == null) return Observable.just(false);

        // Read once at call time; the later subscription appends to this same list reference.
        final List<ChartPoint> dataList = getDataList();
        if (dataList.isEmpty()) return Observable.just(true);

        Scheduler scheduler = createScheduler();
        if (scheduler == null) return Observable.just(false);

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                Logger.debugWithTag("AvgMemoryCache", "===fixAverageDataToTime fix data, thread: " + Thread.currentThread().toString());
                List<ChartPoint> sample = new ArrayList<>(); // 采样数据
                List<TimerAxis2.Session> sessions = timerAxis2.getSessions();
                int size = dataList.size();
                ChartPoint lastPoint = dataList.get(size - 1); // 最后一个点
                // Filling starts one minute after the last existing point; a last point at 10:05
                // gives a first new point at 10:06.
                DateTime lastTime = lastPoint.time.plusMinutes(1);
                for (int i = 0; i < sessions.size(); i++) {
                    TimerAxis2.Session session = sessions.get(i);
                    // Sessions are walked in order; one that ends before lastTime is skipped, and
                    // if lastTime is at or before a session start it jumps to start plus one
                    // minute, so a session start itself gets no point.
                    if (lastTime.isAfter(session.getEnd())) { // 过滤
                        continue;
                    } else if (DateTimes.isNotAfter(lastTime, session.getStart())) { // 数据在session开始之前
                        lastTime = session.getStart().plusMinutes(1);
                    }
                    // Both bounds are inclusive: with session end 11:30 and lastFetchTime 10:08,
                    // starting from 10:06, points are added at 10:06, 10:07 and 10:08.
                    while (DateTimes.isNotAfter(lastTime, session.getEnd())
                            && DateTimes.isNotAfter(lastTime, lastFetchTime))  {
                        // 在增加原有数据的过程中lastTime可能会超过lastFetchTime
                        ChartPoint copy = lastPoint.copy();
                        // Each filler is a copy of the last real point, passed through reset,
                        // marked active and given the new time.
                        copy.reset();
                        copy.active = true;
                        copy.time = lastTime;
                        sample.add(copy);
                        lastTime = lastTime.plusMinutes(1);
                    }
                }
                // New points are collected first and appended in one step after every session is
                // walked.
                dataList.addAll(sample);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(scheduler);
    }

    public List<ChartPoint> getDataList() {
        if (dataSet == null) {
            return Collections.emptyList();
        }
        return dataSet.getPoints();
    }

    /**
     * Emits false for null or empty input, a missing scheduler or an empty fill result; dataSet is
     * replaced only on success.
     */
    public Observable<Boolean> setData(final CategorySeries data) {
        if (data == null || data.getPoints().isEmpty()) {
            return Observable.just(false);
        }
        Scheduler scheduler = createScheduler();
        if (scheduler == null) return Observable.just(false);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Logger.debugWithTag("AvgMemoryCache", "===setData fix data, thread: " + Thread.currentThread().toString());
                List<ChartPoint> filled = KLineFiller.fillNormal(data.getPoints(), data.getCategoryId(), LineType2.avg);
                if (filled.isEmpty()) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                // The newest filled point carries the limitUp mark, as in KlineMemoryCache's
                // normal put.
                filled.get(filled.size() - 1).limitUp = true;
                // The series gets the filled list before it becomes dataSet, so getDataList never
                // returns the unfilled points.
                data.setPoints(filled);
                dataSet = data;
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(scheduler);
    }
}
