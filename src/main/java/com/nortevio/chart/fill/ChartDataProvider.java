/*
 * Base class that loads chart points for one category from a local repository or from remote
 * requests. It merges them into an in-memory point store and notifies a weakly held listener. In
 * loadData, a NORMAL load with usable stored data reads the repository on an io thread, emits the
 * points, then chains a FUTURE load. Otherwise it throttles through canFetch, cancels the same
 * pending request and builds a subclass observable. It then pads short kline results with history,
 * trims, dedupes and fills them against held points, stores a copy and notifies. Pending requests
 * and request times share the "mode_line" key from buildKey.
 */
package com.nortevio.chart.fill;

import com.nortevio.chart.cache.AvgMemoryCache;
import com.nortevio.chart.cache.KlineMemoryCache;
import com.nortevio.chart.cache.MemoryCache;
import com.nortevio.chart.model.CategorySeries;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.source.KLineRepository;
import com.nortevio.logutil.Logger;
import com.nortevio.retrofitadapter2.ApiObserver;
import com.nortevio.retrofitadapter2.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 图表数据提供者
 */
public abstract class ChartDataProvider implements MemoryCache {

    /**
     * Class simple name plus the hex identity hash, which tells instances apart in the logs.
     */
    protected final String tag;
    protected final String categoryId;
    /**
     * Held weakly, so a listener with no other reference can be collected and then gets no
     * callbacks.
     */
    private WeakReference<ChartDataListener> listener;
    private KLineRepository dataCache;
    private MemoryCache dataSource;
    private AvgMemoryCache chartStore;
    /**
     * Observer of the in-flight request for each key, kept so that cancel can dispose it.
     */
    private HashMap<String, Disposable> pendingRequests;
    /**
     * Start time of the in-flight request for each key. It is reset to 0 when the request
     * finishes, fails or is cancelled, and canFetch throttles on it.
     */
    private HashMap<String, Long> lastRequestTimes;
    /**
     * Marks line types whose history is exhausted. It is set by an HTTP 500 on a HISTORY request,
     * or when trimOverlap finds the boundary point again.
     */
    private HashMap<LineType2, Boolean> historyFinished;

    public ChartDataProvider(String categoryId, KLineRepository dataCache) {
        this.tag = getClass().getSimpleName() + Integer.toHexString(hashCode());
        this.pendingRequests = new HashMap<>();
        this.lastRequestTimes = new HashMap<>();
        this.historyFinished = new HashMap<>();
        this.categoryId = categoryId;
        this.dataCache = dataCache;
        this.dataSource = new KlineMemoryCache();
        this.chartStore = new AvgMemoryCache();
    }

    public final void loadData(final LineType2 lineType, final FetchMode fetchMode) {
        // The local path is used only for NORMAL loads whose memory or repository data isFetchable
        // accepts.
        if (fetchMode == FetchMode.NORMAL && isFetchable(lineType)) {
            final Observable<List<ChartPoint>> fetchDataFromDB = Observable.create(new ObservableOnSubscribe<List<ChartPoint>>() {
                @Override
                public void subscribe(ObservableEmitter<List<ChartPoint>> emitter) throws Exception {
                    try {
                        // The repository is read only when memory holds nothing, so repeated
                        // NORMAL loads reuse the points already held.
                        if (getData(lineType) == null || getData(lineType).isEmpty()) {
                            ChartSeries series = dataCache.getKLineData(categoryId, lineType);
                            putData(series, FetchMode.NORMAL, lineType);
                        }
                        emitter.onNext(getData(lineType));
                    } catch (Throwable e) {
                        // tryOnError does not raise the error again if the subscriber has already
                        // been disposed.
                        emitter.tryOnError(e);
                    }
                }
            });

            fetchDataFromDB
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new ApiObserver<List<ChartPoint>>() {
                        @Override
                        protected void onApiError(ApiException e) {
                            notifyError(e, lineType, fetchMode);
                        }

                        @Override
                        protected void onApiSuccess(List<ChartPoint> datas) {
                            notifyData(datas, lineType, fetchMode);
                            Logger.debugWithTag(tag, String.format("===loadData, load future data because has normal, categoryId:%s", categoryId));
                            // Chains a FUTURE load for points after the newest held one. canFetch
                            // allows it because points are now held.
                            loadData(lineType, FetchMode.FUTURE);

                        }
                    });

        } else if (canFetch(lineType, fetchMode)) {
            // cancel
            cancel(fetchMode, lineType);

            // A NORMAL reload clears the average store (chartStore), not the kline memory store.
            if (fetchMode == FetchMode.NORMAL) {
                clearCache();
            }
            // create fetch observable
            Observable<ChartSeries> fetchObservable = createFetchObservable(fetchMode, lineType);
            // The subclass returns null when there is no source for the request, for example an
            // unknown category.
            if (fetchObservable == null) {
                return; // the requested data does not exists.
            }
            final long requestTime = System.currentTimeMillis();
            // The start time is recorded before subscribing, so a second identical call within 2
            // seconds is refused by canFetch.
            synchronized (lastRequestTimes) { lastRequestTimes.put(buildKey(fetchMode, lineType), requestTime); }
            ApiObserver<ChartSeries> subscriber = new ApiObserver<ChartSeries>() {
                @Override
                protected void onApiError(ApiException e) {
                    synchronized (lastRequestTimes) { lastRequestTimes.put(buildKey(fetchMode, lineType), 0L); }
                    // Only an HTTP 500 on a HISTORY request marks history complete; other failures
                    // leave it retryable. The time reset above lifts the throttle at once.
                    if(e.getResponse() != null && e.getResponse().code() == 500){

                        if(fetchMode == FetchMode.HISTORY){
                            markHistoryComplete(lineType);
                        }
                    }
                    notifyError(e, lineType, fetchMode);
                }

                @Override
                protected void onApiSuccess(ChartSeries data) {
                    Logger.debugWithTag(tag, String.format("===loadData success: queryType:%s, lineType:%s", fetchMode.value, lineType.value));
                    synchronized (lastRequestTimes) { lastRequestTimes.put(buildKey(fetchMode, lineType), 0L); }
                    putData(data, fetchMode, lineType);
                    // When the series is null, listeners receive a null list.
                    List<ChartPoint> datas = data != null ? data.points : null ;
                    notifyData(datas, lineType, fetchMode);
                }
            };


            fetchObservable
                    .flatMap(new Function<ChartSeries, ObservableSource<ChartSeries>>() {
                        @Override
                        public ObservableSource<ChartSeries> apply(ChartSeries chartSeriesReturnedByRequest) throws Exception {

                            // A null or empty response becomes an error, so nothing is stored and
                            // the error path runs.
                            if(chartSeriesReturnedByRequest == null || chartSeriesReturnedByRequest.points == null || chartSeriesReturnedByRequest.points.isEmpty()){
                                return Observable.error(new Exception("error to fetch kline data return null"));
                            }

                            // a short NORMAL k-line result gets the history before its first point prepended
                            boolean rangeRequired = LineType2.isKlineType(lineType) && (fetchMode == FetchMode.NORMAL) && (chartSeriesReturnedByRequest.points.size() < 66);
                            // Example: a NORMAL kline response with 40 points (fewer than 66)
                            // triggers a range request ending at its first point. A response with
                            // 66 or more points, or any non-kline line, passes through unchanged.
                            if(!rangeRequired){
                                return Observable.just(chartSeriesReturnedByRequest);
                            }

                            // Time of the first returned point, converted from milliseconds to
                            // seconds, which is used as the range request's end.
                            final long startTime = chartSeriesReturnedByRequest.points.get(0).time.getMillis() / 1000l;
                            return Observable.just(chartSeriesReturnedByRequest)
                                    .zipWith(createRangeObservable(categoryId, lineType, startTime), new BiFunction<ChartSeries, ChartSeries, ChartSeries>() {
                                        @Override
                                        public ChartSeries apply(ChartSeries returnedByRequest, ChartSeries returnedByRangeRequest) throws Exception {

                                            // An empty range result leaves the request's own
                                            // points as they are.
                                            if(returnedByRangeRequest == null || returnedByRangeRequest.points == null || returnedByRangeRequest.points.isEmpty()){
                                                return returnedByRequest;
                                            }

                                            // Boundary duplicates are removed as in HISTORY mode,
                                            // then the older range points go in front, keeping the
                                            // list oldest first.
                                            KLineFiller.removeDuplicateBoundary(returnedByRequest.points, returnedByRangeRequest.points, lineType, FetchMode.HISTORY);
                                            returnedByRequest.points.addAll(0, returnedByRangeRequest.points);
                                            return returnedByRequest ;
                                        }
                                    });

                        }
                    })
                    .map(new Function<ChartSeries, ChartSeries>() {
                        @Override
                        public ChartSeries apply(ChartSeries chartSeriesReturnedByAll) throws Exception {

                            if(chartSeriesReturnedByAll == null){
                                return null;
                            }

                            // Has an effect only on HISTORY loads of weekly or monthly lines.
                            trimOverlap(chartSeriesReturnedByAll, lineType, fetchMode);

                            List<ChartPoint> basisPoints = getData(lineType);
                            // Dedupes the response against the held points for its mode, and
                            // fillByMode's result then replaces the response's points.
                            KLineFiller.removeDuplicateBoundary(basisPoints, chartSeriesReturnedByAll.points, lineType, fetchMode);
                            List<ChartPoint> filledPoints = KLineFiller.fillByMode(basisPoints, chartSeriesReturnedByAll.points, categoryId, lineType, fetchMode);
                            chartSeriesReturnedByAll.points = filledPoints;
                            return chartSeriesReturnedByAll ;
                        }
                    })
                    .doOnNext(new Consumer<ChartSeries>() {
                        @Override
                        public void accept(ChartSeries data) throws Exception {
                            // store to database
                            if(data == null) return;

                            // Runs before observeOn, so the save happens ahead of putData and the
                            // listener callback in onApiSuccess.
                            storeResult(data.copy(), lineType, fetchMode);
                        }
                    })
                    .observeOn(Schedulers.computation())
                    .subscribe(subscriber);

            // Registered after subscribe, so a later call with the same key can dispose this
            // request.
            pendingRequests.put(buildKey(fetchMode, lineType), subscriber);

        } else {
            Logger.info("=====QuoteDataProvider: canFetchData is false" + "=====QueryType: " + fetchMode.value);
        }
    }

    /**
     * Subclasses override this to skip or change what gets persisted.
     */
    protected void storeResult(ChartSeries result, LineType2 lineType, FetchMode fetchMode) {
        dataCache.save(result, categoryId, lineType, fetchMode);
    }

    private void markHistoryComplete(LineType2 lineType) {
        historyFinished.put(lineType, true);
    }

    private void trimOverlap(ChartSeries chartSeriesReturnedByRequest, LineType2 lineType, FetchMode fetchMode) {
        //只有历史接口去重
        if(fetchMode != FetchMode.HISTORY) return;

        if(chartSeriesReturnedByRequest == null || chartSeriesReturnedByRequest.points == null || chartSeriesReturnedByRequest.points.isEmpty()){
            return;
        }

        // Only weekly and monthly history responses are checked for overlap.
        if(lineType != LineType2.k1w && lineType != LineType2.k1M) return;


        // Despite its name, latestPoint holds the earliest held point. If the response's last
        // point has the same time, that point is dropped and history is marked complete.
        ChartPoint latestPoint = getEarliest(lineType);
        if(latestPoint == null) return;
        if(chartSeriesReturnedByRequest.points.get(chartSeriesReturnedByRequest.points.size()-1).time.isEqual(latestPoint.time)){
            chartSeriesReturnedByRequest.points.remove(chartSeriesReturnedByRequest.points.size()-1);
            markHistoryComplete(lineType);
        }
    }

    protected void notifyError(ApiException e, LineType2 lineType, FetchMode fetchMode) {
        // If the listener has been collected or never set, the result is silently dropped.
        if (getListener() != null) {
            getListener().onError(e, categoryId, lineType, fetchMode);
        }
    }

    protected void notifyData(List<ChartPoint> data, LineType2 lineType, FetchMode fetchMode) {
        if (getListener() != null) {
            getListener().onData(data, categoryId, lineType, fetchMode);
        }
    }

    protected abstract Observable<ChartSeries> createFetchObservable(FetchMode fetchMode, LineType2 lineType);

    protected abstract Observable<ChartSeries> createRangeObservable(String categoryId, LineType2 lineType, long endTime);

    public Observable<Boolean> persist(CategorySeries data) {
        return this.chartStore.setData(data);
    }

    public void setListener(ChartDataListener listener) {
        this.listener = new WeakReference<ChartDataListener>(listener);
    }

    protected void cancelAll() {
        // Visits every line type and fetch mode pair, then clears all recorded request times.
        for (LineType2 lineType : LineType2.values()) {
            for (FetchMode fetchMode : FetchMode.values()) {
                cancel(fetchMode, lineType);
                cancel(fetchMode, lineType);
                cancel(fetchMode, lineType);
            }
        }
        synchronized (lastRequestTimes) { lastRequestTimes.clear(); }
    }

    protected void cancel(FetchMode fetchMode, LineType2 lineType) {
        String key = buildKey(fetchMode, lineType);
        // Removing the entry means each request is disposed at most once.
        Disposable subscription = pendingRequests.remove(key);
        if (subscription != null) {
            subscription.dispose();
            // The time is reset only when a request was actually pending.
            synchronized (lastRequestTimes) { lastRequestTimes.put(key, 0L); }
        }
    }

    @Override
    public List<ChartPoint> getData(LineType2 type) {
        return dataSource.getData(type);
    }

    @Override
    public Observable<Boolean> fillMissingData(LineType2 lineType2, String categoryId, List<ChartPoint> chartPoints) {
        return dataSource.fillMissingData(lineType2, categoryId, chartPoints);
    }

    @Override
    public void putData(ChartSeries series, FetchMode type, LineType2 lineType) {
        dataSource.putData(series, type, lineType);
    }

    @Override
    public ChartPoint getLatest(LineType2 type) {
        return dataSource.getLatest(type);
    }

    @Override
    public ChartPoint getEarliest(LineType2 type) {
        return dataSource.getEarliest(type);
    }

    /**
     * When the provider is collected, any requests still in flight are cancelled.
     */
    @Override
    protected void finalize() throws Throwable {
        cancelAll();
        super.finalize();
    }

    protected boolean canFetch(LineType2 lineType, FetchMode fetchMode) {
        long now = System.currentTimeMillis();
        Long lastTime;
        synchronized (lastRequestTimes) { lastTime = lastRequestTimes.get(buildKey(fetchMode, lineType)); }
        // Example: a request started 1500 ms ago blocks, while one started 2500 ms ago allows. A
        // finished request (0) or a key never used (null) also allows.
        boolean result = lastTime == null || Math.abs(now - lastTime) > 2000L;
        // HISTORY and FUTURE extend from the first or last held point, so they also need at least
        // one held point.
        if (fetchMode == FetchMode.HISTORY || fetchMode == FetchMode.FUTURE) {
            return result && getDataCount(lineType) > 0;
        } else {
            return result;
        }
    }

    public boolean shouldFetchHistory(LineType2 lineType) {
        Boolean historyCompleted = historyFinished.get(lineType);
        // A missing entry counts as not complete.
        return (historyCompleted == null || !historyCompleted) && canFetch(lineType, FetchMode.HISTORY);
    }

    public void clearCache() {
        this.chartStore.clear();
    }

    public Observable<Boolean> refreshIfStale(LineType2 lineType) {
        List<ChartPoint> data = getData(lineType);
        if (data == null || data.isEmpty()) {
            return Observable.just(false);
        }

        List<ChartPoint> cache = getCache();
        // Returns true without fixing when the average cache is empty or already the same size as
        // the points. Otherwise the averages are fixed up to the latest point's time.
        if (cache == null || cache.isEmpty() || cache.size() == data.size()) {
            return Observable.just(true);
        }
        ChartPoint latest = data.get(data.size() - 1);
        return this.chartStore.fixAverageToTime(categoryId, latest.time);
    }

    public List<ChartPoint> getCache() {
        return this.chartStore.getDataList();
    }

    protected ChartDataListener getListener() {
        return listener == null ? null : listener.get();
    }

    public int getDataCount(LineType2 lineType) {
        // Counts points in the memory store, not in the repository.
        return getData(lineType).size();
    }

    public DateTime getFirstTime(LineType2 lineType) {
        List<ChartPoint> data = getData(lineType);
        if (data == null || data.isEmpty()) {
            return null;
        } else {
            return data.get(0).time;
        }
    }

    protected String buildKey(FetchMode fetchMode, LineType2 lineType) {
        // Produces keys in the form "<mode value>_<line value>", shared by pendingRequests and
        // lastRequestTimes.
        return fetchMode.value + "_" + lineType.value;
    }

    protected boolean isFetchable(LineType2 lineType) {

        // The average line is fetchable only when a time axis exists, points are held and the
        // earliest one is not before the axis start. An earlier point sends the load to the remote
        // path.
        if (lineType == LineType2.avg) {

            int cuont = getDataCount(lineType);
            TimerAxis2 axis = TimerAxis2.getAxis(categoryId);
            if (axis == null) return false;
            return ((cuont == 0) || getEarliest(lineType).time.isBefore(axis.getStartTime())) == false;

        } else {

            // Stored kline data is used only when the repository holds between 1 and 1500 points
            // and a last item exists.
            int dataCount = dataCache.count(categoryId, lineType);
            if (dataCount == 0 || dataCount > 1500) {
                return false;
            }
            ChartPoint lastOne = dataCache.getLastItem(categoryId, lineType);
            if(lastOne == null) return false;
            // Daily, weekly and monthly lines accept stored data of any age.
            if (lineType == LineType2.k1d || lineType == LineType2.k1w || lineType == LineType2.k1M) {
                return true;
            }
            // other lines use the stored data only when its last point lies within the past day
            return lastOne.time.plusDays(1).isAfter(DateTime.now()) && lastOne.time.isBefore(DateTime.now());
        }
    }

}
