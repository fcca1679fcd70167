/*
 * Shows stock search results as a checkable list with live quotes and a chosen-stock selection
 * shared through ChosenStockStore. A new result is copied into stocks. A posted task then ends the
 * old socket quote subscription and starts one for the new list. While the fragment is
 * user-visible, StockItem events arrive on the main thread. Each event updates the stock returned
 * by fillStockExchange and schedules a single delayed refresh, which copies those entries back
 * into stocks and rebinds the adapter. Checking a row edits selectedStocks, capped at five, and
 * saves it back to the store, and every bind re-reads that store.
 */
package com.soltetec.newstar.module.search.result.list

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.logutil.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.newlive.model.LiveTextModel
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.search.ChosenStockStore
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.search.token.EmptyToken
import com.soltetec.newstar.support.utils.QuotationUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.newstar.support.utils.ToastUtils2
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 发言搜索结果
 */
class SearchResultChatFragment : BaseSearchResultListFragment<Stock>() {

    private var socketSubscription: SubscriberRegistry? = null//通过socket订阅的股票
    /**
     * True from the moment a delayed refresh is posted until refreshTask runs or the view is
     * destroyed; scheduleRefresh checks it so that a burst of quote events posts only one task.
     */
    private var refreshScheduled = false
    /**
     * Working copy of the selection. convert replaces it from ChosenStockStore on each bind, and
     * the checkbox listener edits it before saving it back.
     */
    private var selectedStocks: ArrayList<Stock>? = ArrayList()

    // 延迟刷新列表
    private val handler = Handler()
    /**
     * Runs once per scheduled refresh. It pulls fillStockExchange data into every row, hands that
     * same list to the adapter, then clears the flag so that the next quote event can schedule
     * again.
     */
    private val refreshTask: Runnable = Runnable {
        mergeCachedStocks(stocks)
        listAdapter.setNewData(stocks)
        refreshScheduled = false
    }

    /**
     * The rows currently shown. A null result keeps the previous rows, because they are replaced
     * only when showSearchResult gets a non-null list.
     */
    private val stocks: MutableList<Stock> = ArrayList()

    override fun showSearchResult(stocks: MutableList<*>?) {
        super.showSearchResult(stocks)
        val list = stocks as MutableList<Stock>?
        if (list != null) {
            this.stocks.clear()
            this.stocks.addAll(list)
        }
        subscribeAfterFetch(list)

    }

    /**
     * A null or empty result returns at once and leaves the existing subscription running.
     * Otherwise the work is posted through lifecycleHelper. Inside that task the old subscription
     * is finished before the new one is stored, so socketSubscription ends up holding only the one
     * for list.
     */
    private fun subscribeAfterFetch(list: List<Stock>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        NBApplication.getInstance().lifecycleHelper.post {
            //解除之前的订阅
            unsubscribeQuotes(socketSubscription)
            //开始订阅实时行情
            subscribeStocks(list)
        }
    }

    override fun onCreateAdapter(): BaseQuickAdapter<Stock, BaseViewHolder> {
        return object : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.search_result_chat_item) {

            /**
             * Runs for each bound row. Every occurrence of searchingWord in the name and symbol is
             * wrapped in a blue font tag and rendered with Html.fromHtml, and the match is
             * case-sensitive. Example: word 60 and symbol 600600 give <font
             * color=#007AFF>60</font>0<font color=#007AFF>60</font>0, and then a dot and the
             * market code are appended.
             */
            override fun convert(holder: BaseViewHolder, item: Stock?) {
                selectedStocks = ChosenStockStore.getChosenStocks()
                val word = searchingWord

                var stockName = NBApplication.getInstance().fillStockExchange(item).name!!
                stockName =
                    stockName.replace(
                        word,
                        "<font color=#007AFF>$word</font>"
                    )
                //股票代码
                var stockCode = item!!.symbol!!
                stockCode = stockCode.replace(
                    word,
                    "<font color=#007AFF>$word</font>"
                )
                val marketCode = QuoteUtils.getMarketCode(item.market, item.exchange)
                stockCode = "$stockCode.$marketCode"

                //股票名称
                holder.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name).text = Html.fromHtml(stockName);
                //股票代码
                holder.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_code).text = Html.fromHtml(stockCode);
                //股票图标
                holder.getView<ImageView>(com.soltetec.uranus.R.id.iv).setImageResource(StockUiUtils.getMarketLabelIcon(item));

                // 最新报价
                val latestQuotedPriceView: TextView = holder.getView(com.soltetec.uranus.R.id.tv_lastest_quoted_price)
                // The priority from StockConverter is passed to formatPrice, and a stock with no
                // dynaQuotation shows a price of 0.0.
                val priority: Int = StockConverter.getStockPriority(item)
                latestQuotedPriceView.text = StockFormatter.formatPrice(
                    if (item.dynaQuotation != null) item.dynaQuotation!!.lastPrice else 0.0,
                    false, priority
                )

                //最新涨幅
                val riseTv = holder.getView<TextView>(com.soltetec.uranus.R.id.tv_quoted_price_change)
                val status = item.status
                // Any status outside these six values shows the change rate, coloured from
                // StockCalc.changeRate. The rate is formatted from lastPrice against preClosePrice
                // with two decimals, and either side falls back to 0 when its object is missing.
                if (status != 17 && status != 16 && status != 20 && status != 18 && status != 21 && status != 6) {
                    riseTv.setTextColor(
                        QuoteUtils.getRateTextColor(
                            context!!,
                            StockCalc.changeRate(item)
                        )
                    )
                    riseTv.text = StockFormatter.formatRatioPercent(
                        if (item.dynaQuotation != null) item.dynaQuotation.lastPrice.toFloat() else 0f,
                        if (item.statistics != null) item.statistics.preClosePrice.toFloat() else 0f,
                        2
                    )
                } else {
                    // 退市等状态
                    riseTv.text = riseTv.context.resources.getString(R.string.text_optional_stock_delist)
                    riseTv.setTextColor(resources.getColor(R.color.ggt_stock_gray_stop_text_color))
                    riseTv.background = resources.getDrawable(R.drawable.ggt_bg_stop_percent)
                }

                // 选择框
                val checkBox = holder.getView<CheckBox>(R.id.check_box)
                // The tag carries the bound item, so the listener acts on whatever stock the
                // recycled checkbox currently shows.
                checkBox.setTag(item)
                checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                        val stock: Stock = button.getTag() as Stock
                        // A negative index from QuotationUtils.indexOfStock means the stock is not
                        // chosen yet.
                        val index: Int = QuotationUtils.indexOfStock(getSelectedStocks(), stock)

                        if (isChecked) {
                            //添加
                            if (index < 0) {
                                // The cap is five. With four chosen, the add goes through. With
                                // five chosen, a toast shows and the box is unchecked, which
                                // re-enters this listener with isChecked false and removes
                                // nothing.
                                if (selectedStocks!!.size > 4) {
                                    ToastUtils2.showToast("最多只能选择5个")
                                    checkBox.isChecked = false
                                } else {
                                    selectedStocks!!.add(stock)
                                }
                            }
                        } else {
                            //移除
                            if (index > -1) {
                                selectedStocks!!.removeAt(index)
                            }
                        }
                        // Every check posts a LiveTextModel carrying the activity's local class
                        // name, including a check that the cap has just reverted. Every change,
                        // checked or not, then saves the current selection.
                        if (isChecked) {
                            EventBus.getDefault().post(LiveTextModel(activity?.localClassName))
                        }
                        ChosenStockStore.saveChosenStocks(getSelectedStocks())

                    }
                })
                // The listener above is already attached, so setting isChecked here runs it
                // whenever the stored state differs from the box's current state. For a stored
                // stock it finds the index, adds nothing and saves again.
                selectedStocks = ChosenStockStore.getChosenStocks()
                checkBox.isChecked =
                    QuotationUtils.indexOfStock(selectedStocks, item) > -1
            }
        }
    }

    override fun onSearchType(): SearchType {
        return SearchType.STOCK
    }

    /**
     * 通过socket订阅股票变化
     */
    private fun subscribeStocks(stocks: List<Stock>?) {
        // A null list leaves socketSubscription unchanged. Otherwise the returned registry
        // replaces the field, and unsubscribeQuotes later finishes that registry.
        if (stocks != null) {
            socketSubscription = QuoteSocketHelper.subscribe(stocks)
        }
    }

    /**
     * 解除socket订阅
     */
    private fun unsubscribeQuotes(subscription: SubscriberRegistry?) {
        // Null or already closed registries are skipped, so calling this twice for the same
        // subscription finishes it only once.
        if (subscription != null && !subscription.isClosed()) {
            subscription.finishAll()
        }
    }


    /**
     * Handles one pushed quote. The stock returned by fillStockExchange receives copy(s), then
     * gets back the isTop, isFromSina and market values read before the copy. A null result drops
     * the update without scheduling a refresh.
     */
    private fun updateStock(s: Stock?) {
        if (s == null) return
        val stock = NBApplication.getInstance().fillStockExchange(s)
        if (stock != null) {
            var isTop = stock.isTop
            var isFromSina = stock.isFromSina
            var market = stock.market
            // 复制行情数据，保留置顶、来源和市场字段
            stock.copy(s)
            stock.isTop = isTop
            stock.isFromSina = isFromSina
            stock.market = market
            scheduleRefresh()
        }
    }

    /**
     * For each row, copies the matching fillStockExchange entry into the row itself and then
     * restores the row's own market and name. Rows with no entry stay as they are. The rows are
     * edited in place, so the adapter shows the changes once refreshTask calls setNewData.
     */
    private fun mergeCachedStocks(s: List<Stock>?) {
        if (s.isNullOrEmpty()) return
        var size = s.size
        for (i in 0 until size) {
            var stock = (s[i] as Stock?)
            var market = stock?.market
            var name = stock?.name
            var exchangeStock = NBApplication.getInstance().fillStockExchange(stock)
            if (exchangeStock != null) {
                // 复制缓存数据，保留市场和名称
                stock?.copy(exchangeStock)
                stock?.market = market
                stock?.name = name
            }
        }
    }

    /**
     * Registered only between onUserVisible and onUserInvisible, so quotes that arrive while the
     * page is hidden are not applied. The log converts dynaQuotation.time from seconds to
     * milliseconds before formatting it as a Date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun StockEvent(stockEvent: StockItem) {
        val stock: Stock = stockEvent.stock
        if (stock.dynaQuotation != null)
            Logger.debugWithTag("延迟行情log", stockEvent.stock.name + "shijian " + Date(stockEvent.stock.dynaQuotation.time.times(1000L)).toString())
        updateStock(stock)
    }

    /**
     * Example: events at 0 ms, 300 ms and 800 ms post a single task that runs at about 1000 ms,
     * and an event at 1200 ms posts the next one.
     */
    fun scheduleRefresh() {
        if (!refreshScheduled) {
            refreshScheduled = true
            handler.postDelayed(refreshTask, 1000)
        }
    }


    // 已选股票列表
    fun getSelectedStocks(): ArrayList<Stock>? {
        return selectedStocks
    }

    fun getStocks(): List<Stock> {
        return stocks
    }

    /**
     * Replaces the working selection only. Nothing reaches ChosenStockStore until a checkbox
     * changes, and the next bind overwrites this value from the store.
     */
    fun setSelectedStocks(selectedStocks: ArrayList<Stock>?) {
        this.selectedStocks = selectedStocks
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus refuses to register the same subscriber twice, so each onUserVisible must be
     * matched by an onUserInvisible before the next one.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchFinished(event: EmptyToken) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showResultText(true)
        showLine(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the results ends their quote subscription and drops a refresh still waiting.
        unsubscribeQuotes(socketSubscription)
        handler.removeCallbacks(refreshTask)
        // Clearing the flag lets a quote event after the view is recreated schedule a refresh
        // again.
        refreshScheduled = false
    }
}
