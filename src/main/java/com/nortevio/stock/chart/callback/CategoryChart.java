/*
 * Supplies per-category chart data on top of ChartDataManager: shared instances per cache key,
 * rules for which quote lists are persisted, refreshed or treated as stale, and indicator loads
 * run through a StockDataProxy. Each indicator loader reads the cached quotes for a line and
 * adjustment type and takes a window from their first and last trade dates. It records a request
 * timestamp, then hands the proxy a history stream (fetched, or the map already held) plus a fetch
 * from the start of the window's last day with no end bound. For category type 0, a quote from a
 * new trade day invalidates the daily, weekly and monthly QFQ lists.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.indicator2.RirVisibility;
import com.nortevio.stock.chart.kline.storage.KLineStore;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.IndexAmbitionParameterType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.QuoteDataList;
import com.nortevio.stock.chart.model.RequestIndexTimeType;
import com.nortevio.stock.chart.util.BoundedCache;
import com.nortevio.stock.chart.util.CategoryFeatures;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.DateUtil;
import com.nortevio.stock.chart.util.QuoteDataUtil;

import java.util.List;

import rx.Observable;

import org.joda.time.Days;

public class CategoryChart extends ChartDataManager {
    /**
     * Instances shared across callers, keyed either by the plain category id (getInstance) or by
     * id + "_" + suffix (getInstanceWithSuffix); the cache is constructed with 15.
     */
    private static BoundedCache<String, CategoryChart> instanceCache = new BoundedCache<>(15);
    public String prefix = "";
    public String suffix = "";
    /** rule of the latest ex-right (fq) entry, set by ChartFragment when it is still in force */
    public String exRightRule;
    /**
     * Line used by newEmptyQuoteDataList and newQuoteDataList to look up category info; it stays
     * null until setLineType is called.
     */
    protected LineType lineType;
    /**
     * Defaults to QFQ and changes only through setFqType2.
     */
    protected FQType fqType2 = FQType.QFQ;
    /**
     * Holds a reference back to this chart so it can compare incoming quotes with latestQuote and
     * invalidate cached lists; updateLatestQuote consults it only for category type 0.
     */
    private DailyQuoteUpdater dailyUpdater = new DailyQuoteUpdater(this);

    /**
     * Created in the constructor with this chart as its owner; every fetch and indicator load
     * below goes through it, and stopDataSource unsubscribes it.
     */
    private StockDataProxy dataSource;

    public CategoryChart(CategoryInfo category) {
        super(category);
        dataSource = new StockDataProxy(this);
    }

    /**
     * Double-checked locking on the class: the unlocked lookup skips the lock once an instance
     * exists, and the second lookup inside the lock stops two threads from both creating one for
     * the same id. If the caller passes a different CategoryInfo object with the same id, the
     * returned instance takes the new object. The key is the bare id, so for id "600000" this uses
     * "600000" while getInstanceWithSuffix with an empty suffix uses "600000_", giving two
     * separate instances.
     */
    @Deprecated
    public static CategoryChart getInstance(CategoryInfo categoryInfo) {
        if (instanceCache.get(categoryInfo.id) == null) {
            synchronized (CategoryChart.class) {
                if (instanceCache.get(categoryInfo.id) == null) {
                    CategoryChart instance = new CategoryChart(categoryInfo);
                    instanceCache.put(categoryInfo.id, instance);
                }
            }
        }
        CategoryChart instance = instanceCache.get(categoryInfo.id);
        if (categoryInfo != instance.category) {
            instance.category = categoryInfo;
        }
        return instance;
    }

    /**
     * Same creation and category replacement as getInstance, but keyed by buildCacheKey, so one
     * category can have a separate instance per suffix.
     */
    public static CategoryChart getInstanceWithSuffix(CategoryInfo categoryInfo, String suffix) {
        if (instanceCache.get(buildCacheKey(categoryInfo, suffix)) == null) {
            synchronized (CategoryChart.class) {
                if (instanceCache.get(buildCacheKey(categoryInfo, suffix)) == null) {
                    CategoryChart instance = new CategoryChart(categoryInfo);
                    instanceCache.put(buildCacheKey(categoryInfo, suffix), instance);
                }
            }
        }
        CategoryChart instance = instanceCache.get(buildCacheKey(categoryInfo, suffix));
        if (categoryInfo != instance.category) {
            instance.category = categoryInfo;
        }
        return instance;
    }

    /**
     * Plain concatenation: id "600000" with suffix "detail" gives "600000_detail", and a null
     * suffix becomes the text "null" under Java string concatenation.
     */
    public static String buildCacheKey(CategoryInfo categoryInfo, String suffix) {
        return categoryInfo.id + "_" + suffix;
    }


    /**
     * The window is in milliseconds: start comes from the first quote's tradeDate and end from the
     * last, each via toEpochSeconds scaled by 1000. A null first or last item leaves that bound at
     * 0, and an empty list keeps start at 0 and ends at the current time. History is fetched only
     * when there are at least two quotes and the fund flow map is not ready; otherwise the held
     * map is wrapped with Observable.just, so a one-quote list reuses the map even when it is not
     * ready. No visibility check is made here.
     */
    @Override
    public void loadMainFunds(LineType mLineType, FQType mFqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mFqType);
        if (list == null) {
            return;
        }

        long startTime = 0;
        long endTime;
        if (list.size() > 0) {
            QuoteData lastItem = list.get(list.size() - 1);
            QuoteData firstItem = list.get(0);
            if (firstItem != null) {
                startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
            }
            if (lastItem != null) {
                endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
            } else {
                endTime = 0;
            }
        } else {
            endTime = System.currentTimeMillis();
        }
        if (dataSource != null) {
            // The timestamp is recorded under MAIN_FUNDS before the load starts, whichever branch
            // runs below.
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "MAIN_FUNDS", System.currentTimeMillis());
            if (list.size() > 1 && !isFundFlowReady(mLineType)) {
                // The second stream starts at DateUtil.startOfDay of the window end and passes no
                // end bound.
                dataSource.loadFundFlow(dataSource.fetchFundFlow(startTime, endTime, mLineType), dataSource.fetchFundFlow(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadFundFlow(Observable.just(getFundFlowMap(mLineType)), dataSource.fetchFundFlow(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * Same window and branch rules as loadMainFunds, but nothing is requested or timestamped
     * unless CategoryFeatures reports main jetton visible for this category and line.
     */
    @Override
    public void loadMainJetton(LineType mLineType, FQType mFqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mFqType);
        if (list == null) {
            return;
        }

        long startTime = 0;
        long endTime;
        if (list.size() > 0) {
            QuoteData lastItem = list.get(list.size() - 1);
            QuoteData firstItem = list.get(0);
            if (firstItem != null) {
                startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
            }
            if (lastItem != null) {
                endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
            } else {
                endTime = 0;
            }
        } else {
            endTime = System.currentTimeMillis();
        }
        if (dataSource != null && CategoryFeatures.isMainJettonVisible(category, mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "MAIN_JETTON", System.currentTimeMillis());
            if (list.size() > 1 && !isMainJettonReady(mLineType)) {
                dataSource.loadMainJetton(dataSource.fetchMainJetton(startTime, endTime, mLineType), dataSource.fetchMainJetton(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadMainJetton(Observable.just(getMainJettonMap(mLineType)), dataSource.fetchMainJetton(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * Returns on a null or empty list, so the end comes only from the last quote and the
     * current-time fallback of other loaders is not needed. History is fetched whenever the
     * rainbow map is not ready, without the two-quote minimum, and the start is derived only on
     * that branch because the held-map branch does not use it.
     */
    @Override
    public void loadRainbow(LineType mLineType, FQType mFqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mFqType);
        if (list == null || list.size() == 0) {
            return;
        }
        long endTime = 0;
        QuoteData lastItem = list.get(list.size() - 1);
        if (lastItem != null) {
            endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
        }

        if (dataSource != null && CategoryFeatures.isRainbowVisible(category, mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "RAINBOW", System.currentTimeMillis());
            if (!isRainbowReady(mLineType)) {
                long startTime = 0;
                QuoteData firstItem = list.get(0);
                if (firstItem != null) {
                    startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
                }
                dataSource.loadRainbow(dataSource.fetchRainbow(startTime, endTime, mLineType), dataSource.fetchRainbow(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadRainbow(Observable.just(getRainbowMap(mLineType)), dataSource.fetchRainbow(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * Same window and branch rules as loadMainFunds, gated by RirVisibility rather than
     * CategoryFeatures.
     */
    @Override
    public void loadRir(LineType mLineType, FQType mfqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mfqType);
        if (list == null) {
            return;
        }
        long startTime = 0;
        long endTime;
        if (list.size() > 0) {
            QuoteData lastItem = list.get(list.size() - 1);
            QuoteData firstItem = list.get(0);
            if (firstItem != null) {
                startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
            }
            if (lastItem != null) {
                endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
            } else {
                endTime = 0;
            }
        } else {
            endTime = System.currentTimeMillis();
        }
        if (dataSource != null && RirVisibility.isRirVisible(category, mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "RIR", System.currentTimeMillis());
            if (list.size() > 1 && !isRirReady(mLineType)) {
                dataSource.loadRir(dataSource.fetchRir(startTime, endTime, mLineType), dataSource.fetchRir(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadRir(Observable.just(getRirMap(mLineType)), dataSource.fetchRir(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * Unlike the other loaders, the window ends at the current time rather than at the last quote,
     * so the day stream starts at the start of today. The boolean passed to fetchTjq is false for
     * the history request and true for the day request, and history is fetched whenever the map is
     * not ready, with no two-quote minimum.
     */
    @Override
    public void loadTjq(LineType mLineType, FQType mfqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mfqType);
        if (list == null || list.size() == 0) {
            return;
        }
        // Read once so the history end and the day stream start come from the same instant.
        long now = System.currentTimeMillis();

        if (dataSource != null &&
                CategoryFeatures.isTjqVisible(category, mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "TJQ", System.currentTimeMillis());
            if (!isTjqReady(mLineType)) {
                long startTime = 0;
                QuoteData firstItem = list.get(0);
                if (firstItem != null) {
                    startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
                }
                dataSource.loadTjq(dataSource.fetchTjq(startTime, now, mLineType, false), dataSource.fetchTjq(DateUtil.startOfDay(now), null, mLineType, true), mLineType);
            } else {
                dataSource.loadTjq(Observable.just(getTjqMap(mLineType)), dataSource.fetchTjq(DateUtil.startOfDay(now), null, mLineType, true), mLineType);
            }
        }
    }

    /**
     * Same window and branch rules as loadMainFunds, gated by CategoryFeatures; this is the only
     * loader here whose requests also carry the adjustment type.
     */
    @Override
    public void loadTrendHongtu(LineType mLineType, FQType mfqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mfqType);
        if (list == null) {
            return;
        }
        long startTime = 0;
        long endTime;
        if (list.size() > 0) {
            QuoteData lastItem = list.get(list.size() - 1);
            QuoteData firstItem = list.get(0);
            if (firstItem != null) {
                startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
            }
            if (lastItem != null) {
                endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
            } else {
                endTime = 0;
            }
        } else {
            endTime = System.currentTimeMillis();
        }
        if (dataSource != null && CategoryFeatures.isTrendHongtuVisible(category, mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "TREND_HONGTU", System.currentTimeMillis());
            if (list.size() > 1 && !isTrendHongtuReady(mLineType)) {
                dataSource.loadTrendHongtu(dataSource.fetchTrendHongtu(startTime, endTime, mLineType, mfqType), dataSource.fetchTrendHongtu(DateUtil.startOfDay(endTime), null, mLineType, mfqType), mLineType);
            } else {
                dataSource.loadTrendHongtu(Observable.just(getTrendHongtuMap(mLineType)), dataSource.fetchTrendHongtu(DateUtil.startOfDay(endTime), null, mLineType, mfqType), mLineType);
            }
        }
    }

    /**
     * Same window and branch rules as loadMainFunds; the visibility check passes true as its third
     * argument.
     */
    @Override
    public void loadUpSpace(LineType mLineType, FQType mfqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mfqType);
        if (list == null) {
            return;
        }
        long startTime = 0;
        long endTime;
        if (list.size() > 0) {
            QuoteData lastItem = list.get(list.size() - 1);
            QuoteData firstItem = list.get(0);
            if (firstItem != null) {
                startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
            }
            if (lastItem != null) {
                endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
            } else {
                endTime = 0;
            }
        } else {
            endTime = System.currentTimeMillis();
        }
        if (dataSource != null && CategoryFeatures.isUpSpaceVisible(category, mLineType, true)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "UPSPACE", System.currentTimeMillis());
            if (list.size() > 1 && !isUpSpaceReady(mLineType)) {
                dataSource.loadUpSpace(dataSource.fetchUpSpace(startTime, endTime, mLineType), dataSource.fetchUpSpace(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadUpSpace(Observable.just(getUpSpaceMap(mLineType)), dataSource.fetchUpSpace(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * Follows loadRainbow: an empty list returns early, and history is fetched whenever the map is
     * not ready.
     */
    @Override
    public void loadWin(LineType mLineType, FQType mfqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mfqType);
        if (list == null || list.size() == 0) {
            return;
        }
        long endTime = 0;
        QuoteData lastItem = list.get(list.size() - 1);
        if (lastItem != null) {
            endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
        }
        if (dataSource != null && CategoryFeatures.isWinVisible(category, mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "WIN", System.currentTimeMillis());
            if (!isWinReady(mLineType)) {
                long startTime = 0;
                QuoteData firstItem = list.get(0);
                if (firstItem != null) {
                    startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
                }
                dataSource.loadWin(dataSource.fetchWin(startTime, endTime, mLineType), dataSource.fetchWin(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadWin(Observable.just(getWinMap(mLineType)), dataSource.fetchWin(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * With enum names as their strings, HISTORY, k1d and QFQ give HISTORY_k1d_QFQ; the category id
     * is not part of the key.
     */
    @Override
    protected String buildRequestKey(QueryType queryType, LineType lineType, FQType fqType) {
        return queryType + "_" + lineType + "_" + fqType;
    }

    /**
     * Filters what reaches the parent's persistence. Type 0 categories persist only day-type lines
     * that are not QFQ, so k1d with QFQ is not saved. Other categories whose id parses as an INDEX
     * quotation skip avg, avg5d, k1w and k1M, and all remaining categories skip only avg and
     * avg5d.
     */
    @Override
    protected void persistAsync(QuoteDataList dataList, QueryType queryType, LineType lineType, FQType fqType) {
        if (category.type == 0) {
            if (QuoteDataUtil.isDayType(lineType)) {
                if (fqType != FQType.QFQ) {
                    super.persistAsync(dataList, queryType, lineType, fqType);
                }
            }
        } else {
            if (ChartFormatter.parseQuotationType(category.id) == QuotationType.INDEX) {
                if (lineType != LineType.avg && lineType != LineType.avg5d && lineType != LineType.k1w && lineType != LineType.k1M) {
                    super.persistAsync(dataList, queryType, lineType, fqType);
                }
            } else {
                if (lineType != LineType.avg && lineType != LineType.avg5d) {
                    super.persistAsync(dataList, queryType, lineType, fqType);
                }
            }
        }
    }

    /**
     * HISTORY queries defer to the parent only for type 0 categories on day-type lines and
     * otherwise report no refresh; every other query type goes to the parent unchanged.
     */
    @Override
    protected boolean shouldRefresh(LineType lineType, QueryType queryType, FQType fqType) {
        if (queryType == QueryType.HISTORY) {
            if (category.type == 0 && QuoteDataUtil.isDayType(lineType)) {
                return super.shouldRefresh(lineType, queryType, fqType);
            }
            return false;
        }
        return super.shouldRefresh(lineType, queryType, fqType);
    }

    /**
     * The parent update runs first, so DailyQuoteUpdater compares against latestQuote as the
     * parent left it.
     */
    @Override
    public void updateLatestQuote(QuoteData quote) {
        super.updateLatestQuote(quote);
        if (category.type == 0) {
            dailyUpdater.updateDaily(quote);
        }
    }

    /**
     * Data is left null, and the category info is looked up for the lineType field rather than for
     * a parameter.
     */
    protected QuoteDataList newEmptyQuoteDataList() {
        QuoteDataList quoteDataList = new QuoteDataList();
        quoteDataList.info = getCategoryInfo(lineType);
        quoteDataList.data = null;
        return quoteDataList;
    }

    /**
     * Every branch returns dataSource.getMergedQuotes for the given line and adjustment type,
     * whatever the category type or plate flag.
     */
    public List<QuoteData> getQuoteList(LineType lineType, FQType fqType) {
        if (category.type != 1 && !category.isPlate) {
            if (category.type == 2) {
                return dataSource.getMergedQuotes(lineType, fqType);
            }
            return dataSource.getMergedQuotes(lineType, fqType);
        }
        return dataSource.getMergedQuotes(lineType, fqType);
    }

    /**
     * Overrides the parent only for categories of type 1 or 2 whose id parses as an INDEX
     * quotation. There, weekly and monthly lines return true whenever any quotes are held. For
     * daily lines the last quote comes from memory, then from KLineStore, and the result is true
     * only when its trade date is 0 to 59 days before getReferenceTime(). For example, 10 days
     * gives true, 60 days gives false, and no quote at all sets -1, which gives false. Other lines
     * and categories use the parent rule.
     */
    @Override
    protected boolean isCacheStale(LineType lineType, FQType fqType) {
        if ((category.type == 1 || category.type == 2)
                && ChartFormatter.parseQuotationType(category.id) == QuotationType.INDEX) {
            if (lineType == LineType.k1w || lineType == LineType.k1M) {
                return getQuoteCount(lineType, fqType) != 0;
            }
            if (lineType == LineType.k1d) {
                QuoteData quote = getLastQuote(LineType.k1d, fqType);
                if (quote == null) {
                    quote = KLineStore.getInstance().getQuoteData(category.id, LineType.k1d, fqType);
                }
                int diffDays;
                if (quote == null) {
                    diffDays = -1;
                } else {
                    diffDays = Days.daysBetween(quote.tradeDate, getReferenceTime()).getDays();
                }
                return diffDays >= 0 && diffDays < 60;
            }
        }
        return super.isCacheStale(lineType, fqType);
    }

    /**
     * Same as newEmptyQuoteDataList but keeps the given quotes as its data.
     */
    protected QuoteDataList newQuoteDataList(List<QuoteData> quotes) {
        QuoteDataList quoteDataList = new QuoteDataList();
        quoteDataList.info = getCategoryInfo(lineType);
        quoteDataList.data = quotes;
        return quoteDataList;
    }

    /**
     * The current category object is passed along, so a category swapped in by getInstance is used
     * from the next request on.
     */
    @Override
    protected Observable<QuoteDataList> requestQuotes(QueryType queryType, LineType lineType, FQType fqType) {
        return dataSource.fetchData2(queryType, lineType, fqType, category);
    }

    @Override
    protected Observable<QuoteDataList> requestRangeQuotes(long start, long end) {
        return dataSource.fetchKlineQuotes(start, end);
    }

    /**
     * Does nothing when getQuoteSrc() returns 1; resumeQuotePush has the same guard.
     */
    public void pauseQuotePush() {
        if (category.getQuoteSrc() != 1) {
            dataSource.onResumeHook();
        }
    }

    public void resumeQuotePush() {
        if (category.getQuoteSrc() != 1) {
            dataSource.onDestroyHook();
        }
    }

    public void requestRefresh() {
        dataSource.stop();
    }

    public void setRealtimeEnabled(boolean status) {
        dataSource.start(status);
    }

    public void setFqType2(FQType fqType2) {
        this.fqType2 = fqType2;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    /**
     * Follows loadRainbow: an empty list returns early and history is fetched whenever the map is
     * not ready, gated by supportsBullBear instead of CategoryFeatures.
     */
    @Override
    public void loadBullBear(LineType mLineType, FQType mfqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mfqType);
        if (list == null || list.size() == 0) {
            return;
        }
        long endTime = 0;
        QuoteData lastItem = list.get(list.size() - 1);
        if (lastItem != null) {
            endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
        }
        if (dataSource != null && supportsBullBear(mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "BULL_BEAR", System.currentTimeMillis());
            if (!isBullBearReady(mLineType)) {
                long startTime = 0;
                QuoteData firstItem = list.get(0);
                if (firstItem != null) {
                    startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
                }
                dataSource.loadBullBear(dataSource.fetchBullBear(startTime, endTime, mLineType), dataSource.fetchBullBear(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadBullBear(Observable.just(getBullBearMap(mLineType)), dataSource.fetchBullBear(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * Only the proxy's subscriptions are cancelled; the chart instance stays in the shared cache.
     */
    public void stopDataSource() {
        if (dataSource != null) {
            dataSource.unsubscribeAll();
        }
    }

    /**
     * Same window and branch rules as loadMainFunds, also without a visibility check; the held map
     * comes from getDDXMap.
     */
    @Override
    public void loadDdx(LineType mLineType, FQType mFqType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mFqType);
        if (list == null) {
            return;
        }

        long startTime = 0;
        long endTime;
        if (list.size() > 0) {
            QuoteData lastItem = list.get(list.size() - 1);
            QuoteData firstItem = list.get(0);
            if (firstItem != null) {
                startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
            }
            if (lastItem != null) {
                endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
            } else {
                endTime = 0;
            }
        } else {
            endTime = System.currentTimeMillis();
        }
        if (dataSource != null) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, "DDX", System.currentTimeMillis());
            if (list.size() > 1 && !isDdxReady(mLineType)) {
                dataSource.loadDdx(dataSource.fetchDdx(startTime, endTime, mLineType), dataSource.fetchDdx(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            } else {
                dataSource.loadDdx(Observable.just(getDDXMap(mLineType)), dataSource.fetchDdx(DateUtil.startOfDay(endTime), null, mLineType), mLineType);
            }
        }
    }

    /**
     * Same window and branch rules as loadMainFunds, gated by five-colors volume visibility; the
     * parameters shadow the lineType field, so the field is not read here.
     */
    @Override
    public void loadFiveColors(LineType lineType, FQType fqType) {
        List<QuoteData> list = getCachedQuotes(lineType, fqType);
        if (list == null) {
            return;
        }

        long startTime = 0;
        long endTime;
        if (list.size() > 0) {
            QuoteData lastItem = list.get(list.size() - 1);
            QuoteData firstItem = list.get(0);
            if (firstItem != null) {
                startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
            }
            if (lastItem != null) {
                endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
            } else {
                endTime = 0;
            }
        } else {
            endTime = System.currentTimeMillis();
        }
        if (dataSource != null && CategoryFeatures.isFiveColorsVolVisible(category, lineType)) {
            setIndexTimestamp(lineType, RequestIndexTimeType.QUOTE, "FIVE_COLOR", System.currentTimeMillis());
            if (list.size() > 1 && !isFiveColorsReady(lineType)) {
                dataSource.loadFiveColors(dataSource.fetchFiveColors(startTime, endTime, lineType), dataSource.fetchFiveColors(DateUtil.startOfDay(endTime), null, lineType), lineType);
            } else {
                dataSource.loadFiveColors(Observable.just(getFiveColorsMap(lineType)), dataSource.fetchFiveColors(DateUtil.startOfDay(endTime), null, lineType), lineType);
            }
        }
    }

    /**
     * Follows loadRainbow, with an extra early return for a null parameter type. The parameter
     * type also selects the readiness check, the held map and the timestamp key from
     * getIndexAmbitionParameterTypeRequestKey(). As in loadTjq, the fetch's boolean is false for
     * history and true for the day stream.
     */
    @Override
    public void loadAmbition(LineType mLineType, FQType mfqType, IndexAmbitionParameterType parameterType) {
        List<QuoteData> list = getCachedQuotes(mLineType, mfqType);
        if (list == null || list.size() == 0) {
            return;
        }
        if (parameterType == null) {
            return;
        }
        long endTime = 0;
        QuoteData lastItem = list.get(list.size() - 1);
        if (lastItem != null) {
            endTime = toEpochSeconds(lastItem.tradeDate) * 1000;
        }
        if (dataSource != null && CategoryFeatures.isIndexAmbitionVisible(category, mLineType)) {
            setIndexTimestamp(mLineType, RequestIndexTimeType.QUOTE, parameterType.getIndexAmbitionParameterTypeRequestKey(), System.currentTimeMillis());
            if (!isAmbitionReady(mLineType, parameterType)) {
                long startTime = 0;
                QuoteData firstItem = list.get(0);
                if (firstItem != null) {
                    startTime = toEpochSeconds(firstItem.tradeDate) * 1000;
                }
                dataSource.loadAmbitionIndex(dataSource.fetchAmbitionIndex(startTime, endTime, mLineType, false, parameterType), dataSource.fetchAmbitionIndex(DateUtil.startOfDay(endTime), null, mLineType, true, parameterType), mLineType, parameterType);
            } else {
                dataSource.loadAmbitionIndex(Observable.just(getAmbitionMap(mLineType, parameterType)), dataSource.fetchAmbitionIndex(DateUtil.startOfDay(endTime), null, mLineType, true, parameterType), mLineType, parameterType);
            }
        }
    }

}
