/*
 * Loads quote bars for one category through RxJava, keeps them in an in-memory cache keyed by
 * adjustment type and line type, writes them to KLineStore on a background pool, and tells
 * registered charts about loaded or failed data. loadData and loadHistoryRange are the entry
 * points: each skips or cancels a duplicate request, builds the request on the io scheduler, and
 * merges the result into quoteCache on the main thread through dispatchResult. A NORMAL result
 * that reaches onDataReceived then starts a FUTURE load. Subclasses provide request keys, the
 * network calls and one loader per indicator. The indicator caches, the per-indicator timestamps
 * and the readiness checks govern when indicators are fetched and when they count as present.
 */
package com.nortevio.stock.chart.callback;

import android.text.TextUtils;

import com.nortevio.stock.chart.indicator2.RirVisibility;
import com.nortevio.stock.chart.kline.storage.KLineStore;
import com.nortevio.stock.chart.model.AmbitionIndexBean;
import com.nortevio.stock.chart.model.BullBearData;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.DDXGrp;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.FundFlowGrp;
import com.nortevio.stock.chart.model.IndexAmbitionParameterType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.MainJettonBean;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.QuoteDataList;
import com.nortevio.stock.chart.model.RainbowIndexBean;
import com.nortevio.stock.chart.model.RequestIndexTimeType;
import com.nortevio.stock.chart.model.RirBean;
import com.nortevio.stock.chart.model.TjqBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.UpSpaceData;
import com.nortevio.stock.chart.model.WinData;
import com.nortevio.stock.chart.util.CategoryFeatures;
import com.nortevio.stock.chart.util.PerfLogger;
import com.nortevio.stock.chart.util.QuoteDataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import org.joda.time.DateTime;

import rx.schedulers.Schedulers;

public abstract class ChartDataManager {
    /**
     * Charts told about loaded data, failures and line changes; created by addDataListener, and
     * onDataReceived, notifyLoadFailed, notifyJustReceived and invalidateQuotes read it without a
     * null check, so a listener must be added before any load finishes. The copy-on-write list
     * lets these loops run while listeners are added or removed.
     */
    private CopyOnWriteArrayList<ChartView2> dataListeners;
    /**
     * Receivers of each quote passed to updateLatestQuote; stays null until addQuoteListener runs,
     * which notifyQuoteUpdate allows for.
     */
    private CopyOnWriteArrayList<QuoteUpdateCallback> quoteListeners;
    /**
     * Receives onSubscribeChanged through notifyLoadingState and page lists through
     * notifyPageLoaded; may be null.
     */
    private QuoteListCallback loadingListener;
    /**
     * Bar lists keyed by buildCacheKey (adjustment type, "_", line type); the lists are kept in
     * ascending trade-date order, which the HISTORY and FUTURE merges rely on.
     */
    protected HashMap<String, List<QuoteData>> quoteCache = new HashMap<>();
    /**
     * CategoryInfo from the latest NORMAL merge for each line type, read by getCategoryInfo.
     */
    protected HashMap<LineType, CategoryInfo> categoryInfos = new HashMap<>();
    /** category contains the sticky information, like the id, and type */
    protected CategoryInfo category;
    /**
     * Static, so one pool runs persistAsync writes for every manager instance.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * In-flight subscriptions by request key, kept so cancelRequest can unsubscribe the previous
     * request before a new one with the same key starts; entries are replaced, never removed.
     */
    private HashMap<String, Subscription> subscriptions = new HashMap<>();
    /**
     * Start time in milliseconds of the request under each key; 0 marks it finished, failed or
     * cancelled, which lets shouldRefresh allow a new request at once.
     */
    private HashMap<String, Long> requestTimes = new HashMap<>();

    private ChartIndicatorCallback dataCallback;
    /**
     * Each indicator cache maps lineType.value to an inner map that the get…Map methods create on
     * first use; the ambition cache uses a key built by IndexAmbitionParameterType instead.
     */
    private HashMap<String, HashMap<String, BullBearData>> bullBearCache = new HashMap<>();
    private HashMap<String, HashMap<String, RainbowIndexBean>> rainbowCache = new HashMap<>();
    private HashMap<String, HashMap<String, RirBean>> rirCache = new HashMap<>();
    private HashMap<String, HashMap<String, TrendHongtuBean>> trendHongtuCache = new HashMap<>();
    private HashMap<String, HashMap<String, UpSpaceData>> upSpaceCache = new HashMap<>();
    private HashMap<String, HashMap<String, MainJettonBean>> mainJettonCache = new HashMap<>();
    private HashMap<String, HashMap<String, TjqBean>> tjqCache = new HashMap<>();
    private HashMap<String, HashMap<String, AmbitionIndexBean>> ambitionCache = new HashMap<>();
    private HashMap<String, HashMap<String, WinData>> winCache = new HashMap<>();
    private HashMap<String, HashMap<String, FiveColorsVolBean>> fiveColorsCache = new HashMap<>();
    private HashMap<String, HashMap<String, FundFlowGrp>> fundFlowCache = new HashMap<>();
    private HashMap<String, HashMap<String, DDXGrp>> ddxCache = new HashMap<>();
    // 最新的
    public WinData winData;
    //最新的一笔报价
    protected QuoteData latestQuote;
    private FQType fqType = FQType.QFQ;

    //标记指标最近一次请求时间
    private HashMap<String, Long> indexTimestamps = new HashMap<>();
    //标记k线是否加载过
    private HashMap<String, Boolean> loadedFlags = new HashMap<>();

    /**
     * category supplies the id passed to charts and KLineStore, the type checked by many branches,
     * and the template copied by getCategoryInfo.
     */
    public ChartDataManager(CategoryInfo category) {
        this.category = category;
    }

    /**
     * Returns the stored inner map, creating and storing it on first access, so writes by the
     * caller land in the cache. A null lineType yields a new empty map that is not stored. The
     * other get…Map methods below follow the same pattern for their own caches.
     */
    public HashMap<String, WinData> getWinMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (winCache == null) {
            winCache = new HashMap<>();
        }
        if (winCache.get(lineType.value) == null) {
            winCache.put(lineType.value, new HashMap<>());
        }
        return winCache.get(lineType.value);
    }

    public HashMap<String, RainbowIndexBean> getRainbowMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (rainbowCache == null) {
            rainbowCache = new HashMap<>();
        }
        if (rainbowCache.get(lineType.value) == null) {
            rainbowCache.put(lineType.value, new HashMap<>());
        }
        return rainbowCache.get(lineType.value);
    }

    public HashMap<String, RirBean> getRirMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (rirCache == null) {
            rirCache = new HashMap<>();
        }
        if (rirCache.get(lineType.value) == null) {
            rirCache.put(lineType.value, new HashMap<>());
        }
        return rirCache.get(lineType.value);
    }

    public HashMap<String, TrendHongtuBean> getTrendHongtuMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (trendHongtuCache == null) {
            trendHongtuCache = new HashMap<>();
        }
        if (trendHongtuCache.get(lineType.value) == null) {
            trendHongtuCache.put(lineType.value, new HashMap<>());
        }
        return trendHongtuCache.get(lineType.value);
    }

    public HashMap<String, TjqBean> getTjqMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (tjqCache == null) {
            tjqCache = new HashMap<>();
        }
        if (tjqCache.get(lineType.value) == null) {
            tjqCache.put(lineType.value, new HashMap<>());
        }
        return tjqCache.get(lineType.value);
    }

    public HashMap<String, FundFlowGrp> getFundFlowMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (fundFlowCache == null) {
            fundFlowCache = new HashMap<>();
        }
        if (fundFlowCache.get(lineType.value) == null) {
            fundFlowCache.put(lineType.value, new HashMap<>());
        }
        return fundFlowCache.get(lineType.value);
    }

    public HashMap<String, DDXGrp> getDDXMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (ddxCache == null) {
            ddxCache = new HashMap<>();
        }
        if (ddxCache.get(lineType.value) == null) {
            ddxCache.put(lineType.value, new HashMap<>());
        }
        return ddxCache.get(lineType.value);
    }

    public HashMap<String, BullBearData> getBullBearMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (bullBearCache == null) {
            bullBearCache = new HashMap<>();
        }
        if (bullBearCache.get(lineType.value) == null) {
            bullBearCache.put(lineType.value, new HashMap<>());
        }
        return bullBearCache.get(lineType.value);
    }

    public HashMap<String, MainJettonBean> getMainJettonMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (mainJettonCache == null) {
            mainJettonCache = new HashMap<>();
        }
        if (mainJettonCache.get(lineType.value) == null) {
            mainJettonCache.put(lineType.value, new HashMap<>());
        }
        return mainJettonCache.get(lineType.value);
    }

    public HashMap<String, FiveColorsVolBean> getFiveColorsMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (fiveColorsCache == null) {
            fiveColorsCache = new HashMap<>();
        }
        if (fiveColorsCache.get(lineType.value) == null) {
            fiveColorsCache.put(lineType.value, new HashMap<>());
        }
        return fiveColorsCache.get(lineType.value);
    }

    public HashMap<String, UpSpaceData> getUpSpaceMap(LineType lineType) {
        if (lineType == null) {
            return new HashMap<>();
        }
        if (upSpaceCache == null) {
            upSpaceCache = new HashMap<>();
        }
        if (upSpaceCache.get(lineType.value) == null) {
            upSpaceCache.put(lineType.value, new HashMap<>());
        }
        return upSpaceCache.get(lineType.value);
    }
    /**
     * Both arguments are required; the inner map is keyed by the parameter type's key for this
     * line type, so each ambition parameter type keeps its own map for the same line type.
     */
    public HashMap<String, AmbitionIndexBean> getAmbitionMap(LineType lineType,IndexAmbitionParameterType indexAmbitionType) {
        if (lineType == null || indexAmbitionType == null) {
            return new HashMap<>();
        }
        if (ambitionCache == null) {
            ambitionCache = new HashMap<>();
        }
        if (ambitionCache.get(indexAmbitionType.getIndexAmbitionParameterTypeHashMapKey(lineType)) == null) {
            ambitionCache.put(indexAmbitionType.getIndexAmbitionParameterTypeHashMapKey(lineType), new HashMap<>());
        }
        return ambitionCache.get(indexAmbitionType.getIndexAmbitionParameterTypeHashMapKey(lineType));
    }

    /**
     * 加载历史数据
     * @param beginTime 历史的开始时间
     * @param endTime 结束时间
     */
    public void loadHistoryRange(long beginTime, long endTime, final FQType fqType) {
        // The range query always targets the avg line and the HISTORY slot whatever the range.
        // Unlike loadData it skips shouldRefresh, so every call replaces any in-flight request
        // with the same key.
        final LineType lineType = LineType.avg;
        final QueryType queryType = QueryType.HISTORY;
        // Cancelling first resets the old timestamp and unsubscribes the old request, so a late
        // reply cannot reach onDataReceived after the new one.
        cancelRequest(queryType, lineType, fqType);
        long now = System.currentTimeMillis();
        final String requestKey = buildRequestKey(queryType, lineType, fqType);
        requestTimes.put(requestKey, now);

        // Starting from just(null) and flatMapping defers the network call until subscription, so
        // with subscribeOn(io) requestRangeQuotes runs off the main thread.
        Subscription subscription = Observable.just(null).flatMap(o -> {
            return fetchRangeQuotes(beginTime, endTime, fqType, o);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuoteData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The try block keeps an exception thrown by a chart's onDataFailed from
                        // escaping onError.
                        try {
                            e.printStackTrace();
                            // Clearing the timestamp lets the next request for this key go through
                            // without waiting out the 10-second window.
                            requestTimes.put(requestKey, (long) 0);
                            notifyLoadFailed(lineType, queryType, fqType);
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(List<QuoteData> quoteData) {
                        // By the time onNext fires, queryRangeQuotes has already merged the page
                        // into the cache on the main thread.
                        requestTimes.put(requestKey, 0L);
                        onDataReceived(quoteData, LineType.avg, queryType, fqType);
                    }
                });
        // Stored so a later cancelRequest with the same key can unsubscribe this request.
        subscriptions.put(requestKey, subscription);
    }

    /**
     * The emitted object is ignored; the method only adapts the flatMap call to queryRangeQuotes.
     */
    private Observable fetchRangeQuotes(long beginTime, long endTime, FQType fqType, Object o) {
        return queryRangeQuotes(beginTime,endTime,fqType);
    }

    /**
     * A NORMAL query starts a new PerfLogger trace and other query types add phases to it. A call
     * returns with no effect when shouldRefresh refuses it. Otherwise it cancels the previous
     * request with the same key, records the start time and subscribes. Both the result and
     * failures reach the charts on the main thread.
     */
    public final void loadData(LineType lineType, final QueryType queryType, final FQType fqType) {
        if (queryType == QueryType.NORMAL) {
            PerfLogger.start("StockHotspot",
                    new StringBuilder().append("Start loadData, lineType: ")
                            .append(lineType).append(", queryType: ")
                            .append(queryType).toString());
        } else {
            PerfLogger.recordPhase("Start get " + queryType + " lineType: " + lineType);
        }

        if (!shouldRefresh(lineType, queryType, fqType)) {
            return;
        }

        // Runs only after the throttle check, so a refused call leaves the running request in
        // place.
        cancelRequest(queryType, lineType, fqType);

        long now = System.currentTimeMillis();
        final String requestKey = buildRequestKey(queryType, lineType, fqType);
        requestTimes.put(requestKey, now);

        final LineType finalLineType = lineType;
        // The same deferral as in loadHistoryRange: loadQuotes, including the cache branch and any
        // disk reads, runs on the io scheduler.
        Subscription subscription = Observable.just(null).flatMap(o -> {
            return fetchQuotes(queryType, finalLineType, fqType, o);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuoteData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            e.printStackTrace();
                            // The reset happens before charts are notified, so a chart that
                            // retries from onDataFailed passes shouldRefresh.
                            requestTimes.put(requestKey, 0L);
                            notifyLoadFailed(finalLineType, queryType, fqType);
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(List<QuoteData> quoteData) {
                        requestTimes.put(requestKey, 0L);
                        // onDataReceived may chain a FUTURE load after a NORMAL one.
                        onDataReceived(quoteData, finalLineType, queryType, fqType);
                    }
                });
        subscriptions.put(requestKey, subscription);

    }

    private Observable fetchQuotes(final QueryType queryType, LineType lineType, FQType fqType, Object o) {
        return loadQuotes(queryType, lineType, fqType);
    }

    /**
     * The key must tell apart every query type, line type and adjustment type that can run at the
     * same time. shouldRefresh, cancelRequest and both load paths look up subscriptions and
     * timestamps through it.
     */
    protected abstract String buildRequestKey(QueryType queryType, LineType lineType, FQType fqType);

    /**
     * Hook for subclasses. Returning false skips the cache merge and the disk write, but the
     * received list still reaches the charts through onNext.
     */
    protected boolean shouldApply(LineType lineType, QueryType queryType, FQType fqType) {
        return true;
    }

    /**
     * Until a NORMAL merge stores info for this line type, each call returns a new copy of
     * category with lineType set. preClose is always overwritten from category, including on the
     * stored object.
     */
    public CategoryInfo getCategoryInfo(LineType lineType) {
        CategoryInfo categoryInfo = categoryInfos.get(lineType);
        if (categoryInfo == null) {
            categoryInfo = category.copy();
            categoryInfo.lineType = lineType;
        }
        categoryInfo.preClose = category.preClose;
        return categoryInfo;
    }

    /**
     * Each abstract loader fetches one indicator for a line type; dispatchIndexRequest starts at
     * most one of them per call.
     */
    public abstract void loadAmbition(LineType lineType, FQType fqType, IndexAmbitionParameterType indexAmbitionType);

    public abstract void loadBullBear(LineType lineType, FQType fqType);

    public abstract void loadTjq(LineType lineType, FQType fqType);

    public abstract void loadDdx(LineType lineType, FQType fqType);

    public abstract void loadMainFunds(final LineType lineType, final FQType fqType);

    public abstract void loadRainbow(LineType lineType, FQType fqType);

    public abstract void loadFiveColors(LineType lineType, FQType fqType);

    public abstract void loadRir(LineType lineType, FQType fqType);

    public abstract void loadWin(LineType lineType, FQType fqType);

    public abstract void loadMainJetton(final LineType lineType, final FQType fqType);

    public abstract void loadTrendHongtu(LineType lineType, FQType fqType);

    public abstract void loadUpSpace(LineType lineType, FQType fqType);

    /**
     * The else-if chain starts at most one loader per call: the first branch whose indicator is
     * stale and whose tag matches wins. BULL_BEAR, RAINBOW and TJQ match bullBearApiTag, and the
     * rest match bullBearLocalTag. For example, api tag "RAINBOW" with local tag "WIN", both
     * stale, starts only loadWin because that branch comes first. This method never records a
     * timestamp, so until setIndexTimestamp is called for an indicator, that indicator stays
     * stale.
     */
    public void dispatchIndexRequest(LineType lineType, FQType fqType,
                                     String bullBearApiTag, String bullBearLocalTag,
                                     IndexAmbitionParameterType indexAmbitionType) {
        RequestIndexTimeType quote = RequestIndexTimeType.QUOTE;
        if (isIndexStale(lineType, quote, "BULL_BEAR", 15L)
                && "BULL_BEAR".equals(bullBearApiTag)) {
            loadBullBear(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "WIN", 15L)
                && "WIN".equals(bullBearLocalTag)) {
            loadWin(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "FIVE_COLOR", 15L)
                && "FIVE_COLOR".equals(bullBearLocalTag)) {
            loadFiveColors(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "RAINBOW", 15L)
                && "RAINBOW".equals(bullBearApiTag)) {
            loadRainbow(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "MAIN_FUNDS", 0L)
                && "MAIN_FUNDS".equals(bullBearLocalTag)) {
            loadMainFunds(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "TJQ", 15L)
                && "TJQ".equals(bullBearApiTag)) {
            loadTjq(lineType, fqType);
        } else if (indexAmbitionType != null && isIndexStale(lineType, quote, indexAmbitionType.getIndexAmbitionParameterTypeRequestKey(), 15L)
                && "AMBITION".equals(bullBearLocalTag)) {
            loadAmbition(lineType, fqType, indexAmbitionType);
        } else if (isIndexStale(lineType, quote, "DDX", 0L)
                && "DDX".equals(bullBearLocalTag)) {
            loadDdx(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "MAIN_JETTON", 15L)
                && "MAIN_JETTON".equals(bullBearLocalTag)) {
            loadMainJetton(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "UPSPACE", 15L)
                && "UPSPACE".equals(bullBearLocalTag)) {
            loadUpSpace(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "RIR", 15L)
                && "RIR".equals(bullBearLocalTag)) {
            loadRir(lineType, fqType);
        } else if (isIndexStale(lineType, quote, "TREND_HONGTU", 15L)
                && "TREND_HONGTU".equals(bullBearLocalTag)) {
            loadTrendHongtu(lineType, fqType);
        }
    }

    /**
     * Passes the list, which may be null, to every chart with the category id. After a NORMAL load
     * with at least one listener and a non-null list, it asks for the FUTURE page, which
     * shouldRefresh only allows once a cached list exists.
     */
    protected void onDataReceived(List<QuoteData> quoteData, LineType lineType, QueryType queryType, FQType fqType) {
        PerfLogger.recordPhase("Received data when fetch lineType: " + lineType + ", queryType: " + queryType);
        for (int i = 0; i < dataListeners.size(); i++) {
            ChartView2 chart = dataListeners.get(i);
            if (chart != null) {
                chart.onDataLoaded(quoteData, category.id, lineType, queryType, fqType);
            }
        }
        if (dataListeners.size() > 0 && queryType == QueryType.NORMAL && quoteData != null) {
            // 预加载未来的数据
            loadData(lineType, QueryType.FUTURE, fqType);
        }
    }

    /**
     * A request counts as in flight for 10 s after it starts. For example, a call 4 s after the
     * start gives 4000 > 10000, false, so it is refused. A timestamp reset to 0 makes the gap
     * huge, so the call passes. Math.abs also lets a start time in the future count. HISTORY and
     * FUTURE additionally need a cached list, even an empty one, to extend.
     */
    protected boolean shouldRefresh(LineType lineType, QueryType queryType, FQType fqType) {
        long now = System.currentTimeMillis();
        String requestKey = buildRequestKey(queryType, lineType, fqType);
        Long lastRequestTime = requestTimes.get(requestKey);
        boolean notSent = true;
        if (lastRequestTime != null) {
            notSent = Math.abs(now - lastRequestTime) > 10 * 1000; // 超出10s可重新请求
        }
        if (queryType == QueryType.HISTORY || queryType == QueryType.FUTURE) {
            //history 或者 future 仅在已有缓存时请求
            return notSent && getCachedQuotes(lineType, fqType) != null;
        }
        return notSent;
    }

    /**
     * For NORMAL queries that isCacheStale accepts, cached or stored bars are served and no
     * network call is made. Otherwise observeOn moves the merge in doOnNext onto the main thread
     * before the list is passed on. A null request observable yields a null list, which charts
     * receive and which blocks the FUTURE preload.
     */
    protected final Observable<List<QuoteData>> loadQuotes(QueryType queryType, LineType lineType, final FQType fqType) {
        if (queryType == QueryType.NORMAL && isCacheStale(lineType, fqType)) {
            return loadCachedQuotes(lineType, fqType);
        }
        Observable<QuoteDataList> listResult = requestQuotes(queryType, lineType, fqType);
        if (listResult != null) {
            return listResult
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(dataList -> applyLoadedData(lineType, queryType, fqType, dataList))
                    .map(dataList -> {
                        return dataList.data;
                    });
        }
        return Observable.just(null);
    }

    /**
     * Shared by both load paths so shouldApply gates every merge and disk write in the same way.
     */
    private void applyLoadedData(LineType lineType, QueryType queryType, FQType fqType, QuoteDataList dataList) {
        if (shouldApply(lineType, queryType, fqType)) {
            dispatchResult(dataList, queryType, lineType, fqType);
        }
    }

    /**
     * 调用服务端，查询k线数据
     */
    protected abstract Observable<QuoteDataList> requestQuotes(QueryType queryType, LineType lineType, FQType fqType);

    /**
     * Takes no adjustment type; queryRangeQuotes files the result under the adjustment type given
     * by its caller.
     */
    protected abstract Observable<QuoteDataList> requestRangeQuotes(long beginTime, long endTime);

    /**
     * Only a key with a stored subscription is reset; unsubscribing drops the pending callbacks,
     * so neither onNext nor onError will clear that key afterwards.
     */
    protected void cancelRequest(QueryType queryType, LineType lineType, FQType fqType) {
        String key = buildRequestKey(queryType, lineType, fqType);
        if (subscriptions.get(key) != null) {
            subscriptions.get(key).unsubscribe();
            requestTimes.put(key, 0L);
        }
    }

    protected void notifyLoadingState(boolean isLoading) {
        if (loadingListener != null) {
            loadingListener.onSubscribeChanged(isLoading);
        }
    }

    /**
     * This and the following notify methods forward an indicator map to dataCallback and drop it
     * when no callback is set.
     */
    protected void notifyAmbition(HashMap<String, AmbitionIndexBean> ambitionBeans, LineType lineType, IndexAmbitionParameterType indexAmbitionType) {
        if (dataCallback == null) return;
        dataCallback.onAmbitionIndexData(ambitionBeans, lineType, indexAmbitionType);
    }

    protected void notifyBullBear(HashMap<String, BullBearData> bullBearDatas, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onBullBearData(bullBearDatas, lineType);
    }

    protected void notifyWin(HashMap<String, WinData> winDatas, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onWinData(winDatas, lineType);
    }

    protected void notifyTjq(HashMap<String, TjqBean> tjqMap, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onTjqData(tjqMap, lineType);
    }

    protected void notifyUpSpace(HashMap<String, UpSpaceData> upSpaceDataHashMap, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onUpSpaceData(upSpaceDataHashMap, lineType);
    }

    protected void notifyFiveColors(HashMap<String, FiveColorsVolBean> fiveColorsVolBeans, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onFiveColorsVolData(fiveColorsVolBeans, lineType);
    }

    protected void notifyRainbow(HashMap<String, RainbowIndexBean> rainbowIndexs, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onRainbowIndexData(rainbowIndexs, lineType);
    }

    protected void notifyRir(HashMap<String, RirBean> rirBeen, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onRirData(rirBeen, lineType);
    }

    protected void notifyFundFlow(HashMap<String, FundFlowGrp> fundFlowGrps, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onFundFlowData(fundFlowGrps, lineType);
    }

    protected void notifyDDX(HashMap<String, DDXGrp> ddxGrps, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onDdxData(ddxGrps, lineType);
    }

    protected void notifyMainJetton(HashMap<String, MainJettonBean> mainJettonBeanHashMap, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onMainJettonData(mainJettonBeanHashMap, lineType);
    }

    protected void notifyTrendHongtu(HashMap<String, TrendHongtuBean> trendHongtus, LineType lineType) {
        if (dataCallback == null) return;
        dataCallback.onTrendHongtuData(trendHongtus, lineType);
    }

    /**
     * Returns quietly when no quote listener was ever added; null entries are skipped.
     */
    protected void notifyQuoteUpdate(QuoteData quoteData) {
        if (quoteListeners == null) return;
        for (int i = 0; i < quoteListeners.size(); i++) {
            QuoteUpdateCallback callback = quoteListeners.get(i);
            if (callback != null) {
                callback.onQuoteUpdate(quoteData);
            }
        }
    }

    protected void notifyPageLoaded(List<QuoteData> quotes) {
        if (loadingListener != null) {
            loadingListener.onQuotesLoaded(quotes);
        }
    }

    /**
     * Mirrors onDataReceived, but sends onDataFailed with the category id.
     */
    protected void notifyLoadFailed(LineType lineType, QueryType queryType, FQType fqType) {
        // 通知数据加载失败
        for (int i = 0; i < dataListeners.size(); i++) {
            ChartView2 chart = dataListeners.get(i);
            if (chart != null) {
                chart.onDataFailed(category.id, lineType, queryType, fqType);
            }
        }
    }

    /**
     * On an empty or missing memory list, bars are read from KLineStore and merged as NORMAL. For
     * category type 0 on day lines, both BFQ and HFQ are read and the target type itself is not
     * read. The result is whatever memory then holds for the target, which may be null.
     */
    protected Observable<List<QuoteData>> loadCachedQuotes(LineType lineType, FQType targetFqType) {
        List<QuoteData> quotes = getCachedQuotes(lineType, targetFqType);
        if (quotes == null || quotes.isEmpty()) {
            if (category.type == 0 && QuoteDataUtil.isDayType(lineType)) {
                processFetchedData(KLineStore.getInstance().getQuoteDataList(category.id, lineType, FQType.BFQ), lineType, FQType.BFQ);
                processFetchedData(KLineStore.getInstance().getQuoteDataList(category.id, lineType, FQType.HFQ), lineType, FQType.HFQ);
            } else {
                FQType fqType = targetFqType;
                processFetchedData(KLineStore.getInstance().getQuoteDataList(category.id, lineType, fqType), lineType, fqType);
            }
        }
        return Observable.just(getCachedQuotes(lineType, targetFqType));
    }

    /**
     * Relies on the ascending order, so index 0 is the earliest bar.
     */
    public final QuoteData getFirstQuote(LineType lineType, FQType fqType) {
        List<QuoteData> quotes = getCachedQuotes(lineType, fqType);
        if (quotes != null && quotes.size() > 0) {
            return quotes.get(0);
        }
        return null;
    }

    public final QuoteData getLastQuote(LineType lineType, FQType fqType) {
        List<QuoteData> quotes = getCachedQuotes(lineType, fqType);
        if (quotes != null && !quotes.isEmpty()) {
            return quotes.get(quotes.size() - 1);
        }
        return null;
    }

    /**
     * Returns null when nothing is cached for this pair.
     */
    public final DateTime getLastTradeDate(LineType lineType, FQType fqType) {
        QuoteData quote = getLastQuote(lineType, fqType);
        if (quote == null) {
            return null;
        }
        return quote.tradeDate;
    }

    /**
     * Always goes to the network and always files the result as avg/HISTORY through
     * applyHistoryAvg, merging on the main thread before the list is emitted.
     */
    public final Observable<List<QuoteData>> queryRangeQuotes(long beginTime, long endTime, final FQType fqType) {
        Observable<QuoteDataList> listResult = requestRangeQuotes(beginTime, endTime);
        if (listResult != null) {
            return listResult
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(dataList -> applyHistoryAvg(fqType, dataList))
                    .map(dataList -> {
                        return dataList.data;
                    });
        }
        return Observable.just(null);
    }
    private void applyHistoryAvg(FQType fqType, QuoteDataList dataList) {
        LineType aimLineType = LineType.avg;
        if (shouldApply(aimLineType, QueryType.HISTORY, fqType)) {
            dispatchResult(dataList, QueryType.HISTORY, aimLineType, fqType);
        }
    }

    public final DateTime getFirstTradeDate(LineType lineType, FQType fqType) {
        QuoteData quote = getFirstQuote(lineType, fqType);
        if (quote == null) {
            return null;
        }
        return quote.tradeDate;
    }

    /**
     * A missing list and an empty list both count as 0.
     */
    public final int getQuoteCount(LineType lineType, FQType fqType) {
        List<QuoteData> quotes = getCachedQuotes(lineType, fqType);
        if (quotes == null) {
            return 0;
        }
        return quotes.size();
    }

    /**
     * True means the cached bars may be served without a network call. The avg and avg5d lines
     * always check the QFQ list, and the count check keeps the date lookups from seeing null. For
     * example, if avg's first bar is 30 hours before the reference time, adding a day leaves it 6
     * hours before, so the result is false and the network is used.
     */
    protected boolean isCacheStale(LineType lineType, FQType fqType) {
        if (lineType == LineType.avg) {
            return getQuoteCount(lineType, FQType.QFQ) != 0
                    && getFirstTradeDate(lineType, FQType.QFQ).plusDays(1).isAfter(getReferenceTime());
        } else if (lineType == LineType.avg5d) {
            return getQuoteCount(lineType, FQType.QFQ) != 0
                    && getLastTradeDate(lineType, FQType.QFQ).withHourOfDay(23).plusDays(1).isAfter(getReferenceTime());
        }
        // Any bars already in memory are served as they are.
        if (getQuoteCount(lineType, fqType)>0) {
            return true;
        }
        // Without stored bars there is nothing local to serve.
        if (KLineStore.getInstance().getKLineCount(category.id, lineType, fqType) == 0) {
            return false;
        }
        QuoteData lastQuote = KLineStore.getInstance().getQuoteData(category.id, lineType, fqType);
        if (lastQuote == null) {
            return false;
        }
        if (QuoteDataUtil.isMinuteType(lineType)) {
            return lastQuote.tradeDate.plusDays(1).isAfter(getReferenceTime());
        }
        // The window in days is max(1, this line's minutesOfAdjacentData * 60 / k1d's value). For
        // k1d itself that is 60 days. Any ratio that rounds down to 0 becomes 1.
        int minuteInterval = lineType.minutesOfAdjacentData * 60;
        int k1dInterval = LineType.k1d.minutesOfAdjacentData;
        return lastQuote.tradeDate.plusDays(Math.max(1, minuteInterval / k1dInterval)).isAfter(getReferenceTime());
    }

    /**
     * The latest pushed quote's trade time, so freshness follows market data rather than the
     * device clock when quotes arrive.
     */
    protected DateTime getReferenceTime() {
        if (latestQuote != null) {
            return latestQuote.tradeDate;
        }
        return DateTime.now();
    }

    /**
     * Stored bars get their preClose filled and then replace the memory list as a NORMAL result; a
     * null store result leaves the cache untouched.
     */
    private void processFetchedData(QuoteDataList fetchedDataList, LineType lineType, FQType fqType) {
        if (fetchedDataList != null) {
            QuoteDataUtil.fillPreClose(fetchedDataList.data, null, QueryType.NORMAL);
            mergeIntoCache(fetchedDataList, QueryType.NORMAL, lineType, fqType);
        }
    }

    /**
     * Same delivery as onDataReceived but with no FUTURE preload.
     */
    protected void notifyJustReceived(List<QuoteData> quoteData, LineType lineType, QueryType queryType, FQType fqType) {
        PerfLogger.recordPhase("Just received data when fetch lineType: " + lineType + ", queryType: " + queryType);
        for (int i = 0; i < dataListeners.size(); i++) {
            ChartView2 chart = dataListeners.get(i);
            if (chart != null) {
                chart.onDataLoaded(quoteData, category.id, lineType, queryType, fqType);
            }
        }
    }

    protected final String buildCacheKey(LineType lineType, FQType fqType) {
        return fqType + "_" + lineType;
    }

    /**
     * Returns the cached list object itself, not a copy, so callers that change it change the
     * cache.
     */
    public final List<QuoteData> getCachedQuotes(LineType lineType, FQType fqType) {
        return quoteCache.get(buildCacheKey(lineType, fqType));
    }

    /**
     * 保存数据到quoteCache中
     */
    protected void mergeIntoCache(QuoteDataList dataList, QueryType queryType, LineType lineType, FQType fqType) {
        // The incoming list is changed in place by addAll and then stored as the cache entry.
        List<QuoteData> quoteData = dataList.data;
        switch (queryType) {
            // A NORMAL page replaces the whole list and the stored CategoryInfo for the line type.
            case NORMAL:
                quoteCache.put(buildCacheKey(lineType, fqType), quoteData);
                categoryInfos.put(lineType, dataList.info);
                break;
            // An older page goes in front. copyLen counts cached bars dated on or before the
            // page's newest bar. For example, cached b3..b6 with page b1..b4 gives copyLen 2. b5
            // then takes b4's close as preClose, and b5 and b6 are appended, giving b1..b6. An
            // empty page leaves the cache as it was.
            case HISTORY:
                if (!quoteData.isEmpty()) {
                    List<QuoteData> cachedQuotes = quoteCache.get(buildCacheKey(lineType, fqType));
                    if (cachedQuotes != null && cachedQuotes.size() > 0) {
                        QuoteData lastQuote = quoteData.get(quoteData.size() - 1);
                        int copyLen = 0;
                        for (int i = 0; i < cachedQuotes.size() && !cachedQuotes.get(i).tradeDate.isAfter(lastQuote.tradeDate); i++) {
                            copyLen += 1;
                        }
                        // If every cached bar overlaps the page, the page alone replaces the
                        // cache.
                        if (copyLen < cachedQuotes.size()) {
                            cachedQuotes.get(copyLen).preClose = lastQuote.close;
                            quoteData.addAll(cachedQuotes.subList(copyLen, cachedQuotes.size()));
                        }
                    }
                    quoteCache.put(buildCacheKey(lineType, fqType), quoteData);
                }

                break;
            // A newer page goes at the end. copyLen counts cached bars strictly before the page's
            // first bar. For example, cached b1..b5 with page b4..b7 walks back past b5 and b4, so
            // copyLen is 3 and the result is b1..b7.
            case FUTURE:
                if (!quoteData.isEmpty()) {
                    List<QuoteData> cachedQuotes = quoteCache.get(buildCacheKey(lineType, fqType));
                    // For category type 0 weekly and monthly lines, the last cached bar is removed
                    // before the overlap scan, so the page's version of that period takes its
                    // place.
                    dropLastBar(cachedQuotes, lineType);
                    if (cachedQuotes != null) {
                        int copyLen = cachedQuotes.size();
                        for (int i = cachedQuotes.size() - 1; i >= 0 && !cachedQuotes.get(i).tradeDate.isBefore(quoteData.get(0).tradeDate); i--) {
                            copyLen -= 1;
                        }
                        quoteData.addAll(0, cachedQuotes.subList(0, copyLen));
                    }
                    quoteCache.put(buildCacheKey(lineType, fqType), quoteData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null list or null data is ignored. For HISTORY the no-change flag is computed before the
     * merge, because it compares against the current cache's first bar, which the merge replaces.
     * The copy is taken before mergeIntoCache appends cached bars to dataList.data in place;
     * persistAsync receives the copy taken at that point.
     */
    protected final void dispatchResult(QuoteDataList dataList, QueryType queryType, LineType lineType, FQType fqType) {
        if (dataList != null && dataList.data != null) {
            // 复制后再异步保存
            List<QuoteData> fetchedDataList = dataList.data;
            if (queryType == QueryType.HISTORY) {
                updateNoChangeFlag(fetchedDataList, lineType, fqType);
            }
            QuoteDataList nextDataList = dataList.copy();
            mergeIntoCache(dataList, queryType, lineType, fqType);
            persistAsync(nextDataList, queryType, lineType, fqType);
        }
    }

    /**
     * 是否存在未激活的 dataListener
     */
    public boolean hasPendingListener() {
        // Calls isActive on every entry, so it expects no null listeners.
        if (dataListeners != null) {
            for (ChartView2 chartView : dataListeners) {
                if (!chartView.isActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the shared pool. NORMAL saves the whole list object with its info. HISTORY and
     * FUTURE save only the page's bars, tagged with the query type so the store can place them.
     */
    protected void persistAsync(final QuoteDataList quoteList, final QueryType queryType, final LineType lineType, final FQType fqType) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                switch (queryType) {
                    case NORMAL:
                        KLineStore.getInstance().saveQuoteDataList(quoteList, category.id, lineType, fqType);
                        break;
                    case HISTORY:
                        KLineStore.getInstance().saveQuotes(quoteList.data, category.id, lineType, fqType, queryType);
                        break;
                    case FUTURE:
                        KLineStore.getInstance().saveQuotes(quoteList.data, category.id, lineType, fqType, queryType);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Creates the list on first use and ignores a chart that is already registered.
     */
    public void addDataListener(ChartView2 chart) {
        if (dataListeners == null) {
            dataListeners = new CopyOnWriteArrayList<ChartView2>();
        }
        if (!dataListeners.contains(chart)) {
            dataListeners.add(chart);
        }
    }

    public void removeDataListener(ChartView2 chart) {
        if (dataListeners != null) {
            dataListeners.remove(chart);
        }
    }

    /**
     * Same lazy creation and duplicate check as addDataListener.
     */
    public void addQuoteListener(QuoteUpdateCallback callback) {
        if (quoteListeners == null) {
            quoteListeners = new CopyOnWriteArrayList<>();
        }
        if (!quoteListeners.contains(callback)) {
            quoteListeners.add(callback);
        }
    }

    public void removeQuoteListener(QuoteUpdateCallback callback) {
        if (quoteListeners != null) {
            quoteListeners.remove(callback);
        }
    }

    /**
     * Null maps to 0; the division truncates, so 1500 ms gives 1 s.
     */
    public final long toEpochSeconds(DateTime dateTime) {
        if (dateTime == null) {
            return 0L;
        }
        return dateTime.getMillis() / 1000;
    }

    public void setLoadingListener(QuoteListCallback loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setDataCallback(ChartIndicatorCallback callback) {
        dataCallback = callback;
    }

    /**
     * Needs a non-null quote. The quote is marked as a price quote in place, becomes the reference
     * time used by isCacheStale, and then goes to every quote listener.
     */
    public void updateLatestQuote(QuoteData quoteData) {
        quoteData.quotePrice = true;
        latestQuote = quoteData;
        notifyQuoteUpdate(quoteData);
    }

    public void setFqType(FQType fqType) {
        this.fqType = fqType;
    }

    /**
     * Removes the last element of the given list in place, but only for category type 0 on k1w or
     * k1M and only when the list is non-empty.
     */
    private void dropLastBar(List<QuoteData> quoteData, LineType lineType) {
        if (category.type == 0 && (lineType == LineType.k1w || lineType == LineType.k1M)) {
            if (quoteData != null && !quoteData.isEmpty()) {
                quoteData.remove(quoteData.size() - 1);
            }
        }
    }

    /**
     * Clearing every timestamp makes every indicator stale, so the next dispatchIndexRequest call
     * can load whichever one the tags pick.
     */
    public void clearIndexTimestamps() {
        this.indexTimestamps.clear();
    }

    /**
     * Ignored when any key part is missing. Times are in milliseconds, matching the
     * System.currentTimeMillis comparison in isIndexStale.
     */
    public void setIndexTimestamp(LineType lineType, RequestIndexTimeType requestIndexTimeType, String type, Long time) {
        if (lineType != null && requestIndexTimeType != null && !TextUtils.isEmpty(type)) {
            this.indexTimestamps.put(buildIndexKey(lineType, requestIndexTimeType, type), time);
        }
    }

    /**
     * Incomplete keys give 0. A missing entry, or a null stored through setIndexTimestamp, is
     * written as 0 and returned as 0.
     */
    public long getIndexTimestamp(LineType lineType, RequestIndexTimeType requestIndexTimeType, String type) {
        if (lineType == null || requestIndexTimeType == null || TextUtils.isEmpty(type)) {
            return 0L;
        }
        if (null == this.indexTimestamps.get(buildIndexKey(lineType, requestIndexTimeType, type))) {
            this.indexTimestamps.put(buildIndexKey(lineType, requestIndexTimeType, type), 0L);
        }
        return this.indexTimestamps.get(buildIndexKey(lineType, requestIndexTimeType, type));
    }

    /**
     * Stale when never recorded or when the elapsed time exceeds the period. For example, a 15 s
     * period with a stamp from 16 s ago gives 16000 > 15000, which is stale.
     */
    public boolean isIndexStale(LineType lineType, RequestIndexTimeType requestIndexTimeType, String type, long periodInSeconds) {
        long lastTimestamp = getIndexTimestamp(lineType, requestIndexTimeType, type);
        return lastTimestamp == 0 || (System.currentTimeMillis() - lastTimestamp) > periodInSeconds * 1000;
    }

    private String buildIndexKey(LineType lineType, RequestIndexTimeType requestIndexTimeType, String type) {
        return lineType.value + ":" +
                requestIndexTimeType.getValue() + ":" +
                type;
    }

    /**
     * Applies only to category type 0 day lines under BFQ or HFQ. It compares index 0 of the new
     * page with index 0 of the cache and returns when both exist and their dates differ. In every
     * other case, including an empty page or an empty cache, the flag is set to true; nothing
     * shown clears it.
     */
    private void updateNoChangeFlag(List<QuoteData> quoteData, LineType lineType, FQType fqType) {
        if (category.type != 0 || !QuoteDataUtil.isDayType(lineType) || (fqType != FQType.BFQ && fqType != FQType.HFQ)) return;
        QuoteData newLastQ = (quoteData == null || quoteData.isEmpty()) ? null : quoteData.get(0);
        List<QuoteData> cache = getCachedQuotes(lineType, fqType);
        QuoteData lastQ = (cache == null || cache.isEmpty()) ? null : cache.get(0);
        if (newLastQ != null && lastQ != null && !newLastQ.tradeDate.equals(lastQ.tradeDate)) return;
        loadedFlags.put(buildFlagKey(lineType, fqType), true);
    }

    /**
     * A missing flag reads as false.
     */
    public boolean isLoaded(LineType lineType, FQType fqType) {
        return loadedFlags.get(buildFlagKey(lineType, fqType)) == null ? false : loadedFlags.get(buildFlagKey(lineType, fqType));
    }

    /**
     * QFQ is mapped to HFQ, so isLoaded for QFQ reads the flag written for HFQ.
     */
    protected String buildFlagKey(LineType lineType, FQType fqType) {
        return lineType.value + "_" + ((fqType == FQType.QFQ) ? FQType.HFQ : fqType);
    }

    /**
     * Drops only the in-memory list, leaving KLineStore as it is, and tells each chart. The next
     * NORMAL load then goes through isCacheStale's store checks.
     */
    public void invalidateQuotes(LineType lineType, FQType fqType) {
        quoteCache.remove(buildCacheKey(lineType, fqType));
        for (int i = 0; i < dataListeners.size(); i++) {
            dataListeners.get(i).onLineChanged(lineType, fqType);
        }
    }

    /**
     * Each readiness check passes when its indicator is not shown for this category and line, or
     * when the map holds enough entries. Main jetton, five colors, RIR, trend, up-space, fund flow
     * and DDX need more than one entry; win, rainbow, ambition, bull-bear and TJQ need at least
     * one.
     */
    public boolean isMainJettonReady(LineType lineType) {
        return !CategoryFeatures.isMainJettonVisible(category, lineType)
                || (getMainJettonMap(lineType) != null && getMainJettonMap(lineType).size() > 1);
    }

    public boolean isFiveColorsReady(LineType lineType) {
        return !CategoryFeatures.isFiveColorsVolVisible(category, lineType)
                || (getFiveColorsMap(lineType) != null && getFiveColorsMap(lineType).size() > 1);
    }

    public boolean isWinReady(LineType lineType) {
        return !CategoryFeatures.isWinVisible(category, lineType)
                || (getWinMap(lineType) != null && getWinMap(lineType).size() > 0);
    }

    public boolean isRirReady(LineType lineType) {
        return !RirVisibility.isRirVisible(category, lineType)
                || (getRirMap(lineType) != null && getRirMap(lineType).size() > 1);
    }

    public boolean isRainbowReady(LineType lineType) {
        return !CategoryFeatures.isRainbowVisible(category, lineType)
                || (getRainbowMap(lineType) != null && getRainbowMap(lineType).size() > 0);
    }

    public boolean isAmbitionReady(LineType lineType,IndexAmbitionParameterType indexAmbitionType) {
        return !CategoryFeatures.isIndexAmbitionVisible(category, lineType)
                || (getAmbitionMap(lineType,indexAmbitionType) != null && getAmbitionMap(lineType,indexAmbitionType).size() > 0);
    }

    /**
     * Needs a category of type 0 with both bull-bear flags set, on one of the five listed line
     * types.
     */
    public boolean supportsBullBear(LineType lineType) {
        return category != null && category.type == 0 && category.showBullBearIndex && category.haveBullBearPermission &&
                (LineType.k1d.equals(lineType)
                        || LineType.k15m.equals(lineType)
                        || LineType.k30m.equals(lineType)
                        || LineType.k60m.equals(lineType)
                        || LineType.k1w.equals(lineType));
    }
    public boolean isBullBearReady(LineType lineType) {
        return !supportsBullBear(lineType)
                || (getBullBearMap(lineType) != null && getBullBearMap(lineType).size() > 0);
    }
    public boolean isTrendHongtuReady(LineType lineType) {
        return !CategoryFeatures.isTrendHongtuVisible(category, lineType)
                || (getTrendHongtuMap(lineType) != null && getTrendHongtuMap(lineType).size() > 1);
    }
    public boolean isTjqReady(LineType lineType) {
        return !CategoryFeatures.isTjqVisible(category, lineType) || (getTjqMap(lineType) != null && getTjqMap(lineType).size() > 0);
    }

    public boolean isUpSpaceReady(LineType lineType) {
        return !CategoryFeatures.isUpSpaceVisible(category, lineType, true) || (getUpSpaceMap(lineType) != null && getUpSpaceMap(lineType).size() > 1);
    }

    /**
     * Fund flow and DDX have no visibility check, so they count as ready only once more than one
     * entry is cached.
     */
    public boolean isFundFlowReady(LineType lineType) {
        return (getFundFlowMap(lineType) != null && getFundFlowMap(lineType).size() > 1);
    }

    public boolean isDdxReady(LineType lineType) {
        return (getDDXMap(lineType) != null && getDDXMap(lineType).size() > 1);
    }
}
