/*
 * Per-category chart data provider. It picks the remote request used for each fetch mode and
 * drives periodic refreshes. getInstance keeps up to 10 instances in a BoundedCache keyed by
 * category id, creating them with double-checked locking. A scheduler calls back onTick, and each
 * tick becomes a NORMAL or FUTURE load through the base class's loadData. Average-type results are
 * never written to the repository, and history fetches stop once 1500 points are held for a line
 * type.
 */
package com.nortevio.chart.fill;

import com.nortevio.chart.data.Category;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.fill.task.NoOpQuoteScheduler;
import com.nortevio.chart.fill.task.QuoteScheduler;
import com.nortevio.chart.fill.task.QuoteTaskManager;
import com.nortevio.chart.fill.task.QuoteTickListener;
import com.nortevio.chart.lifecycle.ChartLifecycle;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.remote.KlineRepository;
import com.nortevio.chart.source.KLineRepository;
import com.nortevio.chart.source.KLineRepositoryFactory;
import com.nortevio.chart.util.BoundedCache;
import com.nortevio.chart.util.ChartDataFactory;
import com.nortevio.logutil.Logger;

import io.reactivex.Observable;

import org.joda.time.DateTime;

/**
 * 分类图表数据提供者
 */
public class CategoryChartProvider extends ChartDataProvider implements QuoteTickListener {

    private QuoteScheduler scheduler;

    private static BoundedCache<String,CategoryChartProvider> instances = new BoundedCache<>(10);

    /**
     * The second lookup inside the lock stops two threads from each building a provider for the
     * same category id.
     */
    public static CategoryChartProvider getInstance(String categoryId) {
        if (instances.get(categoryId) == null) {
            synchronized (CategoryChartProvider.class) {
                if (instances.get(categoryId) == null) {
                    CategoryChartProvider instance = new CategoryChartProvider(categoryId, KLineRepositoryFactory.create());
                    instances.put(categoryId, instance);
                }
            }
        }
        return instances.get(categoryId);
    }

    private CategoryChartProvider(String categoryId, KLineRepository dataCache) {
        super(categoryId, dataCache);
        // The scheduler is chosen once, at construction. A provider created before
        // ChartLifecycle.startAll keeps the no-op scheduler for as long as it stays cached.
        if(ChartLifecycle.isRunning()){
            this.scheduler = new QuoteTaskManager();
        }else{
            this.scheduler = new NoOpQuoteScheduler();
        }

        scheduler.setListener(this);
    }

    public void refreshPeriodically(LineType2 type) {
        // For any non-average type, the average line is also refreshed every 30 seconds alongside
        // it.
        if (type != LineType2.avg) {
            scheduler.start(categoryId, LineType2.avg, 30000L, 30000L);
        }
        // The delay and period are half the type's adjacent-data interval in milliseconds. For
        // example, minutesOfAdjacentData of 5 gives 5*60*1000/2 = 150000 ms.
        final int startIn = type.minutesOfAdjacentData * 60 * 1000 / 2;
        scheduler.start(categoryId, type, startIn, startIn);
    }

    /**
     * Mirrors refreshPeriodically by stopping both timers. It does not load anything itself.
     */
    public void refreshOnce(LineType2 type) {
        if (type != LineType2.avg) scheduler.stop(categoryId, LineType2.avg);
        scheduler.stop(categoryId, type);
    }

    @Override
    public void onTick(String categoryId, LineType2 type) {
        // Ticks carrying a different category id are ignored.
        if (this.categoryId.equals(categoryId)) {
            // An empty average series gets a full NORMAL load. Every other tick fetches only
            // points after the latest held one (FUTURE).
            if (type == LineType2.avg && getDataCount(type) == 0) {
                Logger.debugWithTag(tag, String.format("===onScheduleExecute fetchNormal, categoryId:%s, lineType:%s", this.categoryId, type.value));
                loadData(type, FetchMode.NORMAL);
            } else {
                Logger.debugWithTag(tag, String.format("===onScheduleExecute future, categoryId:%s, lineType:%s", this.categoryId, type.value));
                loadData(type, FetchMode.FUTURE);
            }
        }
    }

    @Override
    protected void storeResult(ChartSeries result, LineType2 lineType2, FetchMode fetchMode) {
        // Average-type series skip the repository save; all other types are saved by the base
        // class.
        if (!ChartDataFactory.isAverageType(lineType2)) {
            super.storeResult(result, lineType2, fetchMode);
        }
    }

    @Override
    protected boolean canFetch(LineType2 lineType2, FetchMode fetchMode) {

        if (fetchMode == FetchMode.HISTORY) {
            // History needs the base class conditions and fewer than 1500 held points. For
            // example, 1499 held passes, while 1500 stops further history loading.
            return (super.canFetch(lineType2, fetchMode)) && (super.getDataCount(lineType2) < 1500);
        } else {
            return super.canFetch(lineType2, fetchMode);
        }
    }

    @Override
    protected Observable<ChartSeries> createFetchObservable(FetchMode fetchMode, LineType2 lineType2) {

        // An unknown category returns null, which loadData treats as nothing to fetch.
        Category category = CategoryProvider.getCategory(categoryId);
        if(category == null) return null;

        Observable<ChartSeries> fetchObservable;
        if (fetchMode == FetchMode.HISTORY) {
            // History ends at the earliest held point, or at now when nothing is held.
            long endTime = getHistoryEndSeconds(lineType2);
            Logger.debugWithTag(tag, String.format("===fetchData history, categoryId:%s, lineType:%s, endTime:%d", categoryId, lineType2.value, endTime));
            fetchObservable = createRangeObservable(categoryId, lineType2, endTime);

        } else if (fetchMode == FetchMode.FUTURE) {
            // FUTURE starts from the latest held point's time, or from now when nothing is held.
            long startTime = getFutureStartSeconds(lineType2);
            Logger.debugWithTag(tag, String.format("===fetchData future, market:%s, securityId:%s, lineType:%s, startTime:%d", category.getMarket(), category.getSecurityId(), lineType2.value, startTime));
            fetchObservable = KlineRepository.getInstance().fetchKlines(category.getMarket(), category.getSecurityId(), lineType2, startTime);
        } else {
            Logger.debugWithTag(tag, String.format("===fetchData all of today, market:%s, securityId:%s, lineType:%s", category.getMarket(), category.getSecurityId(), lineType2.value));
            fetchObservable = KlineRepository.getInstance().fetchLatestKlines(category.getMarket(), category.getSecurityId(), lineType2);
        }
        return fetchObservable;
    }


    @Override
    protected Observable<ChartSeries> createRangeObservable(String categoryId, LineType2 lineType, long endTime) {

        Category category = CategoryProvider.getCategory(categoryId);
        // Uses a start time of 0, so it asks for everything up to endTime.
        return KlineRepository.getInstance().getKlineData(category.getMarket(),category.getSecurityId(),lineType,0l,endTime);
    }


    private long getHistoryEndSeconds(LineType2 lineType2) {
        DateTime endTime = getFirstTime(lineType2);
        if (endTime == null) {
            endTime = new DateTime();
        }
        // Converts milliseconds to whole seconds; for example, 12345678 ms becomes 12345 s.
        return endTime.getMillis() / 1000;
    }

    private long getFutureStartSeconds(LineType2 lineType2) {
        ChartPoint latestPoint = getLatest(lineType2);
        DateTime startTime = latestPoint == null ? DateTime.now() : latestPoint.time;

        return startTime.getMillis() / 1000;
    }
}
