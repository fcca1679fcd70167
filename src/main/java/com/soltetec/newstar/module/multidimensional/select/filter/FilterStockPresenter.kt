/*
 * Loads paged stock-screener results for a filter view and keeps the shown rows updated with live
 * quotes. loadFilterStocks sets the page number into the request map, calls the model, and picks a
 * view method by whether the page holds fewer than 30 rows. updateDataList rebuilds stockList and
 * indexByMarketCode from the rows the view holds and resubscribes the quote socket. Pushed
 * StockItem events then reach onStockEvent through EventBus and are mapped to a row index. onStart
 * registers the bus and resubscribes, onPause finishes the socket subscription, and onDestroy
 * unregisters; saveStrategy posts a strategy as JSON.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import android.content.Context
import com.nortevio.support.core.utils.NetworkUtils
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.module.multidimensional.bean.SaveStrategy
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.strategy.dialog.CalculationFilterDialog
import com.soltetec.newstar.module.strategy.util.filterSzShStocks
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.FilterSelectStock
import com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class FilterStockPresenter(
    model: FilterDataSource,
    view: FilterView,
    private val dialog: CalculationFilterDialog
) : NBBasePresenter<FilterDataSource, FilterView>(model, view) {

    companion object

    //订阅者对象
    private var subscription: SubscriberRegistry? = null

    /**
     * 1-based page number sent to the server: reset to 1 on refresh, raised by one for each
     * load-more, and lowered again by onLoadFailed when a load-more fails, so the next attempt
     * asks for the same page.
     */
    private var page = 1

    // 行情服务需要list，用于订阅
    private val stockList: ArrayList<Stock> = arrayListOf()

    //用于数据更新的map {stockItem.market:stockItem.code, index}
    private val indexByMarketCode = hashMapOf<String, Int>()

    /**
     * map is changed in place: its "page" entry is overwritten on each call. The dialog is shown
     * only for a refresh, but any response or error dismisses it if it is showing.
     */
    fun loadFilterStocks(
        isRefresh: Boolean,
        map: MutableMap<String, Any>,
        context: Context
    ) {
        // Returning here, before updatePageIndex, leaves page unchanged when the network is down.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils2.showTextToast(context, "网络异常")
            return
        }
        if (isRefresh && !dialog.isShowing) {
            dialog.show()
        }
        // Must run before the "page" entry is written, or the request would carry the previous
        // page number.
        updatePageIndex(isRefresh)
        map["page"] = page
        val subscribe = model.filterSelectStock(map)
            .subscribeWith(object : BaseResultSubscriber<Result<FilterSelectStock>>() {
                override fun onNext(t: Result<FilterSelectStock>) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    if (t.isNewSuccess()) {
                        if (isRefresh) {
                            if (t.data.list.isNullOrEmpty()) {
                                view?.hideProgress()
                            } else {
                                //数据不满一页
                                if (t.data.list.size < 30) {
                                    // A refresh with fewer than 30 rows fits on one page, so it is
                                    // shown as the complete result with true; for example, 12 rows
                                    // go here, while 30 rows go to showStockPage with the total
                                    // count.
                                    view?.showFilterResult(t.data.list, true)
                                } else {
                                    view?.showStockPage(t.data.count, t.data.list)
                                }
                            }
                        } else {
                            if (t.data.list.isNullOrEmpty() || t.data.list.size < 30) {
                                // On load-more, an empty page or one with fewer than 30 rows goes
                                // to showFilterResult with false; a full page of 30 is appended
                                // with showFilterItems.
                                view?.showFilterResult(t.data.list, false)
                            } else {
                                view?.showFilterItems(t.data.list)
                            }
                        }
                    } else {
                        // A response that is not a success is handled like a network error: an
                        // empty view on refresh, a page rollback on load-more.
                        onLoadFailed(isRefresh)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    onLoadFailed(isRefresh)
                }
            })
        // Registering the disposable lets the base presenter end the request together with the
        // presenter.
        addDisposable(subscribe)
    }

    /**
     * startIndex is the position of dataList's first row in the full list, so a stock at position
     * 2 with startIndex 30 is stored as row 32. When a marketCode occurs more than once, only its
     * first row gets quote updates.
     */
    fun updateDataList(startIndex: Int, dataList: MutableList<FilterStockItem>) {
        // After clearing, only the rows passed in this call receive pushed quotes.
        clearStockCache()
        if (dataList.isEmpty()) {
            return
        }
        // Each stock is written back to the row it came from; a row left out (neither SH nor SZ)
        // keeps its own stock, so the rows after it keep their positions.
        dataList.toList().filterSzShStocks().forEach { stock ->
            val index = dataList.indexOfFirst { it.symbol == stock.symbol && it.market?.lowercase() == stock.market }
            dataList[index].stock = stock
            // Keys are lowercased here and in onStockEvent, so pushes match regardless of case.
            if (indexByMarketCode[stock.marketCode.lowercase()] == null) {
                stockList.add(stock)
                indexByMarketCode[stock.marketCode.lowercase()] = index + startIndex
            }
        }
        // Replaces any earlier socket subscription with one covering exactly this batch.
        subscribeQuotes(stockList)
    }

    fun saveStrategy(bean: SaveStrategy, context: Context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils2.showTextToast(context, "网络异常")
            return
        }
        val gson = Gson()
        // The SaveStrategy bean is serialized with Gson and sent as an application/json request
        // body.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(bean));
        val subscribe = model.savePloy(requestBody)
            .subscribeWith(object : BaseResultSubscriber<Result<String>>() {
                override fun onNext(t: Result<String>) {
                    if (t.isNewSuccess() && !t.data.isNullOrEmpty()) {
                        view.showQueryError(t.message)
                    } else {
                        // A failed save with code -1 goes to showSaveError, with an empty string
                        // in place of a null message; any other failure shows its message as a
                        // tip.
                        if (t.code == -1) {
                            view.showSaveError(t.message ?: "")
                        } else {
                            view.showTip(t.message)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On a transport error, a fixed message is shown after the base subscriber has
                    // handled the error.
                    view.showTip("添加策略失败")
                }
            })
        addDisposable(subscribe)
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
        // stockList survives onPause, so the rows shown before the pause get their quote
        // subscription back here.
        subscribeQuotes(stockList)
    }

    override fun onPause() {
        super.onPause()
        // Only the socket subscription ends here; the EventBus registration stays until onDestroy.
        disposeSubscription(subscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    private fun onLoadFailed(isRefresh: Boolean) {
        if (isRefresh) {
            view?.showEmptyView()
        } else {
            page--
            view?.showLoading()
        }
    }

    /**
     * The previous subscription is finished first; an empty list leaves no active quote
     * subscription.
     */
    private fun subscribeQuotes(list: List<Stock>) {
        disposeSubscription(subscription)
        if (list.isNotEmpty()) {
            subscription = QuoteSocketHelper.subscribe(list)
        }
    }

    private fun clearStockCache() {
        stockList.clear()
        indexByMarketCode.clear()
    }

    private fun disposeSubscription(subscription: SubscriberRegistry?) {
        if (subscription != null) {
            subscription.finishAll();
        }
    }

    private fun updatePageIndex(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Events with a null tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(event: OptionalTag) {
        event.tag?.let {
            view.updateOptional(it)
        }
    }


    /**
     * Rows whose marketCode was not stored by updateDataList are skipped, so quotes for other
     * stocks on the bus do not touch this view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        //跳过类型为 7 的推送
        if (stockEvent.index == 7) return
        val stock = stockEvent.stock
        val code = stock.marketCode.lowercase()
        //判断是否为策略的面板需要更新的数据
        if (indexByMarketCode.containsKey(code)) {
            indexByMarketCode[code]?.let { index ->
                view.updateStockItem(index, stock)
            }
        }
    }
}
