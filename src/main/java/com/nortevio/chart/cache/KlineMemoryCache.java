/*
 * Caches chart points per LineType2 and merges newly fetched pages into them. putData replaces the
 * list for NORMAL data, puts the cached list after the new points for HISTORY, and for FUTURE
 * calls prependFuture, which keeps only the cached points older than the new ones in front of
 * them. limitUp marks the newest point: normal puts and future merges set it on the incoming last
 * point, and prependFuture clears it on the old last point by swapping in a copy. fillMissingData
 * asks KLineFiller for gap points on a named scheduler and merges them the same way as future
 * data.
 */
package com.nortevio.chart.cache;

import com.nortevio.chart.fill.KLineFiller;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.SeriesInfo;
import com.nortevio.chart.thread.SchedulerManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class KlineMemoryCache implements MemoryCache {
    /**
     * Per-type lists ordered oldest first: getEarliest reads index 0 and getLatest reads the last
     * index.
     */
    protected HashMap<LineType2, List<ChartPoint>> dataMap = new HashMap<>();
    /**
     * Series info is stored only by a NORMAL put; merges leave it as it was.
     */
    protected HashMap<LineType2, SeriesInfo> metaMap = new HashMap<>();

    private Scheduler createScheduler() {
        return SchedulerManager.getScheduler("kline_memory_cache_scheduler");
    }

    /**
     * The incoming points come first and the cached list is added after them, then the incoming
     * list object becomes the entry; cached t5..t9 plus history t1..t4 gives t1..t9. Null or empty
     * input leaves the cache unchanged.
     */
    private void appendHistory(LineType2 type, List<ChartPoint> points) {
        if (points == null || points.isEmpty()) return;

        List<ChartPoint> list = dataMap.get(type); //之前画面上展示的数据
        if (list != null) {
            points.addAll(list);
        }
        dataMap.put(type, points);
    }

    /**
     * Replaces the list for the type outright; a null series or null or empty points leave both
     * maps unchanged.
     */
    private void putNormal(ChartSeries data, LineType2 type) {
        if (data == null) return;

        List<ChartPoint> dataList = data.points;
        if (dataList == null || dataList.isEmpty()) return;

        dataList.get(dataList.size() - 1).limitUp = true;
        dataMap.put(type, dataList);
        metaMap.put(type, data.info);
    }

    @Override
    public List<ChartPoint> getData(LineType2 type) {
        List<ChartPoint> list = dataMap.get(type);
        return list == null ? Collections.<ChartPoint>emptyList() : list;
    }
    //把已有数据中早于points首条时间的部分拼接到points前面
    public void prependFuture(LineType2 type, List<ChartPoint> points) {
        if (points == null || points.isEmpty()) return;

        List<ChartPoint> list = dataMap.get(type); //之前画面上展示的数据
        // With nothing cached for the type, the new points are not stored at all.
        if (list == null || list.isEmpty()) return;

        // The new last point becomes the one marked limitUp.
        points.get(points.size() - 1).limitUp = true;

        int lastIndex = list.size() - 1;
        // The old last point is replaced by a copy with limitUp false, so the original object's
        // flag is not changed.
        ChartPoint lastCopy = list.get(lastIndex).copy();
        lastCopy.limitUp = false;
        list.set(lastIndex, lastCopy);

        // Walks back from the end past every cached point whose time is not before the first new
        // point; cached t1..t9 with new points from t8 keeps t1..t7, so t8 and t9 come from the
        // new list.
        int toIndex = list.size();
        for (int i = list.size() - 1; i >= 0 && !list.get(i).time.isBefore(points.get(0).time); i--) {
            toIndex--;
        }
        points.addAll(0, list.subList(0, toIndex));
        dataMap.put(type, points);
    }

    @Override
    public Observable<Boolean> fillMissingData(final LineType2 type, final String categoryId, final List<ChartPoint> data) {
        List<ChartPoint> list = getData(type); //之前画面上展示的数据
        if (list == null || list.isEmpty()) return Observable.just(false);

        Scheduler scheduler = createScheduler();
        if (scheduler == null) return Observable.just(false);

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The cached list is read again at subscription, since it may have changed after
                // the call.
                List<ChartPoint> list = getData(type);
                if (list == null || list.isEmpty()) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }

                // prependFuture skips storing a null or empty result, and the emitted value
                // reports whether there was anything to merge.
                List<ChartPoint> newList = KLineFiller.fillFutureGaps(list, data, categoryId, type);
                prependFuture(type, newList);
                emitter.onNext(newList != null && !newList.isEmpty());
                emitter.onComplete();
            }
        }).subscribeOn(scheduler);
    }

    @Override
    public void putData(ChartSeries data, FetchMode mode, LineType2 type) {
        if (data == null) return;
        List<ChartPoint> dataList = data.points;
        switch (mode) {
            case NORMAL:
                putNormal(data, type);
                break;
            case HISTORY:
                appendHistory(type, dataList);
                break;
            case FUTURE:
                prependFuture(type, dataList);
                break;
            default:
                break;
        }
    }

    @Override
    public ChartPoint getLatest(LineType2 type) {
        List<ChartPoint> dataList = dataMap.get(type);
        if (dataList != null && !dataList.isEmpty()) {
            return dataList.get(dataList.size() - 1);
        }
        return null;
    }

    @Override
    public ChartPoint getEarliest(LineType2 type) {
        List<ChartPoint> dataList = dataMap.get(type);
        if (dataList != null && !dataList.isEmpty()) {
            return dataList.get(0);
        }
        return null;
    }
}
