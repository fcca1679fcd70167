/*
 * Loads and keeps current the data behind one stock or index chart held in dataHolder: K-line bars
 * and minute lines over HTTP, live pushes over a shared socket, and date-keyed indicator series
 * from several REST services. start registers marketListener and subscribes the stock, and stop
 * cancels the socket handles and removes the listener. Between those calls, pushed quotes are
 * converted to QuoteData, merged into quoteDataCache under cacheKey and forwarded to the chart.
 * getMergedQuotes joins the chart's cached series with the latest pushed quotation. Indicator
 * requests run on the io scheduler and deliver on the main thread, and their load counterparts
 * concatenate two requests into the chart's maps.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.api.ApiServiceFactory;
import com.nortevio.stock.chart.guide.QuoteConverter;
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
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.QuoteDataList;
import com.nortevio.stock.chart.model.RainbowIndexBean;
import com.nortevio.stock.chart.model.RirBean;
import com.nortevio.stock.chart.model.TjqBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.UpSpaceData;
import com.nortevio.stock.chart.model.WinData;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.LineTypes;
import com.nortevio.stock.chart.util.PerfLogger;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.util.QuoteMerger;
import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
import com.lorneza.app.stock.protobuf.quote.KlineOuterClass;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.FdzqQuotation;
import com.lorneza.data.Stock;
import com.lorneza.httpprovider.ApiFactory;
import com.lorneza.httpprovider.param.TimeParams;
import com.lorneza.socketprovider.Connection2;
import com.lorneza.socketprovider.MinDataConverter;
import com.lorneza.socketprovider.QuoteHandle;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SocketApi;
import com.lorneza.socketprovider.SocketManager;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.lorneza.socketprovider.callback.QuoteMsgHandler;
import com.lorneza.socketprovider.callback.QuoteMsgListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 股票指数K线数据请求helper
 */
public class StockDataProxy {

    /**
     * Dyna quotation handle opened by subscribeIndividual. stop cancels it and sets it to null,
     * and subscribeIndividual opens a new one only when this is null or done.
     */
    private QuoteHandle quotationSubscription;
    /**
     * Rx subscriptions of the load methods, one per indicator series. Each load method
     * unsubscribes its previous subscription before storing the new one, and unsubscribeAll ends
     * all of them; the rainbow series is kept in klineSubscription further down.
     */
    private Subscription ambitionSubscription;
    private Subscription bullBearSubscription;
    private Subscription winSubscription;
    private Subscription fiveColorsSubscription;
    private Subscription upSpaceSubscription;
    private Subscription rirSubscription;
    private Subscription trendHongtuSubscription;
    private Subscription mainJettonSubscription;
    private Subscription fundFlowSubscription;
    private Subscription ddxSubscription;
    /**
     * Chart that receives every result. It also supplies the category, stock, current lineType,
     * fqType2, suffix and the cached series that the merge and refresh logic reads.
     */
    protected CategoryChart dataHolder;
    /**
     * Kline push handle set by subscribeTrend. It is cancelled before a replacement is made, and
     * again in stop.
     */
    private QuoteHandle trendSubscription;
    /**
     * Minute-line handle set by startAvgSubscription and also stored in subscriptionByMarket.
     * cancelRealtime unsubscribes it without clearing the reference, which is why onMin tests
     * isDone.
     */
    private QuoteHandle realtimeSubscription;
    /**
     * Most recent dyna quotation from the socket. Its time is in seconds and is multiplied by 1000
     * for the day-change checks; getMergedQuotes turns it into the live tail of each series.
     */
    private DynaQuotation latestQuotation;
    /**
     * Last pushed statistics. Its preClosePrice feeds category.preClose and the QuoteData built
     * from dyna quotations.
     */
    private Stock.Statistics statistics;
    /**
     * 按市场代码保存的分时订阅
     */
    private static HashMap<String, QuoteHandle> subscriptionByMarket = new HashMap<>();
    /**
     * Holds the loadRainbow subscription despite its name.
     */
    private Subscription klineSubscription;
    private Subscription tjqSubscription;
    /**
     * Snapshot registration made in start; stop calls cancelAll on it.
     */
    private SubscriberRegistry snapshotSubscription;
    /**
     * True between start and stop. While it is false, onKline still updates quoteDataCache but
     * skips forwarding bars to the chart.
     */
    public boolean started;
    /**
     * Socket-pushed bars per series, keyed by cacheKey. Minute lines are always stored under the
     * QFQ key, while pushed K-lines use the chart's fqType2 at push time.
     */
    private HashMap<String, List<QuoteData>> quoteDataCache = new HashMap<>();

    /**
     * Socket listener for this chart. isShouldProcess gates the messages, and the overridden
     * callbacks update latestQuotation, statistics and quoteDataCache and forward results to
     * dataHolder.
     */
    private QuoteMsgListener marketListener = new QuoteMsgHandler() {

        // Keeps the statistics for later dyna and minute pushes and writes the previous close into
        // the category, narrowed from double to float.
        @Override
        protected void onStatistics(Stock stock, Stock.Statistics statistics) {
            super.onStatistics(stock, statistics);
            StockDataProxy.this.statistics = statistics;
            dataHolder.category.preClose = (float) statistics.preClosePrice;
        }

        // Accepts a message only when its connection stock has the same market code as the chart's
        // stock. Both codes are lowercased first, so codes differing only in case match. A null
        // connection or connection stock rejects the message, and so does any message ID outside
        // the six listed.
        @Override
        public boolean isShouldProcess(Connection2 connection, BaseProto.BaseMsg msg) {
            return connection != null && connection.getStock() != null && connection.getStock().getMarketCode().toLowerCase().equals(dataHolder.category.getStock().getMarketCode().toLowerCase())
                    && (msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspKline
                    || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspMin
                    || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspStatistics
                    || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspInstrumentStatus
                    || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspMinPre
                    || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspDyna);
        }

        // Stores the quotation before refreshDayCacheIfNewDay runs, because that check compares
        // cached bar dates against latestQuotation. The quote, converted with the current
        // statistics, then becomes the chart's latest point. totStock is scaled by 10000 into
        // shareOut, so a totStock of 2.5 gives 25000.
        @Override
        protected void onDynaQuotation(Stock stock, DynaQuotation quotation) {
            super.onDynaQuotation(stock, quotation);
            latestQuotation = quotation;
            refreshDayCacheIfNewDay();

            QuoteData data = QuoteMerger.fromDynaQuotation(quotation, statistics);
            dataHolder.updateLatestQuote(data);
            dataHolder.category.shareOut = quotation.totStock * 10000.0;
        }

        @Override
        protected void onInstrumentStatus(Stock stock, int instrumentStatus) {
            super.onInstrumentStatus(stock, instrumentStatus);
            // Status 7 turns the loading indicator on; every other status turns it off.
            final boolean showLoading = instrumentStatus == 7;
            dataHolder.notifyLoadingState(showLoading);
        }

        // Converts a pushed K-line batch and applies the chart's price adjustment. It then merges
        // the batch into quoteDataCache under the key for the pushed period and the chart's
        // fqType2. A null or empty batch is ignored and leaves the cache unchanged.
        @Override
        protected void onKline(Stock stock, Service.PeriodType periodType, List<FdzqQuotation> quotes) {
            super.onKline(stock, periodType, quotes);
            List<QuoteData> quoteData = null;
            if (quotes != null && !quotes.isEmpty()) {
                LineType lineType = LineTypes.toLineType(periodType);
                quoteData = QuoteDataUtil.toQuoteData(quotes);

                // The chart suffix is used only when shouldShowMa holds and the chart is in HFQ.
                // Every other case converts with an empty suffix.
                if (QuoteDataUtil.shouldShowMa(lineType, dataHolder.category)) {
                    if (dataHolder.fqType2 == FQType.HFQ) {
                        quoteData = QuoteMerger.convertListFq(dataHolder.fqType2, quoteData, dataHolder.suffix);
                    } else {
                        quoteData = QuoteMerger.convertListFq(dataHolder.fqType2, quoteData, "");
                    }
                } else {
                    quoteData = QuoteMerger.convertListFq(dataHolder.fqType2, quoteData, "");
                }
                // Only the newest bar may carry quotePrice. The flag is set on the pushed tail
                // here and cleared on the old tail of the cached history before the merge.
                quoteData.get(quoteData.size() - 1).quotePrice = true;

                List<QuoteData> history = quoteDataCache.get(cacheKey(lineType, dataHolder.fqType2));
                if (history != null && !history.isEmpty()) {
                    history.get(history.size() - 1).quotePrice = false;
                }
                // Runs while the cache still holds only the earlier bars, so the history passed in
                // is the pre-merge list.
                QuoteDataUtil.fillPreClose(quoteData, history, QueryType.FUTURE);
                quoteDataCache.put(cacheKey(lineType, dataHolder.fqType2), QuoteMerger.mergeHistory(lineType, history, quoteData));

                // The cache is already updated at this point, so bars pushed while stopped are
                // kept and show up later through getMergedQuotes. Forwarding to the chart happens
                // only for the chart's current line type.
                if (!started || quoteData.isEmpty()) return;
                if (lineType == dataHolder.lineType) {
                    dataHolder.onDataReceived(quoteData, lineType, QueryType.FUTURE, dataHolder.fqType2);
                }
            }
        }

        // Handles pushed minute points. It refreshes preClose, clears stale day caches and merges
        // the points into the QFQ avg cache. The whole cached day is then dispatched as a NORMAL
        // result, and when the chart shows avg or avg5d the pushed points are also forwarded as a
        // FUTURE update.
        @Override
        protected void onMin(Stock stock, List<FdzqQuotation> quotes) {
            super.onMin(stock, quotes);
            // When the chart has no pending listener and the realtime handle is still live, the
            // handle is unsubscribed. This push itself is still processed below.
            if (!dataHolder.hasPendingListener() && realtimeSubscription != null && !realtimeSubscription.isDone()) {
                cancelRealtime();
            }
            LineType lineType = LineType.avg;
            // A zero previous close from statistics never overwrites the category value.
            if (statistics != null && statistics.preClosePrice != 0) {
                dataHolder.category.preClose = (float) statistics.preClosePrice;
            }
            // Called before merging, so a cache left from an earlier day is emptied first and the
            // new day is not appended to it.
            refreshDayCacheIfNewDay();
            List<QuoteData> quoteData = QuoteDataUtil.toQuoteData(quotes);
            if (quoteData != null && !quoteData.isEmpty()) {
                quoteData.get(quoteData.size() - 1).quotePrice = true;
                // Only for stocks where isFuExchange holds and more than one point arrived.
                // refreshDayCacheIfNewDay returns early for those stocks, so this is their
                // day-change check.
                if (dataHolder.category.getStock().isFuExchange() && quoteData.size() > 1) {
                    resetAvgIfNewDay(quoteData);
                }
            }
            // The avg series always uses the QFQ key, whatever fqType2 the chart has.
            quoteDataCache.put(cacheKey(lineType, FQType.QFQ), QuoteMerger.mergeHistory(lineType, quoteDataCache.get(cacheKey(lineType, FQType.QFQ)), quoteData));
            dataHolder.dispatchResult(dataHolder.newQuoteDataList(quoteDataCache.get(cacheKey(lineType, FQType.QFQ))), QueryType.NORMAL, lineType, FQType.QFQ);
            LineType lineType1 = dataHolder.lineType;
            if (lineType1 == lineType || lineType1 == LineType.avg5d) {
                dataHolder.onDataReceived(quoteData, lineType1, QueryType.FUTURE, FQType.QFQ);
            }
        }

        // Clears the preAvg cache if its first bar is from another day than latestQuotation. It
        // then merges the converted points into the cache and hands the whole cached list to
        // notifyPageLoaded.
        @Override
        protected void onMinPre(Stock stock, List<FdzqQuotation> quotes) {
            super.onMinPre(stock, quotes);
            resetPreAvgCache();
            List<QuoteData> quoteData = QuoteConverter.convertQuotations(quotes);
            LineType lineType = LineType.preAvg;
            quoteDataCache.put(cacheKey(lineType, FQType.QFQ), QuoteMerger.mergeHistory(lineType, quoteDataCache.get(cacheKey(lineType, FQType.QFQ)), quoteData));
            dataHolder.notifyPageLoaded(quoteDataCache.get(cacheKey(lineType, FQType.QFQ)));
        }

        // Detects a trading-day change by comparing, date only, the first bar of a cached avg
        // series with latestQuotation.time converted from seconds to milliseconds. For example, a
        // cache starting on one day and a quotation stamped the next day differ. The chart's avg
        // cache is then invalidated and, if the chart shows avg5d, that view is reloaded. Nothing
        // happens while latestQuotation is null or the cache is null or empty.
        private void refreshDayCacheIfNewDay() {
            // 港期不需要这样子处理
            if (dataHolder.category.getStock().isFuExchange()) return;
            List<QuoteData> dayDatas = dataHolder.getCachedQuotes(LineType.avg, FQType.QFQ);
            if (latestQuotation != null && dayDatas != null && !dayDatas.isEmpty()) {
                if (DateTimeComparator.getDateOnlyInstance().compare(dayDatas.get(0).tradeDate, new DateTime(latestQuotation.time * 1000L)) != 0) {
                    dataHolder.invalidateQuotes(LineType.avg, FQType.QFQ);
                    if (dataHolder.lineType == LineType.avg5d) {
                        dataHolder.loadData(LineType.avg5d, QueryType.NORMAL, FQType.QFQ);
                    }
                }
            }
            // The local avg cache gets the same test. It is replaced by an empty list rather than
            // removed, so later merges start a fresh day.
            List<QuoteData> preDayDatas = quoteDataCache.get(cacheKey(LineType.avg, FQType.QFQ));
            if (latestQuotation != null && preDayDatas != null && !preDayDatas.isEmpty()) {
                if (DateTimeComparator.getDateOnlyInstance().compare(preDayDatas.get(0).tradeDate, new DateTime(latestQuotation.time * 1000L)) != 0) {
                    quoteDataCache.put(cacheKey(LineType.avg, FQType.QFQ), new ArrayList<>());
                }
            }
        }
    };

    /**
     * Binds this proxy to one chart; nothing is subscribed until start.
     */
    public StockDataProxy(CategoryChart chart) {
        dataHolder = chart;
    }

    /**
     * Joins the line type name and the adjustment value with an underscore. A null part becomes
     * empty, so cacheKey(null, null) is "_". The same pair always gives the same key, which is how
     * pushes and reads meet in quoteDataCache.
     */
    public String cacheKey(LineType lineType, FQType fqType) {
        return (lineType == null ? "" : lineType.name) + "_" + (fqType == null ? "" : fqType.getValue());
    }

    /**
     * 缓存数据与最新行情合并后的数据
     */
    public List<QuoteData> getMergedQuotes(LineType lineType, FQType fqType) {
        // Builds the live tail from latestQuotation and statistics. latest can be null, and then
        // it gets no preClose. Otherwise the category's preClose replaces whatever preClose the
        // conversion produced.
        QuoteData latest = QuoteMerger.fromDynaQuotation(latestQuotation, statistics);
        if (latest != null) {
            latest.preClose = dataHolder.category.preClose;
        }
        // Today's minute line is the chart's avg cache with the live tick appended.
        if (lineType == LineType.avg) {
            return QuoteMerger.appendTick(dataHolder.getCachedQuotes(lineType, fqType), latest);
        }
        // Five-day view: today's avg series plus the tick is merged after the five-day cache. If
        // the merged list starts and ends on the same date and the stock is not isFuExchange, it
        // is returned as is.
        if (lineType == LineType.avg5d) {
            List<QuoteData> fiveDays = dataHolder.getCachedQuotes(LineType.avg5d, fqType);
            List<QuoteData> today = QuoteMerger.appendTick(dataHolder.getCachedQuotes(LineType.avg, fqType), latest);
            List<QuoteData> merged = QuoteMerger.mergeHistory(LineType.avg5d, fiveDays, today);
            if (fiveDays != null && !fiveDays.isEmpty()) {
                QuoteData last = merged.get(merged.size() - 1);
                QuoteData first = merged.get(0);
                if (last != null
                        && DateTimeComparator.getDateOnlyInstance().compare(last.tradeDate, first.tradeDate) == 0
                        && !dataHolder.category.getStock().isFuExchange()) {
                    return merged;
                }
                // Otherwise the five-day cache is cut to its latest four days of getDaySize bars
                // each. With a day size of 241 and 1205 cached bars, 1205 > 964, skipDays is 1205
                // / 241 - 4 = 1, and bars 241 to 1204 are kept before today is merged. With 1000
                // bars, integer division gives 4, skipDays is 0 and the whole list stays.
                int size = fiveDays.size();
                if (size > dataHolder.category.getDaySize() * 4) {
                    // 只保留最近四天的数据
                    int skipDays = size / dataHolder.category.getDaySize() - 4;
                    return QuoteMerger.mergeHistory(LineType.avg5d, fiveDays.subList(dataHolder.category.getDaySize() * skipDays, size), today);
                }
                return QuoteMerger.mergeHistory(LineType.avg5d, fiveDays, today);
            }
            return merged;
        }
        // K-line types: the chart's history is merged with the socket cache, and the live quote
        // then updates the last bar through the period-specific QuoteMerger call. The socket cache
        // is looked up with the chart's fqType2, not with the fqType argument.
        List<QuoteData> history = dataHolder.getCachedQuotes(lineType, fqType);
        String suffix;
        // Only HFQ uses the chart suffix; other adjustments pass an empty string.
        if (fqType == FQType.HFQ) {
            suffix = dataHolder.suffix;
        } else {
            suffix = "";
        }
        // Of all the line types, only the day line also takes the chart's winData.
        if (lineType == LineType.k1d) {
            return QuoteMerger.updateDayLine(QuoteMerger.mergeHistory(lineType, history, quoteDataCache.get(cacheKey(lineType, dataHolder.fqType2))), suffix, latest, dataHolder.winData);
        }
        if (lineType == LineType.k1w) {
            return QuoteMerger.updateWeekLine(QuoteMerger.mergeHistory(lineType, history, quoteDataCache.get(cacheKey(lineType, dataHolder.fqType2))), suffix, latest);
        }
        if (lineType == LineType.k1M) {
            return QuoteMerger.updateMonthLine(QuoteMerger.mergeHistory(lineType, history, quoteDataCache.get(cacheKey(lineType, dataHolder.fqType2))), suffix, latest);
        }
        // Any other line type is treated as a minute bar series and gets no suffix.
        return QuoteMerger.updateMinuteBar(QuoteMerger.mergeHistory(lineType, history, quoteDataCache.get(cacheKey(lineType, dataHolder.fqType2))), latest, lineType);
    }

    /**
     * Code and market both come straight from the chart category.
     */
    protected String getStockCode() {
        return dataHolder.category.getCode();
    }

    protected String getMarket() {
        return dataHolder.category.getMarket();
    }

    /**
     * Maps the lowercased market to an exchange identifier. "sh" gives XSHG, and "sz", like any
     * other market, gives XSHE. Several REST indicator requests below send this value as their
     * market parameter.
     */
    protected String getExchangeCode() {
        //全部转换为小写
        String market = dataHolder.category.getMarket().toLowerCase();
        if ("sh".equals(market)) {
            return "XSHG";
        } else if ("sz".equals(market)) {
            return "XSHE";
        }
        return "XSHE";
    }

    /**
     * Clears started first, so pushes handled after this point are not forwarded by onKline. It
     * then cancels the trend, realtime, snapshot and dyna handles and removes the socket listener.
     * The entry in subscriptionByMarket and the indicator subscriptions are left alone;
     * unsubscribeAll ends the latter.
     */
    public void stop() {
        started = false;
        if (trendSubscription != null) {
            trendSubscription.cancel();
        }
        cancelRealtime();
        if (snapshotSubscription != null) {
            snapshotSubscription.cancelAll();
        }
        if (quotationSubscription != null) {
            quotationSubscription.cancel();
            quotationSubscription = null;
        }
        SocketManager.getDefault().removeMessageListener(marketListener);
    }

    /**
     * Unsubscribes without nulling the field, so later code recognises a cancelled handle through
     * isDone.
     */
    private void cancelRealtime() {
        if (realtimeSubscription != null) {
            realtimeSubscription.unsubscribe();
        }
    }

    /**
     * Sets started and registers the listener before subscribing the stock, so pushes that arrive
     * at once are seen. The dyna quotation subscription is opened only when the argument is true.
     */
    public void start(boolean isForStartActivity) {
        started = true;
        SocketManager.getDefault().addMessageListener(marketListener);
        snapshotSubscription = QuoteSocketHelper.subscribeStock(dataHolder.category.getStock());
        if (isForStartActivity) {
            subscribeIndividual();
        }
    }

    /**
     * Does nothing in this class.
     */
    public void onResumeHook() {
    }

    public void onDestroyHook() {
    }

    /**
     * Passes tradeDate into the chartEndTime position and limit into chartStartTime;
     * fetchKlineFromHttp uses only the second, as its start time.
     */
    protected Observable<QuoteDataList> fetchKlineQuotes(long tradeDate, long limit) {
        return fetchKlineFromHttp(tradeDate, limit).map(quotes -> buildQuoteDataListForFetch(quotes));
    }

    /**
     * Routes one chart request. For a stock that is not an index or plate, a normal day-line
     * request goes straight to fetchKlineRaw on the io scheduler. Its result is handed to
     * onKlineFetched on the main thread, which dispatches it to the chart itself. Otherwise avg
     * starts a minute subscription, and avg5d loads the minute list over HTTP or, for other
     * queries, returns an empty list. Remaining normal queries use fetchKlineWithFallback, future
     * queries use fetchFutureData, and anything else yields an empty list.
     */
    public Observable<QuoteDataList> fetchData2(final QueryType queryType, final LineType lineType, final FQType fqType, CategoryInfo category) {
        if (!LineTypes.isIndexOrPlate(category)) {
            if (lineType == LineType.k1d && queryType == QueryType.NORMAL) {
                // Timing mark taken before the request; onKlineFetched records the matching
                // completion.
                PerfLogger.recordPhase(
                        "Start real fetch data, first get kline data, line type: " + lineType + ", query type: " + queryType + "[FDHSDataProxy::fetchData()]");
                return fetchKlineRaw(queryType, lineType, fqType, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(quotes -> onKlineFetched(lineType, queryType, fqType, quotes));
            }
        }
        if (lineType == LineType.avg) {
            return startAvgSubscription(queryType);
        } else if (lineType == LineType.avg5d) {
            if (queryType == QueryType.NORMAL) {
                return fetchMinuteList().map(minutes -> buildQuoteDataListFromRaw(minutes));
            } else {
                // When the chart has no avg data yet, a minute subscription is started so that
                // onMin can fill it. The empty list returned here carries no data.
                List<QuoteData> minDatas = dataHolder.getCachedQuotes(LineType.avg, fqType);
                if (minDatas == null || minDatas.size() == 0) {
                    // 订阅
                    startAvgSubscription(queryType);
                }
                return Observable.just(dataHolder.newEmptyQuoteDataList());
            }
        } else if (queryType == QueryType.NORMAL) {
            return fetchKlineWithFallback(lineType, fqType);
        } else if (queryType == QueryType.FUTURE) {
            return fetchFutureData(lineType, fqType);
        } else {
            return Observable.just(dataHolder.newEmptyQuoteDataList());
        }
    }

    /**
     * Requests bars after the chart's last cached bar, using its time converted to seconds as the
     * start. Without a cached bar, an empty list is returned and nothing is requested. The fetched
     * bars get preClose from the cache, and the trend subscription is renewed from the newest
     * time.
     */
    public Observable<QuoteDataList> fetchFutureData(LineType lineType, FQType fqType) {
        QuoteData lastData = dataHolder.getLastQuote(lineType, fqType);
        if (lastData == null) {
            return Observable.just(dataHolder.newEmptyQuoteDataList());
        }
        return fetchKlineRaw(QueryType.FUTURE, lineType, fqType, lastData.tradeDate.getMillis() / 1000)
                .map(quotes -> fetchFutureQuotes(lineType, fqType, quotes))
                .doOnNext(quotes -> refreshTrendFromLast(lineType, fqType, quotes));
    }

    /**
     * Loads normal K-lines over HTTP, and for plates each emission also renews the trend
     * subscription. Minute types additionally pull socket bars after the last HTTP bar and merge
     * them in. The 5-second timeout covers this whole chain, so a slow response ends it with a
     * timeout error instead of a result.
     */
    protected Observable<QuoteDataList> fetchKlineWithFallback(LineType lineType, FQType fqType) {
        Observable<List<QuoteData>> source = fetchKlineRaw(QueryType.NORMAL, lineType, fqType, 0)
                .doOnNext(quotes -> refreshPlateData(lineType, fqType, quotes));
        if (QuoteDataUtil.isMinuteType(lineType)) {
            source = source.flatMap(quotes -> fetchWithPreClose(lineType, quotes)).timeout(5, TimeUnit.SECONDS);
        }
        return source.map(quotes -> buildQuoteDataList(quotes));
    }

    /**
     * Uses the last HTTP bar's time as the socket start and its close as the first socket bar's
     * preClose, bridging the two sources. For example, a last HTTP close of 10.5 becomes the
     * preClose of the first socket bar. An empty HTTP list gives time 0 and preClose 0.
     */
    private Observable fetchWithPreClose(LineType lineType, List quotes) {
        long time;
        float preClose;
        if (quotes != null && !quotes.isEmpty()) {
            time = ((QuoteData) quotes.get(quotes.size() - 1)).tradeDate.getMillis() / 1000;
            preClose = ((QuoteData) quotes.get(quotes.size() - 1)).close;
        } else {
            time = 0;
            preClose = 0;
        }
        return fetchSocketQuotes(lineType, time).map(fetched -> {
            if (fetched != null && !fetched.isEmpty()) {
                fetched.get(0).preClose = preClose;
            }
            return QuoteMerger.mergeHistory(lineType, quotes, fetched);
        });
    }

    /**
     * Requests socket bars from lastTradeTime, in seconds, and flags the newest with quotePrice,
     * the same way pushed bars are flagged.
     */
    private Observable<List<QuoteData>> fetchSocketQuotes(LineType lineType, long lastTradeTime) {
        int code = LineTypes.toCode(lineType);
        return SocketApi.requestKline(dataHolder.category.getStock(), code, lastTradeTime)
                .map(quotes -> {
                    List<QuoteData> data = QuoteDataUtil.toQuoteData(quotes);
                    if (data != null && !data.isEmpty()) {
                        data.get(data.size() - 1).quotePrice = true;
                    }
                    return data;
                });
    }

    /**
     * A normal query returns an empty list and subscribes nothing. Other queries cancel this
     * proxy's minute handle, then any still-running handle stored for the same market code in the
     * static subscriptionByMarket map. That map is shared by every instance and may hold another
     * proxy's handle. The new handle replaces the entry, and minute data arrives later through
     * onMin.
     */
    protected Observable<QuoteDataList> startAvgSubscription(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            return Observable.just(dataHolder.newQuoteDataList(new ArrayList<QuoteData>()));
        }

        cancelRealtime();

        Stock stock = dataHolder.category.getStock();
        if (stock != null && subscriptionByMarket.get(stock.getMarketCode()) != null && !subscriptionByMarket.get(stock.getMarketCode()).isDone()) {
            QuoteHandle subscription = subscriptionByMarket.get(stock.getMarketCode());
            subscription.cancel();
            subscriptionByMarket.remove(stock.getMarketCode());
        }
        realtimeSubscription = QuoteSocketHelper.subscribeMin(stock, true, null);
        subscriptionByMarket.put(stock.getMarketCode(), realtimeSubscription);
        return Observable.just(dataHolder.newQuoteDataList(new ArrayList<QuoteData>()));
    }

    /**
     * False without a chart; otherwise whether the chart has a pending listener. subscribeTrend
     * uses it to choose between a push subscription and a one-off request.
     */
    private boolean isDataReady() {
        return dataHolder == null ? false : dataHolder.hasPendingListener();
    }

    /**
     * Replaces the kline push handle; with time 0, a new subscription is made only for plates.
     * Period codes of 10 or more subscribe to live bars without a start time. Codes from 1 to 9
     * subscribe from time when data is ready, and otherwise send a single socket request whose
     * observer ignores every callback. A code of 0 or below leaves the old handle cancelled and
     * not replaced.
     */
    protected void subscribeTrend(LineType lineType, long time, FQType fqType) {
        if (trendSubscription != null) {
            trendSubscription.cancel();
        }
        if (time > 0 || dataHolder.category.isPlate) {
            int code = LineTypes.toCode(lineType);
            Stock stock = dataHolder.category.getStock();
            if (code >= 10) {
                trendSubscription = QuoteSocketHelper.subscribeKline(stock, code, isDataReady(), null);
            } else if (code > 0) {
                if (isDataReady()) {
                    trendSubscription = QuoteSocketHelper.subscribeKlineSince(stock, code, time, true, null);
                } else {
                    SocketApi.requestKline(stock, code, time).subscribe(new rx.Observer<List<FdzqQuotation>>() {
                        @Override
                        public void onNext(List<FdzqQuotation> i_rspKlines) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Only plates are affected. They get a trend subscription with time 0, which subscribeTrend
     * accepts because isPlate holds.
     */
    private void refreshPlateData(LineType lineType, FQType fqType, List data) {
        if (dataHolder.category.isPlate) {
            subscribeTrend(lineType, 0, fqType);
        }
    }


    /**
     * A null or empty result becomes an empty list. Otherwise preClose values are filled from the
     * chart's cached series for this line type and adjustment.
     */
    private QuoteDataList fetchFutureQuotes(LineType lineType, FQType fqType, List quotes) {
        if (quotes == null || quotes.isEmpty()) {
            return dataHolder.newEmptyQuoteDataList();
        }
        List cache = dataHolder.getCachedQuotes(lineType, fqType);
        QuoteDataUtil.fillPreClose(quotes, cache, QueryType.FUTURE);
        return dataHolder.newQuoteDataList(quotes);
    }

    /**
     * Takes the subscription start from the newest fetched bar, falling back to the chart's last
     * cached bar, both in seconds. With neither, it passes 0, which subscribes only for plates.
     */
    private void refreshTrendFromLast(LineType lineType, FQType fqType, QuoteDataList data) {
        long time = 0;
        if (data.data != null && !data.data.isEmpty()) {
            time = data.data.get(data.data.size() - 1).tradeDate.getMillis() / 1000;
        } else {
            QuoteData lastData = dataHolder.getLastQuote(lineType, fqType);
            if (lastData != null) {
                time = lastData.tradeDate.getMillis() / 1000;
            }
        }
        subscribeTrend(lineType, time, fqType);
    }

    /**
     * Ends the indicator subscriptions made by the load methods; the socket handles are left to
     * stop.
     */
    public void unsubscribeAll() {
        if (klineSubscription != null) klineSubscription.unsubscribe();
        if (tjqSubscription != null) tjqSubscription.unsubscribe();
        if (ambitionSubscription != null) ambitionSubscription.unsubscribe();
        if (bullBearSubscription != null) bullBearSubscription.unsubscribe();
        if (winSubscription != null) winSubscription.unsubscribe();
        if (fiveColorsSubscription != null) fiveColorsSubscription.unsubscribe();
        if (rirSubscription != null) rirSubscription.unsubscribe();
        if (upSpaceSubscription != null) upSpaceSubscription.unsubscribe();
        if (trendHongtuSubscription != null) trendHongtuSubscription.unsubscribe();
        if (mainJettonSubscription != null) mainJettonSubscription.unsubscribe();
        if (fundFlowSubscription != null) fundFlowSubscription.unsubscribe();
        if (ddxSubscription != null) ddxSubscription.unsubscribe();
    }

    private QuoteDataList buildQuoteDataList(List list) {
        return dataHolder.newQuoteDataList(list);
    }

    /**
     * Completes the chart's hongtu map for this line type in place and emits that same map. The
     * first pass adds an entry, built from trade time, volume, close and preClose, for every quote
     * date the map lacks; quotes without a trade date are skipped. The second pass lays the server
     * beans over it. An existing non-null entry takes the bean's sig, diWeiLine and tradeTime but
     * keeps its quote values, and a date not yet present gets the bean itself.
     */
    private Observable buildTrendHongtu(LineType lineType, List quotes, List beans) {
        // 先用行情数据补齐map中缺少的日期
        HashMap<String, TrendHongtuBean> trendHongtuMap = dataHolder.getTrendHongtuMap(lineType);

        Iterator<QuoteData> quoteDataIterator = quotes.iterator();
        while (quoteDataIterator.hasNext()) {
            QuoteData tmp = quoteDataIterator.next();
            if (tmp.tradeDate == null) {
                continue;
            }
            // Keys from the quotes use Joda formatting with the line type's pattern, while the
            // server keys below use getDateFormat. The two must produce identical strings for a
            // server bean to land on a quote entry.
            String date = tmp.tradeDate.toString(ChartFormatter.getDatePattern(lineType));
            if (!trendHongtuMap.containsKey(date)) {
                TrendHongtuBean trendHongtuBean = new TrendHongtuBean();
                trendHongtuBean.setTradeTime((double) tmp.tradeDate.getMillis());
                trendHongtuBean.setVolume(tmp.volume);
                trendHongtuBean.setClose(tmp.close);
                trendHongtuBean.setPreClose(tmp.preClose);
                trendHongtuMap.put(date, trendHongtuBean);
            }
        }

        // 行情数据获取完成之后再将交易之道数据放进去
        Iterator<TrendHongtuBean> trendHongtuBeanIterator = beans.iterator();
        while (trendHongtuBeanIterator.hasNext()) {
            TrendHongtuBean tmp = trendHongtuBeanIterator.next();
            String date = ChartFormatter.getDateFormat(lineType).format(tmp.getTradeTime());
            if (trendHongtuMap.containsKey(date)) {
                if (trendHongtuMap.get(date) != null) {
                    trendHongtuMap.get(date).setSig(tmp.getSig());
                    trendHongtuMap.get(date).setDiWeiLine(tmp.getDiWeiLine());
                    trendHongtuMap.get(date).setTradeTime(tmp.getTradeTime());
                }
            } else {
                trendHongtuMap.put(date, tmp);
            }
        }

        return Observable.just(trendHongtuMap);

    }

    /**
     * Requests hongtu beans for the chart's quote list of this line type and adjustment. endTime,
     * together with a limit equal to that list's size, is sent only when endTime is given. The
     * response is then merged with the quotes in buildTrendHongtu.
     */
    protected Observable<HashMap<String, TrendHongtuBean>> fetchTrendHongtu(Long startTime, Long endTime, final LineType lineType, FQType fqType) {
        final List data = dataHolder.getQuoteList(lineType, fqType);

        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("limit", data.size());
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getIndicatorApi().getHongtuDayList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(trendHongtuBeans -> buildTrendHongtu(lineType, data, trendHongtuBeans))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Fetches rainbow band values and keys each by its feed time, formatted with the line type's
     * date pattern. The period parameter is 6 for k1d, 3 for k15m, 4 for k30m, 5 for k60m and 7
     * otherwise. Entries whose keys collide overwrite earlier ones, so the last in the response
     * wins.
     */
    protected Observable<HashMap<String, RainbowIndexBean>> fetchRainbow(Long startTime, Long endTime, final LineType lineType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        int period;
        if (LineType.k1d.equals(lineType)) {
            period = 6;
        } else if (LineType.k15m.equals(lineType)) {
            period = 3;
        } else if (LineType.k30m.equals(lineType)) {
            period = 4;
        } else if (LineType.k60m.equals(lineType)) {
            period = 5;
        } else {
            period = 7;
        }

        params.put("period", period);
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getMarketIndexApi().getRainbowBandList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(rainbowIndexBeans -> {
                    HashMap<String, RainbowIndexBean> map = new HashMap<>();
                    if (rainbowIndexBeans != null && rainbowIndexBeans.size() > 0) {
                        for (int i = 0; i < rainbowIndexBeans.size(); i++) {
                            String dateKey = new SimpleDateFormat(ChartFormatter.getDatePattern(lineType)).format(rainbowIndexBeans.get(i).getFeedTimestamp());
                            map.put(dateKey, rainbowIndexBeans.get(i));
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Concatenates two rainbow requests: end2 is subscribed only after end1 completes, and an
     * error in either skips the rest and goes to onError. Each emitted map is added to the chart's
     * rainbow map, so later keys replace earlier ones. Completion and error both notify the chart
     * with the accumulated map, and if that call throws it is repeated with an empty map. Nothing
     * runs when the chart or its category is null.
     */
    protected void loadRainbow(Observable<HashMap<String, RainbowIndexBean>> end1, Observable<HashMap<String, RainbowIndexBean>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (klineSubscription != null && !klineSubscription.isUnsubscribed()) {
            klineSubscription.unsubscribe();
        }

        klineSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, RainbowIndexBean>>() {
            @Override
            public void onNext(HashMap<String, RainbowIndexBean> sigFlagBeans) {
                dataHolder.getRainbowMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyRainbow(dataHolder.getRainbowMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyRainbow(new HashMap<String, RainbowIndexBean>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyRainbow(dataHolder.getRainbowMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyRainbow(new HashMap<String, RainbowIndexBean>(), lineType);
                }
            }
        });

    }

    /**
     * Same shape as fetchRainbow but without a period parameter. Beans without a feed time are
     * dropped instead of being keyed.
     */
    protected Observable<HashMap<String, FiveColorsVolBean>> fetchFiveColors(final Long startTime, final Long endTime, final LineType lineType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getMarketIndexApi().getVolList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(fiveColorsVolBeans -> {
                    HashMap<String, FiveColorsVolBean> map = new HashMap<>();
                    if (fiveColorsVolBeans != null && fiveColorsVolBeans.size() > 0) {
                        for (int i = 0; i < fiveColorsVolBeans.size(); i++) {
                            if (fiveColorsVolBeans.get(i).getFeedTimestamp() != null) {
                                String dateKey = new SimpleDateFormat(ChartFormatter.getDatePattern(lineType)).format(fiveColorsVolBeans.get(i).getFeedTimestamp());
                                map.put(dateKey, fiveColorsVolBeans.get(i));
                            }
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Follows the loadRainbow pattern, merging into the chart's five-colors map and notifying
     * through notifyFiveColors.
     */
    protected void loadFiveColors(Observable<HashMap<String, FiveColorsVolBean>> end1, Observable<HashMap<String, FiveColorsVolBean>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (fiveColorsSubscription != null && !fiveColorsSubscription.isUnsubscribed()) {
            fiveColorsSubscription.unsubscribe();
        }

        fiveColorsSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, FiveColorsVolBean>>() {
            @Override
            public void onNext(HashMap<String, FiveColorsVolBean> sigFlagBeans) {
                dataHolder.getFiveColorsMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyFiveColors(dataHolder.getFiveColorsMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyFiveColors(new HashMap<String, FiveColorsVolBean>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyFiveColors(dataHolder.getFiveColorsMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyFiveColors(new HashMap<String, FiveColorsVolBean>(), lineType);
                }
            }
        });

    }

    /**
     * Requests this series from the indicator service's MACD list. Each bean that has a feed time
     * is keyed through getDateFormat for the line type.
     */
    protected Observable<HashMap<String, RirBean>> fetchRir(Long startTime, Long endTime, final LineType lineType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getIndicatorApi().getMacdList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(rirBeans -> {
                    HashMap<String, RirBean> map = new HashMap<>();
                    if (rirBeans != null && rirBeans.size() > 0) {
                        for (int i = 0; i < rirBeans.size(); i++) {
                            if (rirBeans.get(i).getFeedTimestamp() != null) {
                                String dateKey = ChartFormatter.getDateFormat(lineType).format(rirBeans.get(i).getFeedTimestamp());
                                map.put(dateKey, rirBeans.get(i));
                            }
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Like the other load methods, except that an empty map gets a placeholder RirBean under the
     * k1d value key before merging. An empty response therefore still adds an entry to the chart's
     * map.
     */
    protected void loadRir(Observable<HashMap<String, RirBean>> end1, Observable<HashMap<String, RirBean>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (rirSubscription != null && !rirSubscription.isUnsubscribed()) {
            rirSubscription.unsubscribe();
        }

        rirSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, RirBean>>() {
            @Override
            public void onNext(HashMap<String, RirBean> sigFlagBeans) {
                if (sigFlagBeans == null || sigFlagBeans.isEmpty()) {
                    sigFlagBeans.put(LineType.k1d.value, new RirBean());
                }
                dataHolder.getRirMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyRir(dataHolder.getRirMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyRir(new HashMap<String, RirBean>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyRir(dataHolder.getRirMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyRir(new HashMap<String, RirBean>(), lineType);
                }
            }
        });

    }

    /**
     * Both times are optional here, each sent only when non-null. The list is read from the
     * response's fund-flow group, and entries without a feed time are dropped.
     */
    protected Observable<HashMap<String, FundFlowGrp>> fetchFundFlow(Long startTime, Long endTime, final LineType lineType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        if (startTime != null) {
            params.put("startTime", startTime);
        }
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getCapitalFlowApi().getFundFlowDay(params)
                .map(listBaseResult -> {
                    return listBaseResult.data.getFundFlowGrp();
                })
                .flatMap(fundFlowGrps -> {
                    HashMap<String, FundFlowGrp> map = new HashMap<>();
                    if (fundFlowGrps != null && fundFlowGrps.size() > 0) {
                        for (int i = 0; i < fundFlowGrps.size(); i++) {
                            if (fundFlowGrps.get(i).getFeedTimestamp() != null) {
                                String dateKey = ChartFormatter.getDateFormat(lineType).format(fundFlowGrps.get(i).getFeedTimestamp());
                                map.put(dateKey, fundFlowGrps.get(i));
                            }
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Merges into the chart's fund-flow map and notifies through notifyFundFlow, with the same
     * concat, fallback and early-return rules as loadRainbow.
     */
    protected void loadFundFlow(Observable<HashMap<String, FundFlowGrp>> end1, Observable<HashMap<String, FundFlowGrp>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (fundFlowSubscription != null && !fundFlowSubscription.isUnsubscribed()) {
            fundFlowSubscription.unsubscribe();
        }

        fundFlowSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, FundFlowGrp>>() {
            @Override
            public void onNext(HashMap<String, FundFlowGrp> sigFlagBeans) {
                dataHolder.getFundFlowMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyFundFlow(dataHolder.getFundFlowMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyFundFlow(new HashMap<String, FundFlowGrp>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyFundFlow(dataHolder.getFundFlowMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyFundFlow(new HashMap<String, FundFlowGrp>(), lineType);
                }
            }
        });

    }

    /**
     * A null response model yields an empty map. Otherwise each DDX group with a feed time is
     * keyed through getDateFormat for the line type.
     */
    protected Observable<HashMap<String, DDXGrp>> fetchDdx(Long startTime, Long endTime, final LineType lineType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getCapitalFlowApi().getDdxDay(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(ddxDataBeanModel -> {
                    HashMap<String, DDXGrp> map = new HashMap<>();
                    if (ddxDataBeanModel == null) {
                        return Observable.just(map);
                    }
                    List<DDXGrp> ddxGrps = ddxDataBeanModel.getDdxGrp();
                    if (ddxGrps != null && ddxGrps.size() > 0) {
                        for (int i = 0; i < ddxGrps.size(); i++) {
                            DDXGrp ddxGrp = ddxGrps.get(i);
                            if (ddxGrp.getFeedTimestamp() != null) {
                                String dateKey = ChartFormatter.getDateFormat(lineType).format(ddxGrp.getFeedTimestamp());
                                map.put(dateKey, ddxGrp);
                            }
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same pattern as loadRainbow, with the chart's DDX map and notifyDDX.
     */
    protected void loadDdx(Observable<HashMap<String, DDXGrp>> end1, Observable<HashMap<String, DDXGrp>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (ddxSubscription != null && !ddxSubscription.isUnsubscribed()) {
            ddxSubscription.unsubscribe();
        }

        ddxSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, DDXGrp>>() {
            @Override
            public void onNext(HashMap<String, DDXGrp> sigFlagBeans) {
                dataHolder.getDDXMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyDDX(dataHolder.getDDXMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyDDX(new HashMap<String, DDXGrp>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyDDX(dataHolder.getDDXMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyDDX(new HashMap<String, DDXGrp>(), lineType);
                }
            }
        });

    }

    /**
     * Uses a fixed period of 6 for every line type, unlike fetchRainbow, which maps the line type
     * to a period. Entries without a feed time are dropped.
     */
    protected Observable<HashMap<String, MainJettonBean>> fetchMainJetton(Long startTime, Long endTime, final LineType lineType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        params.put("startTime", startTime);
        params.put("period", 6);
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getIndicatorApi().getSectionList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(mainJettonBeans -> {
                    HashMap<String, MainJettonBean> map = new HashMap<>();
                    if (mainJettonBeans != null && mainJettonBeans.size() > 0) {
                        for (int i = 0; i < mainJettonBeans.size(); i++) {
                            if (mainJettonBeans.get(i).getFeedTimestamp() != null) {
                                String dateKey = ChartFormatter.getDateFormat(lineType).format(mainJettonBeans.get(i).getFeedTimestamp());
                                map.put(dateKey, mainJettonBeans.get(i));
                            }
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same pattern as loadRainbow, with the chart's main-jetton map and notifyMainJetton.
     */
    protected void loadMainJetton(Observable<HashMap<String, MainJettonBean>> end1, Observable<HashMap<String, MainJettonBean>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (mainJettonSubscription != null && !mainJettonSubscription.isUnsubscribed()) {
            mainJettonSubscription.unsubscribe();
        }

        mainJettonSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, MainJettonBean>>() {
            @Override
            public void onNext(HashMap<String, MainJettonBean> sigFlagBeans) {
                dataHolder.getMainJettonMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyMainJetton(dataHolder.getMainJettonMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyMainJetton(new HashMap<String, MainJettonBean>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyMainJetton(dataHolder.getMainJettonMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyMainJetton(new HashMap<String, MainJettonBean>(), lineType);
                }
            }
        });

    }

    /**
     * Reads from the bond service. Keys use a new SimpleDateFormat per entry with the line type's
     * pattern, and entries without a feed time are dropped.
     */
    protected Observable<HashMap<String, UpSpaceData>> fetchUpSpace(Long startTime, Long endTime, final LineType lineType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getBondApi().getBondFtList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(upSpaceDataList -> {
                    HashMap<String, UpSpaceData> map = new HashMap<>();
                    if (upSpaceDataList != null && upSpaceDataList.size() > 0) {
                        for (int i = 0; i < upSpaceDataList.size(); i++) {
                            if (upSpaceDataList.get(i).getFeedTimestamp() != null) {
                                String dateKey = new SimpleDateFormat(ChartFormatter.getDatePattern(lineType)).format(upSpaceDataList.get(i).getFeedTimestamp());
                                map.put(dateKey, upSpaceDataList.get(i));
                            }
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same pattern as loadRainbow, with the chart's up-space map and notifyUpSpace.
     */
    protected void loadUpSpace(Observable<HashMap<String, UpSpaceData>> end1, Observable<HashMap<String, UpSpaceData>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (upSpaceSubscription != null && !upSpaceSubscription.isUnsubscribed()) {
            upSpaceSubscription.unsubscribe();
        }

        upSpaceSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, UpSpaceData>>() {
            @Override
            public void onNext(HashMap<String, UpSpaceData> sigFlagBeans) {
                dataHolder.getUpSpaceMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyUpSpace(dataHolder.getUpSpaceMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyUpSpace(new HashMap<String, UpSpaceData>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyUpSpace(dataHolder.getUpSpaceMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyUpSpace(new HashMap<String, UpSpaceData>(), lineType);
                }
            }
        });

    }

    /**
     * Builds a Taiji period query whose period code follows a different table from fetchRainbow: 2
     * for k15m, 3 for k30m, 4 for k60m and 5 otherwise. A real-time request sends type 1 and no
     * times, and a history request sends type 2 with both times. queryType is 1 when the category
     * id parses to an individual stock, and 2 otherwise.
     */
    protected Observable<HashMap<String, TjqBean>> fetchTjq(Long startTime, Long endTime, final LineType lineType, boolean isRealTime) {

        HashMap<String, Object> params = new HashMap<>();
        int period = LineType.k15m.equals(lineType) ? 2 : LineType.k30m.equals(lineType) ? 3 : LineType.k60m.equals(lineType) ? 4 : 5;
        params.put("period", period);

        String code = this.dataHolder.category.getCode();
        String market = this.dataHolder.category.getMarket();
        // 沪深300 按 sz 399300 查询
        if ("sh".equalsIgnoreCase(market) && "000300".equalsIgnoreCase(code)) {
            // Both code and market are replaced for this one index, so the request goes out as sz
            // 399300.
            code = "399300";
            market = "sz";
        }
        params.put("stockCode", code);
        params.put("market", market);
        if (isRealTime) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }

        boolean isIndividual = ChartFormatter.parseQuotationType(dataHolder.category.id) == QuotationType.INDIVIDUAL;
        int queryType = isIndividual ? 1 : 2;
        params.put("queryType", queryType);

        // A failed result, or one without data, becomes an empty stream, which toList turns into
        // an empty list and so an empty map. Beans whose period differs from the period put into
        // params are filtered out before keying by trade time.
        return ApiServiceFactory.getMarketIndexApi().getTaijiPeriodData(params)
                .flatMap(tjqResponseBaseResult -> {
                    if (tjqResponseBaseResult == null || !tjqResponseBaseResult.isSuccess()) {
                        return Observable.from(new ArrayList<TjqBean>());
                    } else {
                        if (tjqResponseBaseResult.data == null || tjqResponseBaseResult.data.getData() == null) {
                            return Observable.from(new ArrayList<TjqBean>());
                        }
                        return Observable.from(tjqResponseBaseResult.data.getData());
                    }
                })
                .filter(tjqBean -> tjqBean.getPeriod() == ((Integer) params.get("period")).intValue()).toList()
                .flatMap(tjqBeans -> {
                    HashMap<String, TjqBean> map = new HashMap<>();
                    if (tjqBeans != null && tjqBeans.size() > 0) {
                        for (int i = 0; i < tjqBeans.size(); i++) {
                            String dateKey = ChartFormatter.getDateFormat(lineType).format(tjqBeans.get(i).getTradeTime());
                            map.put(dateKey, tjqBeans.get(i));
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same pattern as loadRainbow, with the chart's Tjq map and notifyTjq.
     */
    protected void loadTjq(Observable<HashMap<String, TjqBean>> end1, Observable<HashMap<String, TjqBean>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (tjqSubscription != null && !tjqSubscription.isUnsubscribed()) {
            tjqSubscription.unsubscribe();
        }

        tjqSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, TjqBean>>() {
            @Override
            public void onNext(HashMap<String, TjqBean> sigFlagBeans) {
                dataHolder.getTjqMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyTjq(dataHolder.getTjqMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyTjq(new HashMap<String, TjqBean>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyTjq(dataHolder.getTjqMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyTjq(new HashMap<String, TjqBean>(), lineType);
                }
            }
        });

    }

    /**
     * As in loadRir, an empty map gets a placeholder TrendHongtuBean under the k1d value key; the
     * rest follows loadRainbow.
     */
    protected void loadTrendHongtu(Observable<HashMap<String, TrendHongtuBean>> end1, Observable<HashMap<String, TrendHongtuBean>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (trendHongtuSubscription != null && !trendHongtuSubscription.isUnsubscribed()) {
            trendHongtuSubscription.unsubscribe();
        }

        trendHongtuSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, TrendHongtuBean>>() {
            @Override
            public void onNext(HashMap<String, TrendHongtuBean> sigFlagBeans) {
                if (sigFlagBeans == null || sigFlagBeans.isEmpty()) {
                    sigFlagBeans.put(LineType.k1d.value, new TrendHongtuBean());
                }
                dataHolder.getTrendHongtuMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyTrendHongtu(dataHolder.getTrendHongtuMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyTrendHongtu(new HashMap<String, TrendHongtuBean>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyTrendHongtu(dataHolder.getTrendHongtuMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyTrendHongtu(new HashMap<String, TrendHongtuBean>(), lineType);
                }
            }
        });

    }

    /**
     * Same pattern as loadRainbow, with the chart's bull-bear map and notifyBullBear.
     */
    protected void loadBullBear(Observable<HashMap<String, BullBearData>> end1, Observable<HashMap<String, BullBearData>> end2, final LineType lineType) {

        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (bullBearSubscription != null && !bullBearSubscription.isUnsubscribed()) {
            bullBearSubscription.unsubscribe();
        }

        bullBearSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, BullBearData>>() {
            @Override
            public void onNext(HashMap<String, BullBearData> sigFlagBeans) {
                dataHolder.getBullBearMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyBullBear(dataHolder.getBullBearMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyBullBear(new HashMap<String, BullBearData>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyBullBear(dataHolder.getBullBearMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyBullBear(new HashMap<String, BullBearData>(), lineType);
                }
            }
        });

    }

    /**
     * Ambition maps are also keyed by the parameter type, which is required here. A null type
     * returns before the previous subscription is touched.
     */
    protected void loadAmbitionIndex(Observable<HashMap<String, AmbitionIndexBean>> end1, Observable<HashMap<String, AmbitionIndexBean>> end2, final LineType lineType, IndexAmbitionParameterType indexAmbitionParameterType) {

        if (dataHolder == null || dataHolder.category == null || indexAmbitionParameterType == null) {
            return;
        }

        if (ambitionSubscription != null && !ambitionSubscription.isUnsubscribed()) {
            ambitionSubscription.unsubscribe();
        }

        ambitionSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, AmbitionIndexBean>>() {
            @Override
            public void onNext(HashMap<String, AmbitionIndexBean> sigFlagBeans) {
                dataHolder.getAmbitionMap(lineType, indexAmbitionParameterType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyAmbition(dataHolder.getAmbitionMap(lineType, indexAmbitionParameterType), lineType, indexAmbitionParameterType);
                } catch (Exception e) {
                    dataHolder.notifyAmbition(new HashMap<String, AmbitionIndexBean>(), lineType, indexAmbitionParameterType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyAmbition(dataHolder.getAmbitionMap(lineType, indexAmbitionParameterType), lineType, indexAmbitionParameterType);
                } catch (Exception e1) {
                    dataHolder.notifyAmbition(new HashMap<String, AmbitionIndexBean>(), lineType, indexAmbitionParameterType);
                }
            }
        });

    }

    /**
     * The stock parameter joins the lowercased market with the code, so market "SH" and code
     * "600000" give "sh600000"; a null market contributes nothing. The period table matches
     * fetchRainbow, and endTime is sent under the name date. Each bean's date is read with
     * Long.valueOf and formatted as epoch milliseconds.
     */
    protected Observable<HashMap<String, BullBearData>> fetchBullBear(Long startTime, Long endTime, final LineType lineType) {
        HashMap<String, Object> params = new HashMap<>();
        String marketString = this.dataHolder.category.getMarket() == null ? "" : this.dataHolder.category.getMarket();
        String code = marketString.toLowerCase() + this.dataHolder.category.getCode();
        params.put("stock", code);
        int period;
        if (LineType.k1d.equals(lineType)) {
            period = 6;
        } else if (LineType.k15m.equals(lineType)) {
            period = 3;
        } else if (LineType.k30m.equals(lineType)) {
            period = 4;
        } else if (LineType.k60m.equals(lineType)) {
            period = 5;
        } else {
            period = 7;
        }

        params.put("period", period);
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("date", endTime);
        }

        return ApiServiceFactory.getMarketIndexApi().getMultiSpaceList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(bullBearDataList -> {
                    HashMap<String, BullBearData> map = new HashMap<>();
                    if (bullBearDataList != null && bullBearDataList.size() > 0) {
                        for (int i = 0; i < bullBearDataList.size(); i++) {
                            String dateKey = new SimpleDateFormat(ChartFormatter.getDatePattern(lineType)).format(Long.valueOf(bullBearDataList.get(i).date));
                            map.put(dateKey, bullBearDataList.get(i));
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Sends both limits of the parameter type and the stock code. Real-time queries use the today
     * endpoint without dates. Other queries send startTime and endTime to the history endpoint as
     * startDate and endDate. Both branches key beans by tradeTime, read with Long.valueOf and
     * formatted as milliseconds with the line type's pattern.
     */
    protected Observable<HashMap<String, AmbitionIndexBean>> fetchAmbitionIndex(Long startTime, Long endTime, final LineType lineType, boolean isRealTime, IndexAmbitionParameterType indexAmbitionParameterType) {
        HashMap<String, Object> params = new HashMap<>();
        String code = this.dataHolder.category.getCode();
        params.put("limitOne", indexAmbitionParameterType.parameterOne);
        params.put("limitTwo", indexAmbitionParameterType.parameterTwo);
        params.put("stockCode", code);

        if (isRealTime) {
            return ApiServiceFactory.getMarketIndexApi().getNtypeToday(params)
                    .map(listBaseResult -> {
                        return listBaseResult.data;
                    })
                    .flatMap(ambitionIndexBeen -> {
                        HashMap<String, AmbitionIndexBean> map = new HashMap<>();
                        if (ambitionIndexBeen != null && ambitionIndexBeen.size() > 0) {
                            for (int i = 0; i < ambitionIndexBeen.size(); i++) {
                                String dateKey = new SimpleDateFormat(ChartFormatter.getDatePattern(lineType)).format(Long.valueOf(ambitionIndexBeen.get(i).tradeTime));
                                map.put(dateKey, ambitionIndexBeen.get(i));
                            }
                        }

                        return Observable.just(map);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            params.put("startDate", startTime);
            params.put("endDate", endTime);

            return ApiServiceFactory.getMarketIndexApi().getNtypeHistory(params)
                    .map(listBaseResult -> {
                        return listBaseResult.data;
                    })
                    .flatMap(ambitionIndexBeen -> {
                        HashMap<String, AmbitionIndexBean> map = new HashMap<>();
                        if (ambitionIndexBeen != null && ambitionIndexBeen.size() > 0) {
                            for (int i = 0; i < ambitionIndexBeen.size(); i++) {
                                String dateKey = new SimpleDateFormat(ChartFormatter.getDatePattern(lineType)).format(Long.valueOf(ambitionIndexBeen.get(i).tradeTime));
                                map.put(dateKey, ambitionIndexBeen.get(i));
                            }
                        }

                        return Observable.just(map);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Requests the win list with a fixed period of 6 and keys each entry by its feedTimestamp,
     * formatted with the line type's date pattern.
     */
    protected Observable<HashMap<String, WinData>> fetchWin(Long startTime, Long endTime, final LineType lineType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("market", getExchangeCode());
        params.put("symbol", getStockCode());
        params.put("period", 6);
        params.put("startTime", startTime);
        if (endTime != null) {
            params.put("endTime", endTime);
        }

        return ApiServiceFactory.getMarketIndexApi().getWinList(params)
                .map(listBaseResult -> {
                    return listBaseResult.data;
                })
                .flatMap(winDataList -> {
                    HashMap<String, WinData> map = new HashMap<>();
                    if (winDataList != null && winDataList.size() > 0) {
                        for (int i = 0; i < winDataList.size(); i++) {
                            String dateKey = new SimpleDateFormat(ChartFormatter.getDatePattern(lineType)).format(winDataList.get(i).feedTimestamp);
                            map.put(dateKey, winDataList.get(i));
                        }
                    }

                    return Observable.just(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same pattern as loadRainbow, with the chart's win map and notifyWin.
     */
    protected void loadWin(Observable<HashMap<String, WinData>> end1, Observable<HashMap<String, WinData>> end2, final LineType lineType) {
        if (dataHolder == null || dataHolder.category == null) {
            return;
        }

        if (winSubscription != null && !winSubscription.isUnsubscribed()) {
            winSubscription.unsubscribe();
        }

        winSubscription = Observable.concat(end1, end2).subscribe(new rx.Observer<HashMap<String, WinData>>() {
            @Override
            public void onNext(HashMap<String, WinData> sigFlagBeans) {
                dataHolder.getWinMap(lineType).putAll(sigFlagBeans);
            }

            @Override
            public void onCompleted() {
                try {
                    dataHolder.notifyWin(dataHolder.getWinMap(lineType), lineType);
                } catch (Exception e) {
                    dataHolder.notifyWin(new HashMap<String, WinData>(), lineType);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    dataHolder.notifyWin(dataHolder.getWinMap(lineType), lineType);
                } catch (Exception e1) {
                    dataHolder.notifyWin(new HashMap<String, WinData>(), lineType);
                }
            }
        });

    }

    /**
     * Opens the dyna quotation subscription only for a category of type 0 whose id parses to an
     * individual stock. A handle that exists and is not done is kept, so repeated calls do not
     * stack subscriptions.
     */
    public void subscribeIndividual() {
        if (dataHolder != null && dataHolder.category != null &&
                dataHolder.category.type == 0
                && ChartFormatter.parseQuotationType(dataHolder.category.id) == QuotationType.INDIVIDUAL) {
            if (quotationSubscription != null && !quotationSubscription.isDone()) {
                return;
            }
            quotationSubscription = QuoteSocketHelper.subscribeDyna(dataHolder.category.getStock(), true, null);
        }
    }

    /**
     * Always requests one-minute bars with a count of "-250", starting from chartStartTime in
     * seconds; chartEndTime is not read. toQuoteDataList then trims and pads the response into a
     * single day.
     */
    protected Observable<List<QuoteData>> fetchKlineFromHttp(long chartEndTime, long chartStartTime) {
        return ApiFactory.getQuoteApi()
                .getKlineByMarket(getMarket(), getStockCode(), LineTypes.toPeriodName(LineType.k1m), 0, "-250", TimeParams.fromSeconds(chartStartTime))
                .map(rsp -> toQuoteDataList(rsp));
    }

    /**
     * With 250 or more bars, only indices 9 through 249 are kept, so subList(9, 250) always leaves
     * 241 bars. Each bar's preClose is the previous bar's close, so the first bar keeps its
     * default. The emptiness check uses getKlineDataCount from the response, not the size of the
     * trimmed list.
     */
    private List toQuoteDataList(Service.ResponseKline rspKline) {
        List<KlineOuterClass.Kline> dataList = rspKline.getKlineDataList();
        if (dataList.size() >= 250) {
            dataList = dataList.subList(9, 250);
        }

        List<QuoteData> quotes = new ArrayList<>();
        if (rspKline.getKlineDataCount() > 0) {
            QuoteData preData = null;
            for (KlineOuterClass.Kline quote : dataList) {
                QuoteData data = new QuoteData();
                data.high = (float) quote.getHigh();
                data.open = (float) quote.getOpen();
                data.low = (float) quote.getLow();
                data.close = (float) quote.getClose();
                data.volume = quote.getVolume();
                data.tradeDate = new DateTime(quote.getTime() * 1000L);
                if (preData != null) {
                    data.preClose = preData.close;
                }
                preData = data;
                quotes.add(data);
            }
        }
        return padToFullDay(quotes);
    }

    /**
     * Narrows the list to the day of the last bar and pads it to 241 points, matching the day by
     * day of month only. The trim uses subList(selectIndex, size - 1), which also leaves out the
     * last bar. Padding appends copies of the last bar stamped one minute apart up to its time:
     * with 200 points, 41 copies are added, from 40 minutes before the last bar to its own time.
     * An empty list or a null last bar is returned unchanged.
     */
    private List<QuoteData> padToFullDay(List<QuoteData> data) {
        if (data.isEmpty()) {
            return data;
        }
        QuoteData last = data.get(data.size() - 1);
        if (last == null) {
            return data;
        }
        DateTime date = last.tradeDate;
        int selectIndex = 0;
        for (QuoteData quoteData : data) {
            if (quoteData.tradeDate.getDayOfMonth() == date.getDayOfMonth()) {
                break;
            }
            selectIndex++;
        }
        // 将头部数据裁掉
        if (selectIndex > 0) {
            data = data.subList(selectIndex, data.size() - 1);
        }
        // 这里补齐A股一天的数据
        int size = data.size();
        if (size < 241) {
            int left = 241 - size;
            for (int i = 0; i < left; i++) {
                long time = date.getMillis() - (left - i - 1) * 60 * 1000;
                QuoteData quoteData = last.copy();
                quoteData.tradeDate = new DateTime(time);
                data.add(quoteData);
            }
        }
        return data;
    }

    /**
     * Requests minute data from the chart's reference time in seconds. A response with no minute
     * entries gives an empty list without any conversion.
     */
    private Observable<List<QuoteData>> fetchMinuteList() {
        return ApiFactory.getQuoteApi().getMin(getMarket(), TimeParams.fromSeconds(dataHolder.getReferenceTime().getMillis() / 1000), 0, getStockCode())
                .map(minData -> {
                    List<QuoteData> data = new ArrayList<>();
                    if (minData.getMinDataCount() > 0) {
                        data = QuoteDataUtil.toQuoteData(MinDataConverter.toQuotations(minData));
                    }
                    return data;
                });
    }

    private QuoteDataList buildQuoteDataListFromRaw(List rawData) {
        return dataHolder.newQuoteDataList(rawData);
    }

    private QuoteDataList buildQuoteDataListForFetch(List data) {
        return dataHolder.newQuoteDataList(data);
    }

    /**
     * The type name follows the adjustment: QFQ gives KLINEB, HFQ gives KLINEA and anything else
     * KLINE. Minute-level future queries call getKlineV1 with the current time in plain seconds,
     * and all other queries call getKline with the current time wrapped in TimeParams. Both ask
     * for "-1500" bars from chartStartTime. Bars are built as in toQuoteDataList, with preClose
     * chained from the previous close, but without trimming or padding.
     */
    protected Observable<List<QuoteData>> fetchKlineRaw(final QueryType queryType, final LineType lineType, FQType fqType, long chartStartTime) {
        Observable<Service.ResponseKline> observable;
        if (LineTypes.isMinuteLevel(lineType) && QueryType.FUTURE == queryType) {
            String type;
            if (FQType.QFQ.equals(fqType)) {
                type = "KLINEB";
            } else if (FQType.HFQ.equals(fqType)) {
                type = "KLINEA";
            } else {
                type = "KLINE";
            }
            observable = ApiFactory.getQuoteApi()
                    .getKlineV1(type, getMarket(), getStockCode(),
                            LineTypes.toPeriodName(lineType), chartStartTime, "-1500", System.currentTimeMillis() / 1000);
        } else {
            String type;
            if (FQType.QFQ.equals(fqType)) {
                type = "KLINEB";
            } else if (FQType.HFQ.equals(fqType)) {
                type = "KLINEA";
            } else {
                type = "KLINE";
            }
            observable = ApiFactory.getQuoteApi()
                    .getKline(type, getMarket(), getStockCode(),
                            LineTypes.toPeriodName(lineType), chartStartTime, "-1500", TimeParams.fromSeconds(System.currentTimeMillis() / 1000));
        }
        return observable.map(rspKline -> {
            List<QuoteData> quotes = new ArrayList<>();
            if (rspKline.getKlineDataCount() > 0) {
                QuoteData preData = null;
                for (KlineOuterClass.Kline quote : rspKline.getKlineDataList()) {
                    QuoteData data = new QuoteData();
                    data.high = (float) quote.getHigh();
                    data.open = (float) quote.getOpen();
                    data.low = (float) quote.getLow();
                    data.close = (float) quote.getClose();
                    data.volume = quote.getVolume();
                    data.tradeDate = new DateTime(quote.getTime() * 1000L);
                    if (preData != null) {
                        data.preClose = preData.close;
                    }
                    preData = data;
                    quotes.add(data);
                }
            }
            PerfLogger.recordPhase(
                    "Get kline data return, line type: " + lineType + "[HKUSDataProxy::getKlineTypeDatas()]");
            return quotes;
        });
    }

    /**
     * Dispatches to the chart only when shouldApply accepts this line type, query and adjustment,
     * but always reports the received list through notifyJustReceived. Both calls get the list
     * before wrapQuoteResult removes nulls and the invalid tail.
     */
    private Observable<QuoteDataList> onKlineFetched(LineType lineType, QueryType queryType, FQType fqType, List quotes) {
        if (dataHolder.shouldApply(lineType, queryType, fqType)) {
            dataHolder.dispatchResult(dataHolder.newQuoteDataList(quotes), queryType, lineType, fqType);
        }
        if (dataHolder != null) {
            dataHolder.notifyJustReceived(quotes, lineType, queryType, fqType);
        }
        String step = "Observe getKline complete, line type: " + lineType + ", query type: " + queryType;
        PerfLogger.recordPhase(step + "[FDHSDataProxy::fetchData()]");
        return wrapQuoteResult(quotes, lineType, queryType, fqType);
    }

    /**
     * Removes null entries from the passed list itself, then lets removeInvalidTail trim its end
     * before wrapping it for the chart. A null or empty list is wrapped unchanged.
     */
    private Observable<QuoteDataList> wrapQuoteResult(final List<QuoteData> quoteData, LineType lineType, QueryType queryType, FQType fqType) {
        if (quoteData != null && quoteData.size() > 0) {
            quoteData.removeAll(Collections.singleton(null));
            QuoteDataUtil.removeInvalidTail(quoteData);
        }
        QuoteDataList resutBean = dataHolder.newQuoteDataList(quoteData);
        return Observable.just(resutBean);
    }

    /**
     * Empties the preAvg cache when its first bar's date differs from latestQuotation's date. It
     * does nothing with no quotation or an empty cache.
     */
    private void resetPreAvgCache() {
        List cachePre = quoteDataCache.get(cacheKey(LineType.preAvg, FQType.QFQ));
        if (latestQuotation != null && cachePre != null && !cachePre.isEmpty()) {
            if (DateTimeComparator.getDateOnlyInstance().compare(((QuoteData) cachePre.get(0)).tradeDate, new DateTime(latestQuotation.time * 1000L)) != 0) {
                quoteDataCache.put(cacheKey(LineType.preAvg, FQType.QFQ), new ArrayList<QuoteData>());
            }
        }
    }

    /**
     * Compares, date only, the first bar of the chart's avg cache with the first pushed point. A
     * different date invalidates that cache and reloads the avg5d view if it is showing. An empty
     * or missing cache returns at once.
     */
    private void resetAvgIfNewDay(List<QuoteData> quoteData) {
        List start = dataHolder.getCachedQuotes(LineType.avg, FQType.QFQ);
        if (start == null || start.isEmpty()) {
            return;
        }
        DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
        DateTime startTime = ((QuoteData) start.get(0)).tradeDate;
        DateTime lastTime = quoteData.get(0).tradeDate;
        if (comparator.compare(startTime, lastTime) != 0) {
            dataHolder.invalidateQuotes(LineType.avg, FQType.QFQ);
            if (dataHolder.lineType == LineType.avg5d) {
                dataHolder.loadData(LineType.avg5d, QueryType.NORMAL, FQType.QFQ);
            }
        }
    }

}
