/*
 * Drives a chart view for one contract from live quote pushes. While active it is registered with
 * the shared QuoteManager; it drops pushes for other contracts and routes the rest by data type to
 * ChartView2: the latest quote, K-line series, instrument status, tick lists and the order-book
 * snapshot. Statistics pushes also check the cached Category's trade date. When that date is
 * missing or has changed, the presenter loads the trade date through the model, rebuilds the
 * Category and its timer axis, refreshes the view and posts a ContactEvent. The constructor builds
 * the first Category from the contract.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import com.nortevio.chart.data.Category;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.model.CacheKey;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.PriceSnapshot;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.logutil.Logger;
import com.quarinex.Contract.data.ContractUtil;
import com.quarinex.Contract.model.Instrument;
import com.soltetec.newstar.event.InstStatusHolder;
import com.soltetec.newstar.event.NamedValue;
import com.soltetec.newstar.module.contact.KlineDataSource;
import com.soltetec.newstar.module.contact.base.ContactPresenter;
import com.soltetec.newstar.module.contact.base.LastTradeDateModel;
import com.soltetec.newstar.module.contact.detail.event.ContactEvent;
import com.soltetec.newstar.module.contact.detail.tickdetail.data.TickDetailData;
import com.sina.ggt.httpprovider.data.TradeDateBundle;

import app.quote.data.DataType;
import app.quote.data.InstrumentUtil;
import app.quote.data.PriceCalculator;
import app.quote.data.QuoteManager;
import app.quote.data.QuoteStatistics;
import app.quote.data.QuoteRequestWrapper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import quote.DynaOuterClass;
import quote.Inststatus;
import quote.TickOuterClass;

public class ChartDetailPresenter extends ContactPresenter<ChartView2> implements QuoteManager.QuoteListener {

    /**
     * The hash code makes the tag differ per presenter, so logs from presenters on different pages
     * can be told apart.
     */
    public final String logTag = "ChartDetailPresenter" + this.hashCode();
    /**
     * One builder serves every tick; the contract's static data is applied again before each
     * build.
     */
    private TickDetailData.Builder tickBuilder  = new TickDetailData.Builder();

    public ChartDetailPresenter(ChartView2 view, Instrument contract) {
        super(new LastTradeDateModel(), view);
        // The contract must be assigned before initCategory, which reads its market id, instrument
        // id and trading settings.
        this.contract = contract;
        initCategory();
    }

    private void resetData() {
        clearPendingData();
    }

    /**
     * 收到socket事件
     */
    @Override
    public void onDynaPush(QuoteRequestWrapper.RequestParams socketEvent) {
        // The listener receives pushes for every subscribed contract, so anything whose code and
        // name don't match this presenter's contract is ignored.
        if (!isSameContract(socketEvent.code, socketEvent.name)) {
            return;
        }

        Logger.debugWithTag(logTag, String.format("===onReceiveSocketEvent, visible:%b", isActive()));
        Logger.debugWithTag(logTag, String.format("===onReceiveSocketEvent, instrumentId:%s, cmd:%s", contract.getInstrumentID(),
                socketEvent.dataType));

        // Pushes that arrive while the presenter is inactive are logged above and then dropped.
        if (!isActive()) {
            return;
        }
        // The previous close is looked up once per push. Only the TICK and MMP branches use it.
        double preClose = PriceCalculator.getPreClose(contract.getMarketId(), contract.getInstrumentID());

        //报价
        if (socketEvent.dataType == DataType.DYNA_DATA) {
            // The attachment's runtime type depends on dataType, so each branch casts it to the
            // type that goes with its case.
            List<DynaOuterClass.Dyna>  dynaList = (List<DynaOuterClass.Dyna>) socketEvent.attachment;
            if (dynaList == null || dynaList.isEmpty()) {
                return;
            }

            Logger.debug("====updateQuotePrice 00 " + System.currentTimeMillis());
            // Only the first quote in the list is shown. Its last price is also posted as a
            // NamedValue, keyed by the push's name.
            view.showDyna(dynaList.get(0));
            if (dynaList.get(0) != null){
                EventBus.getDefault().post(new NamedValue(socketEvent.name, dynaList.get(0).getLastPrice()));
            }
            Logger.debug("====updateQuotePrice 11 " + System.currentTimeMillis());
        }
        //更新K线图数据
        else if (socketEvent.dataType == DataType.KLINE) {
            // The push is converted into a chart series, and its period is mapped to the line type
            // the chart uses.
            ChartSeries chartSeries = KlineDataSource.convertKlineData(socketEvent, socketEvent.code, socketEvent.name);
            LineType2 lineType = KlineDataSource.toLineType(socketEvent.period);
            Logger.debug("====updateChartView 00 " + System.currentTimeMillis());
            view.showChart(socketEvent.code, socketEvent.name, lineType, chartSeries);
            Logger.debug("====updateChartView 11 " + System.currentTimeMillis());
        }
        //合约状态
        else if (socketEvent.dataType == DataType.INSTRUMENTSTATUS) {
            Inststatus.InstStatus instStatus = (Inststatus.InstStatus) socketEvent.attachment;
            // The view gets a text resource for the status, and the raw status type is broadcast
            // on the EventBus.
            view.showPeriod(ContractUtil.getStatusTextRes(instStatus));
            EventBus.getDefault().post(new InstStatusHolder(instStatus.getStatusType()));
        }
        //分笔
        else if (socketEvent.dataType == DataType.TICK) {
            // The iterator of a ConcurrentLinkedQueue is weakly consistent, so ticks added during
            // the loop may or may not be included.
            ConcurrentLinkedQueue<TickOuterClass.Tick> max = (ConcurrentLinkedQueue<TickOuterClass.Tick>) socketEvent.attachment;
            if (max.isEmpty()) {
                return;
            }

            if (!isSameContract(socketEvent.code, socketEvent.name)) {
                return;
            }
            List<CacheKey> series = new ArrayList<>();
            Iterator<TickOuterClass.Tick> iterator = max.iterator();
            while (iterator.hasNext()) {
                // Each tick is turned into TickDetailData using the contract's static data, then
                // copied into a CacheKey.
                TickDetailData tickData = tickBuilder.withStaticData(contract.getStaticData()).build(iterator.next());

                CacheKey cacheKey = new CacheKey();
                cacheKey.timestamp = tickData.getNewHand();
                cacheKey.price = tickData.getPricePosition();
                cacheKey.symbol = tickData.getTickTime();

                series.add(cacheKey);
            }
            // All ticks in the queue are sent in one call, together with the previous close.
            view.showSeries(series, preClose);
            Logger.debug("====TICK" + socketEvent.attachment);
        } else if (socketEvent.dataType == DataType.MMP) {
            // The previous close is stored as the snapshot's scale. Buy prices become prices, buy
            // volumes become times, sell prices become moving averages, and sell volumes become
            // volumes.
            PriceSnapshot priceSnapshot = new PriceSnapshot();
            priceSnapshot.scale = (float) preClose;
            // Each list is copied only when it has at least five entries. For example, a buy price
            // list of 3 entries leaves the snapshot's prices unset.
            if (((DynaOuterClass.Mmp) socketEvent.attachment).getBuyPriceList().size() >= 5){
                priceSnapshot.setPrices(((DynaOuterClass.Mmp) socketEvent.attachment).getBuyPriceList());
            }
            if (((DynaOuterClass.Mmp) socketEvent.attachment).getBuyVolumeList().size() >= 5){
                priceSnapshot.setTimes(((DynaOuterClass.Mmp) socketEvent.attachment).getBuyVolumeList());
            }
            if (((DynaOuterClass.Mmp) socketEvent.attachment).getSellPriceList().size() >= 5){
                priceSnapshot.setMovingAverages(((DynaOuterClass.Mmp) socketEvent.attachment).getSellPriceList());
            }
            if (((DynaOuterClass.Mmp) socketEvent.attachment).getSellVolumeList().size() >= 5){
                priceSnapshot.setVolumes(((DynaOuterClass.Mmp) socketEvent.attachment).getSellVolumeList());
            }
            view.showIndicator(priceSnapshot);
        }
    }

    /**
     * 订阅回调
     * 交易日期未知或已变化时重新查询交易时间
     */
    @Override
    public void onStatisticsPush(String categoryId, String code, QuoteStatistics stats) {
        // The view sees only statistics whose category id and code match this contract.
        if (!isSameContract(categoryId, code)) {
            return;
        }

        view.showStatistics(stats);

        //查询交易时间
        Category category = CategoryProvider.getCategory(categoryId, code);
        // A trade date is loaded when no Category is cached, or when it has no trade time or no
        // trade date. Otherwise it is loaded only when the cached date differs from the date in
        // the statistics.
        if (category == null || category.getTradeTime() == null ||
                category.getTradeTime().getTradeDate() == null) {
            loadTradeDate();
        } else {
            LocalDate preTradeDate = category.getTradeTime().getTradeDate().toLocalDate();
            LocalDate newTradeDate = InstrumentUtil.parseDate(stats.getTradeDate());
            if (!preTradeDate.isEqual(newTradeDate)) {
                loadTradeDate();
            }
        }
    }

    /**
     * 查询交易时间
     */
    private void loadTradeDate() {
        // If no trade date can be derived, the load is abandoned with an error log. A later
        // statistics push will try again.
        DateTime tradeDate = InstrumentUtil.getTradeDate(contract.getMarketId(), contract.getInstrumentID());
        if (tradeDate == null) {
            Logger.error("===loadTradeDate but tradeDate is null");
            return;
        }

        // The callback updates the Category before calling showNoData, so the chart sees the new
        // trade time when it is told that the date changed. The ContactEvent is posted last.
        model.loadTradeDate(contract.getMarketId(), contract.getInstrumentID(), tradeDate, new Consumer<TradeDateBundle>() {
            @Override
            public void accept(TradeDateBundle bundle) throws Exception {
                updateCategory(bundle);
                view.showNoData();

                //发布合约交易数据
                EventBus.getDefault().post(new ContactEvent(contract.getMarketId(), contract.getInstrumentID()));
            }
        });

    }


    /**
     * 更新交易时间
     */
    private void updateCategory(TradeDateBundle tradeDateBundle) {
        // If the Category is gone, initCategory rebuilds it from the contract and from the model's
        // trade date bundle.
        Category category = CategoryProvider.getCategory(contract.getMarketId(), contract.getInstrumentID());
        if (category == null) {
            initCategory();
        } else {
            float pre = (float) PriceCalculator.getPreClose(contract.getMarketId(), contract.getInstrumentID());
            // The existing trade time is copied with the new trade and last-trade dates, and the
            // previous close is refreshed.
            Category.TradeTime.Builder tradeTimeBuilder = category.getTradeTime().builder();
            tradeTimeBuilder.tradeDate(tradeDateBundle.tradeDate, tradeDateBundle.lastTradeDate);
            Category.TradeTime tradeTime = tradeTimeBuilder.build();
            Category newCategory = category.builder().tradeTime(tradeTime).preClose(pre).build();
            // The rebuilt Category replaces the cached one before the timer axis is rebuilt for
            // the same category id.
            CategoryProvider.add(newCategory);
            TimerAxis2.buildAndCache(newCategory.getCategoryId(), tradeTime);
        }
    }


    private void unregisterSocket() {
    }

    @Override
    public void deactivate() {
        super.deactivate();
        // Unregistering stops pushes from reaching the presenter while it is inactive.
        QuoteManager.getInstance().unregister(this);
        unregisterSocket();
    }

    @Override
    public void activate() {
        super.activate();
        Logger.debugWithTag(logTag, "===onUserVisible===");
        // Registration happens before subscribing, so pushes from the new subscription reach this
        // listener.
        QuoteManager.getInstance().register(this);
        //订阅合约
        subscribeContract();
        resetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any pending model request is cancelled when the presenter is destroyed.
        model.cancelRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debugWithTag(logTag, "===onPause===");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debugWithTag(logTag, "===onResume, isResumed:" + isResumed());
    }

    private void clearPendingData() {
    }

    /**
     * 初始化chart合约信息
     */
    private void initCategory() {
        // The Category is keyed by market id and instrument id, the same pair later used to look
        // it up.
        String categoryId = contract.getMarketId();
        String code = contract.getInstrumentID();
        float pre = (float) PriceCalculator.getPreClose(contract.getMarketId(), contract.getInstrumentID());

        Category.TradeTime.Builder builder = new Category.TradeTime.Builder()
                .timezone(contract.getTimezone())
                .duration(contract.getDuration());

        // Without a cached bundle, the trade time has no trade date. The first matching statistics
        // push then finds it missing and calls loadTradeDate.
        TradeDateBundle tradeDate = model.getTradeDateBundle(categoryId, code);
        if (tradeDate != null) {
            builder.tradeDate(tradeDate.tradeDate, tradeDate.lastTradeDate);
        }

        Category category = new Category.Builder().market(categoryId)
                .securityId(code)
                .decimalDigits(contract.getDecimalDigits())
                .preClose(pre)
                .tradingUnit(contract.getTradingUnit())
                .tradeTime(builder.build())
                .build();
        CategoryProvider.add(category);

        // The timer axis is cached under the category id, so it matches the Category just added.
        TimerAxis2.buildAndCache(category.getCategoryId(), category.getTradeTime());
    }
}
