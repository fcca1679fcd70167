/*
 * Loads one category of watch-list stocks, keeps their quotes current and hands sorted copies of
 * them to the view. loadStocks runs the model query on an io thread and takes the list on the main
 * thread. It merges cached quotes into it, then sends SSGE stocks to QuoteFacade subscriptions
 * with a QuoteManager listener and the rest to a QuoteSocketHelper subscriber. Pushes from
 * QuoteManager and StockItem events change stocks in place and call scheduleRefresh, which sends
 * one sorted update per second at most. onStart registers with EventBus and loads; onStop
 * unregisters and calls release(), which drops every subscription; setCategory must come before
 * either.
 */
package com.soltetec.newstar.module.quote.optional;

import android.os.Handler;
import android.text.TextUtils;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.logutil.Logger;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.StaticData;
import com.google.common.base.Strings;
import com.google.common.collect.Ordering;
import com.soltetec.newstar.event.ModelStubG;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.contact.quotation.QuoteFacade;
import com.soltetec.newstar.module.contact.util.ContractConverter;
import com.soltetec.newstar.module.quote.SortOrder;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.StockConverter;

import app.quote.data.DataType;
import app.quote.data.QuoteStatistics;
import app.quote.data.InstrumentKey;
import app.quote.data.QuoteManager;
import app.quote.data.PriceCalculator;
import app.quote.data.QuoteCache;
import app.quote.data.QuoteRequestWrapper;

import rx.Observable;
import rx.Subscription;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import quote.DynaOuterClass;
import quote.Service;

import rx.schedulers.Schedulers;

/**
 * @Function: 自选股板块的展示逻辑都在此
 */
public class OptionalStocksPresenter2
        extends BasePresenter<OptionalStocksPresenter, OptionalStocksView>
        implements QuoteManager.QuoteListener {
    /**
     * sortedStocks uses the price comparator only when sortType equals priceSortKey; any other
     * value sorts by rise.
     */
    public final String riseSortKey = "rise";
    private final String priceSortKey = "price";

    public SortOrder riseMode = SortOrder.Normal;
    /**
     * Starts as Normal, the same value as riseMode.
     */
    public SortOrder priceMode = riseMode;
    public String sortType = riseSortKey;

    /**
     * True between onStart and onStop; the preference and tab-refresh events reload only while it
     * is true.
     */
    private Boolean visible = false;
    private String dynaTime;
    private String category;

    /**
     * Null until the first load delivers; each load replaces it, while pushes, merges and
     * reorderStockAt change it in place. The view only ever gets sorted copies of it.
     */
    public volatile List<Stock> stockList;
    private SubscriberRegistry subscriber;

    /**
     * Set by scheduleRefresh and cleared at the end of refreshRunnable, so at most one refresh is
     * pending at a time.
     */
    private boolean refreshScheduled;
    private Handler handler = new Handler();
    /**
     * Instruments subscribed through QuoteFacade by loadGoldStocks; unsubscribeDyna turns them off
     * and empties the list.
     */
    private List<InstrumentKey> subscribedList = new ArrayList<>();
    private List<Instrument> contractList = new ArrayList<>();
    private Subscription subscription;
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            mergeQuotesFromCache();
            view.updateStocks(sortedStocks());
            refreshScheduled = false;
        }
    };
    private Handler loginHandler = new Handler();
    private Runnable loginRefreshRunnable = () -> reloadIfCategorySet();
    /**
     * Market codes that fetchStatisticsOnce has already requested; nothing here removes entries,
     * so each code is requested at most once per presenter.
     */
    private final Set<String> requestedCodes = new HashSet<>(256);

    public OptionalStocksPresenter2(OptionalStocksPresenter model, OptionalTabStocksFragment view) {
        super(model, view);
    }

    private void openStockDelayed(Stock stock) {
        // Adds the stock back 400 ms after renameMatchingStock has removed it from
        // OptionalStockManager.
        handler.postDelayed(() -> OptionalStockManager.addStockAndTrack(stock, "", ""), 400);
    }

    private void reloadIfCategorySet() {
        if (!Strings.isNullOrEmpty(category)) {
            loadStocks(false);
        }
    }

    private void notifyViewKicked() {
        view.showLoginPrompt();
    }

    private void notifyViewPermissionChanged() {
        view.showLoginPrompt();
    }

    private Long renameMatchingStock(Stock stock, Long l) {
        // 找到匹配的股票后更新名称，并延迟重新提交
        for (Stock s : stockList) {
            if (s == null || TextUtils.isEmpty(s.getMarketCode())) {
                continue;
            }
            if (!s.isUsExchange() && StockConverter.isSameMarketDifferentName(s, stock)) {
                OptionalStockManager.removeStock(s);
                s.name = stock.name;
                openStockDelayed(s);
                break;
            }
        }
        return l;
    }

    private void setSortType(String sortType) {
        this.sortType = sortType;
    }

    private List<Stock> sortedStocks() {
        // sortedCopy leaves stockList in its own order; before any load this gives an empty list.
        if (stockList == null) return new ArrayList<>();

        Ordering<Stock> o;
        if (sortType.equals(priceSortKey)) {
            o = Ordering.from(new StockPriceComparator(priceMode));
        } else {
            o = Ordering.from(new StockPercentComparator(riseMode));
        }
        return o.sortedCopy(stockList);
    }

    private void resubscribeStocks(List<Stock> stocks) {
        // With a null or empty list the old subscriber is left as it is and no new one is made.
        if (stocks != null && !stocks.isEmpty()) {
            closeSubscriber(subscriber);
            createSubscriber(stocks);
        }
    }

    /**
     * 加载黄金数据
     */
    private void loadGoldStocks(List<Stock> mStocks) {
        // Each stock becomes an SSGE Instrument. When QuoteCache holds a Dyna for it, the stock's
        // quote is rebuilt from the cached last price and pre-close price; otherwise it keeps the
        // values it had.
        contractList.clear();
        for (Stock s : mStocks) {
            Instrument instrument = new Instrument();
            StaticData staticData = new StaticData();
            staticData.setExchangeID("SSGE");
            staticData.setExchangeName("上海黄金交易所");
            staticData.setInstrumentID(s.symbol);
            instrument.setStaticData(staticData);
            instrument.setInstrumentID(s.symbol);
            instrument.setMarketId(s.exchange);
            instrument.setDesc(s.name);
            contractList.add(instrument);
            DynaOuterClass.Dyna dyna = QuoteCache.getDyna(s.exchange, s.symbol);
            double preClosePrice = PriceCalculator.getPreClosePrice(s.exchange, s.symbol);
            if (dyna != null) {
                DynaQuotation dynaQuotation = new DynaQuotation();
                Stock.Statistics statistics = new Stock.Statistics();
                statistics.preClosePrice = preClosePrice;
                dynaQuotation.lastPrice = dyna.getLastPrice();
                s.dynaQuotation = dynaQuotation;
                s.statistics = statistics;
            }
        }
        // The calls below run only for a non-empty list, so an empty list leaves the QuoteManager
        // listener unregistered.
        subscribedList = ContractConverter.toInstrumentList(contractList);
        if (subscribedList.isEmpty()) {
            return;
        }
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOn, subscribedList, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubNone, ContractConverter.toActiveInstrumentList(contractList), null, 0, Long.MAX_VALUE);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOn, subscribedList, null, 0, 0);
        // Needed after release(), which unregisters this presenter on every load, so that
        // onDynaPush and onStatisticsPush are called again.
        QuoteManager.getInstance().register(this);
    }

    /**
     * 加载股票数据
     */
    private void buildStockList() {
        // stockList must not be null. Stocks with an SSGE market code go to loadGoldStocks; the
        // rest, passed through IndexConverter.fillMarketInfo, go to the socket subscriber.
        List<Stock> stocks = new ArrayList<>();
        List<String> indexes = new ArrayList<>();
        List<Stock> goldStocks = new ArrayList<>();
        for (int i = 0; i < stockList.size(); i++) {
            Stock stock = stockList.get(i);
            if (StockConverter.isSsgeMarket(stock.getMarketCode())) {
                goldStocks.add(stock);
            } else {
                stock = IndexConverter.INSTANCE.fillMarketInfo(stock);
                stocks.add(stock);
            }
        }
        if (!goldStocks.isEmpty()) {
            loadGoldStocks(goldStocks);
        }
        resubscribeStocks(stocks);
    }

    private void createSubscriber(List<Stock> stocks) {
        if (stocks != null) {
            subscriber = QuoteSocketHelper.subscribe(stocks);
        }
    }

    private void closeSubscriber(SubscriberRegistry subscriber) {
        if (subscriber != null) {
            if (!subscriber.isClosed()) {
                subscriber.finishAll();
            }
        }
    }

    private void onStockUpdated(Stock s) {
        // The stock returned by fillStockExchange is updated from the pushed one. Its isTop,
        // isFromSina and market are saved before copy and put back after it, so a push cannot
        // change them.
        if (s == null) return;

        Stock src = NBApplication.getInstance2().fillStockExchange(s);
        if (src != null) {
            fetchStatisticsOnce(s);
            boolean isTop = src.isTop;
            boolean isFromSina = src.isFromSina;
            String market = src.market;
            src.copy(s);
            src.isTop = isTop;
            src.isFromSina = isFromSina;
            src.market = market;
            scheduleRefresh();
        }
    }

    /**
     * 每个 marketCode 只请求一次
     */
    private void fetchStatisticsOnce(Stock stock) {
        // Stocks without a name or market code are skipped. The code is recorded before the
        // request starts, so a request that fails is not made again.
        if (stock == null || TextUtils.isEmpty(stock.name)) {
            return;
        }
        String marketCode = stock.getMarketCode();
        if (TextUtils.isEmpty(marketCode)) {
            return;
        }
        if (requestedCodes.contains(marketCode)) {
            return;
        }
        requestedCodes.add(marketCode);
        // Runs StockPriceUpdateAction on an io thread; its result is dropped, since onNext is
        // empty.
        Observable.just(1L)
                .map(new StockPriceUpdateAction(this, stock))
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultSubscriber<Long>() {
                    @Override
                    public void onNext(Long value) {
                    }
                });
    }

    /**
     * 用 NBApplication 中的数据刷新列表，保留置顶、来源、市场和名称
     */
    private void mergeQuotesFromCache() {
        // Copies the application's stored stock into each list entry, keeping the entry's isTop,
        // isFromSina, market and name.
        if (stockList == null || stockList.isEmpty()) {
            return;
        }

        for (int i = 0; i < stockList.size(); i++) {
            Stock s = stockList.get(i);
            s = IndexConverter.fillIndexInfo(s);

            boolean isTop = s.isTop;
            boolean isFromSina = s.isFromSina;
            String market = s.market;
            String name = s.name;

            Stock src = NBApplication.getInstance2().fillStockExchange(s);

            if (src != null) {
                s.copy(src);
                s.isFromSina = isFromSina;
                s.market = market;
                s.isTop = isTop;
                s.name = name;
            }
        }
    }

    @Override
    public void onDynaPush(QuoteRequestWrapper.RequestParams params) {
        // Only DYNA_DATA pushes are handled. Each stock in the list, not only the pushed one, gets
        // new quote objects that carry just the last price and the pre-close price from the
        // caches.
        if (params.dataType == DataType.DYNA_DATA) {
            dynaTime = params.name;

            if (stockList == null || stockList.isEmpty()) {
                return;
            }

            for (Stock s : stockList) {
                DynaOuterClass.Dyna dyna = QuoteCache.getDyna(s.exchange, s.symbol);
                double preClosePrice = PriceCalculator.getPreClosePrice(s.exchange, s.symbol);
                if (dyna != null) {
                    DynaQuotation dynaQuotation = new DynaQuotation();
                    Stock.Statistics statistics = new Stock.Statistics();
                    statistics.preClosePrice = preClosePrice;
                    dynaQuotation.lastPrice = dyna.getLastPrice();
                    s.dynaQuotation = dynaQuotation;
                    s.statistics = statistics;
                }
            }
            scheduleRefresh();
        }
    }

    /**
     * The next mode follows from the mode passed in: Normal goes to HighDown, HighDown to DownHigh
     * and DownHigh to Normal. For example, passing HighDown sets DownHigh and sorts by price.
     */
    public void switchPriceMode(SortOrder oldMode) {
        SortOrder newMode;
        switch (oldMode) {
            case Normal:
                newMode = SortOrder.HighDown;
                break;
            case HighDown:
                newMode = SortOrder.DownHigh;
                break;
            case DownHigh:
                newMode = SortOrder.Normal;
                break;
            default:
                newMode = priceMode;
                break;
        }
        priceMode = newMode;
        onPriceSortChanged(priceMode);
    }

    /**
     * Uses the same cycle as switchPriceMode, but the new mode also goes to OptionalStockManager,
     * and the call loads the list if none is loaded yet.
     */
    public void switchRiseMode(SortOrder oldMode) {
        SortOrder newMode;
        switch (oldMode) {
            case Normal:
                newMode = SortOrder.HighDown;
                break;
            case HighDown:
                newMode = SortOrder.DownHigh;
                break;
            case DownHigh:
                newMode = SortOrder.Normal;
                break;
            default:
                newMode = riseMode;
                break;
        }
        riseMode = newMode;
        onRiseSortChanged(riseMode);
    }

    public void scheduleRefresh() {
        // Coalesces refreshes: the first call posts refreshRunnable 1000 ms later, and later calls
        // do nothing until it has run, so ten pushes within that second give one merge and one
        // view update.
        if (!refreshScheduled) {
            refreshScheduled = true;
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    @Override
    public void onStatisticsPush(String s, String k, QuoteStatistics v) {
        dynaTime = k;

        if (stockList == null || stockList.isEmpty()) {
            return;
        }

        for (Stock stock : stockList) {
            DynaOuterClass.Dyna dyna = QuoteCache.getDyna(stock.exchange, stock.symbol);
            double preClosePrice = PriceCalculator.getPreClosePrice(stock.exchange, stock.symbol);
            if (dyna != null) {
                DynaQuotation dynaQuotation = new DynaQuotation();
                Stock.Statistics statistics = new Stock.Statistics();
                statistics.preClosePrice = preClosePrice;
                dynaQuotation.lastPrice = dyna.getLastPrice();
                stock.dynaQuotation = dynaQuotation;
                stock.statistics = statistics;
            }
        }
        scheduleRefresh();
    }

    @Subscribe
    public void StockEvent(StockItem stockItem) {

        Stock stock = stockItem.stock;
        // The push time is in seconds; 1000L turns it into milliseconds using long arithmetic.
        if (stock.dynaQuotation != null) {
            Logger.debugWithTag("延迟行情log", stockItem.stock.name + "shijian " + new Date(stockItem.stock.dynaQuotation.time * 1000L).toString());
        }
        onStockUpdated(stock);
    }

    public void loadStocks(Boolean isFilterData) {
        if (isFilterData) {
            EventBus.getDefault().post(new OptionalFilter());
        }
        // Drops the previous subscriptions, the socket and the QuoteManager listener before the new
        // load. Of the code here, only loadGoldStocks registers the listener again.
        release();
        // The query runs on an io thread and its result comes on the main thread. addSubscription
        // lets the next release() cancel it.
        subscription = model.loadStocksByType(category)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<Stock>>() {
                    @Override
                    public void onNext(List<Stock> value) {
                        stockList = value;
                        for (Stock stock : stockList) {
                            // A stock whose exchange equals this escaped name gets the id SSGE,
                            // the exchange id that loadGoldStocks gives its instruments.
                            if ("\u4e0a\u6d77\u9ec4\u91d1\u4ea4\u6613\u6240".equals(stock.exchange)) {
                                stock.exchange = "SSGE";
                            }
                        }
                        mergeQuotesFromCache();
                        // This one category sends the whole list to loadGoldStocks; any other
                        // category is split by buildStockList.
                        if ("\u9ec4\u91d1".equals(category)) {
                            loadGoldStocks(stockList);
                        } else {
                            buildStockList();
                        }
                        // A full load calls showStocks; refreshes and sort changes call
                        // updateStocks.
                        view.showStocks(sortedStocks());
                    }
                });
        addSubscription(subscription);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void initData() {
        // Loads only when setCategory has already been called.
        QuoteManager.getInstance().register(this);
        if (!Strings.isNullOrEmpty(category)) {
            loadStocks(false);
        }
    }

    public void unsubscribeDyna() {
        // Turns off both data types for the same list and then empties it, so a second call does
        // nothing.
        if (subscribedList.isEmpty()) {
            return;
        }
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOff, subscribedList, null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOff, subscribedList, null, 0, 0);
        subscribedList.clear();
    }

    private void setRiseMode(SortOrder riseMode) {
        this.riseMode = riseMode;
        // The rise mode is also stored in OptionalStockManager; the price mode is kept only here.
        OptionalStockManager.setSortType(riseMode);
    }

    private void setPriceMode(SortOrder priceMode) {
        this.priceMode = priceMode;
    }

    private void onPriceSortChanged(SortOrder mode) {
        setPriceMode(mode);
        setSortType(priceSortKey);
        view.showPriceSortMode(mode);
        view.updateStocks(sortedStocks());
    }

    private void onRiseSortChanged(SortOrder mode) {
        setRiseMode(mode);
        setSortType(riseSortKey);

        // If nothing is loaded yet but a category is set, the list is loaded, and its showStocks
        // uses the new rise order. With neither, the view gets an empty list.
        if (stockList == null && !Strings.isNullOrEmpty(category)) {
            loadStocks(false);
            return;
        }
        view.showRiseMode(mode);
        view.updateStocks(sortedStocks());
    }

    public void refreshSubscription(Stock stock) {
        if (subscriber != null) {
            subscriber.dispatchStock(stock, true);
        }
    }

    public void release() {
        // Turns off the QuoteFacade subscriptions, removes the QuoteManager listener, closes the
        // socket subscriber and cancels Rx subscriptions.
        unsubscribeDyna();
        QuoteManager.getInstance().unregister(this);
        closeSubscriber(subscriber);
        unsubscribe();
    }

    @Subscribe
    public void onKickEvent(ModelStubG kickEvent) {
        // Only with a category set; the prompt is posted to the handler, so it runs after this
        // call returns.
        if (!Strings.isNullOrEmpty(category)) {
            loadStocks(false);
            handler.post(() -> {
                notifyViewKicked();
            });
        }
    }

    @Subscribe
    public void onLoginStatusChangedEvent(Flag f) {
        // removeCallbacks before each post means login events within one second lead to a single
        // reload.
        if (f.enabled) {
            if (loginHandler == null || loginRefreshRunnable == null) {
                return;
            }
            loginHandler.removeCallbacks(loginRefreshRunnable);
            loginHandler.postDelayed(loginRefreshRunnable, 1000);
        }
    }

    /**
     * index is the stock's position in the sorted view, not in stockList, so the stock is found
     * by itself. Collections.sort is stable, so stocks the comparator treats as equal keep the
     * order set by the move.
     */
    public void reorderStockAt(Stock stock, int index) {
        // For example, [A, B, C] with B not at the top becomes [A, C, B] before the sort.
        if (stock.isTop) {
            stockList.remove(stock);
            stockList.add(0, stock);
        } else {
            stockList.remove(stock);
            stockList.add(stockList.size(), stock);
        }

        Collections.sort(stockList, new StockTopComparator());
    }

    @Subscribe
    public void onReloadDataFromSharepSharedPreferenceEvent(SharePreferenceChangedEvent event) {
        // Reloads only when a category is set and the list is visible.
        if (!Strings.isNullOrEmpty(category)) {
            if (visible) {
                loadStocks(false);
            }
        }
    }

    @Subscribe
    public void onSettingEvent(SettingChangedEvent settingEvent) {
        int size = 0;
        if (stockList != null) {
            size = stockList.size();
        }
    }

    @Subscribe
    public void onUserStockPermissionEvent(EmptyModelFour permissionEvent) {
        // Only tourist users reload here, and there is no check for a category.
        if (UserHelper.getInstance().isTourist()) {
            loadStocks(false);
            handler.post(() -> {
                notifyViewPermissionChanged();
            });
        }
    }

    @Subscribe
    public void optionalHeadRefreshEvent(OptionalTabs optionalEvent) {
        if (!Strings.isNullOrEmpty(category)) {
            //当前是否显示
            if (visible) {
                loadStocks(false);
            }
        }
    }

    @Override
    public void onStop() {
        // Once visible is false, the preference and tab events stop reloading; EventBus delivery
        // also ends here.
        super.onStop();
        visible = false;
        EventBus.getDefault().unregister(this);
        release();
    }

    @Override
    public void onStart() {
        // Registers with EventBus before the load. loadStocks(visible) passes true, so each start
        // also posts OptionalFilter.
        EventBus.getDefault().register(this);
        super.onStart();
        visible = true;
        if (!Strings.isNullOrEmpty(category)) {
            loadStocks(visible);
        }
    }

    public Long updateStockName(Stock stock, Long l) {
        // Returns l as passed; the rename happens through renameMatchingStock.
        return renameMatchingStock(stock, l);
    }

}
