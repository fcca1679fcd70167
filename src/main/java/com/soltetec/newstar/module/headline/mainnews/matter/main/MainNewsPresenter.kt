/*
 * Drives the subject main screen. loadTcLabels fetches label JSON and parses it into KeyValueItem
 * tabs, and getHot loads hot columns for a subject code; both deliver results or errors to the
 * nullable view on the scheduler's thread. bindNewsStocks keeps the latest news list, attaches
 * each item's stocks and subscribes all of them through the stock manager. onStockEvent then
 * copies incoming quotes into matching stocks and asks the view to redraw. EventBus registration
 * and the stock subscription are tied to onResume and onPause, so quotes reach the list only
 * between those calls.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

import com.lorneza.data.Stock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.app.home.loader.StockSubscriptionManager
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.ai.KeyValueItem
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 题材主页Presenter
 *
 * @param scheduler 调度器
 * @param model 题材模型
 * @param view 题材视图
 */
class MainNewsPresenter(private val scheduler: SchedulerProvider,
                        model: MatterMainModel,
                        view: MatterMainView?,
                        private val newsStockRepository: StockSubscriptionManager) : NBBasePresenter<MatterMainModel, MatterMainView>(model, view), HotDataPresenter {

    //新闻列表数据
    private var newsList: List<NewsInfo>? = null

    /**
     * Returns four entries from createEmptyData, used as placeholder rows.
     */
    fun createPlaceholderNews(): List<NewsInfo> {
        val list = listOf(NewsInfo.createEmptyData(),
                NewsInfo.createEmptyData(),
                NewsInfo.createEmptyData(),
                NewsInfo.createEmptyData()
        )
        return list
    }

    fun loadTcLabels() {
        // The subscription is kept through addDisposable. map comes after observeOn, so the JSON
        // parsing also runs on the scheduler's thread.
        addDisposable(
                model.loadLabels("tcLables")
                        .observeOn(scheduler.getScheduler())
                        .map(KeyValueJsonParser.PARSER)
                        .subscribeWith(object : ResultSubscriber<List<KeyValueItem>>() {
                            override fun onNext(t: List<KeyValueItem>) {
                                view?.showLabels(t)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                view?.showError()
                            }
                        })
        )
    }

    fun bindNewsStocks(dataList: List<NewsInfo>) {
        // Kept so that onStockEvent can find the stocks of the current list later.
        this.newsList = dataList
        val stocks = arrayListOf<Stock>()
        dataList.forEach {
            val itemStocks = it.getStocks()
            itemStocks?.let { stks ->
                stocks.addAll(stks)
            }
            // The item keeps the same list that getStocks returned, cast without copying, so
            // updates made in onStockEvent change the item's own stock objects.
            it.stockList = itemStocks as MutableList<Stock>?
        }
        // Nothing is subscribed when no item has stocks. For example, three items with 2, 0 and 1
        // stocks subscribe one combined list of 3; duplicates are not removed.
        if (stocks.isNotEmpty()) {
            //新闻里面的股票列表
            newsStockRepository.subscribeStocks(stocks)
        }
    }

    override fun getHot(refresh: Boolean, subjectCode: String) {
        addDisposable(
                model.loadHotColumns(subjectCode)
                        .observeOn(scheduler.getScheduler())
                        .subscribeWith(object : ResultSubscriber<List<ColumnInfo>>() {
                            override fun onNext(t: List<ColumnInfo>) {
                                // refresh only decides whether finishRefresh runs on success; on
                                // error it runs either way.
                                if (refresh) {
                                    view?.finishRefresh()
                                }
                                view?.showHotColumns(t)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                view?.finishRefresh()
                                view?.showError()
                            }
                        })
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Scans every stock of every news item, matching on market and symbol. refreshHeadAdapter
        // runs once per match, so a stock that appears in two items triggers two refreshes.
        newsList?.forEach { newsInfo ->
            newsInfo.stockList?.forEach { stock ->
                if (stockEvent.stock.market == stock.market && stockEvent.stock.symbol == stock.symbol) {
                    stock.copy(stockEvent.stock)
                    //通知更新
                    view?.refreshHeadAdapter()
                }
            }
        }
    }

    /**
     * EventBus rejects a second register of the same object, so this must stay paired with the
     * unregister in onPause. Quote events are only received while visible.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // Registration comes first, so the presenter is already listening when the stock manager
        // is refreshed.
        newsStockRepository.refresh()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // Paired with refresh in onResume, so the stock subscription is released while the screen
        // is hidden.
        newsStockRepository.unsubscribe()
    }

    /**
     * 标签JSON反序列化
     */
    @NBSInstrumented
    private class KeyValueJsonParser : Function<String, List<KeyValueItem>> {

        companion object {
            /**
             * One shared parser with no fields is reused by every loadTcLabels call.
             */
            val PARSER = KeyValueJsonParser()
        }

        override fun apply(it: String): List<KeyValueItem> {
            // The anonymous TypeToken subclass keeps the generic List<KeyValueItem> type for Gson,
            // and a new Gson is made per call. Anything thrown here ends the stream through the
            // subscriber's onError.
            return NBSGsonInstrumentation.fromJson(Gson(), it, object : TypeToken<List<KeyValueItem>>() {

            }.type)
        }
    }
}
