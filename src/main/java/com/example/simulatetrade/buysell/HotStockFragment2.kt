/*
 * Shows hot stocks in groups of three, with live quotes for the visible group. The stock list
 * comes from the HTTP API and is converted into Stock objects by the two Func1 objects. It is kept
 * in allStocks and paged by currentPage and totalPages. For the visible group, quotes are
 * subscribed through QuoteSocketHelper, and StockItem events arriving on EventBus fill
 * selectedStocks and the adapter. refresh() must run before any events arrive, because it is the
 * only place that registers this object on EventBus. A listener set through setHotStockListener
 * receives close, stock-click and load-failure callbacks.
 */
package com.example.simulatetrade.buysell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.example.simulatetrade.R
import com.example.simulatetrade.adapter.HotStockAdapter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBException
import com.soltetec.newstar.base.framework.NBSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockBeanNew
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockNew
import rx.Observable
import rx.Subscription
import rx.functions.Func1
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The quote subscription in quoteSubscriber and the HTTP subscription are cancelled on close,
 * destroy and release.
 */
class HotStockFragment2 : PresenterDelegate<LifecyclePresenter<*, *>>(), View.OnClickListener {
    private var otherTextView: TextView? = null
    private var closeImageView: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: HotStockAdapter? = null
    private var subscription: Subscription? = null
    private var quoteSubscriber: SubscriberRegistry? = null
    private var listener: HotStockListener? = null

    // 分页相关
    private var totalPages = 1
    /**
     * One-based page index. Page n covers allStocks indices (n-1)*3 up to n*3.
     */
    private var currentPage = 1
    /**
     * Collects quote-event stocks for the current group. The adapter data is only replaced once
     * this reaches three.
     */
    private var selectedStocks = mutableListOf<Stock>()
    /**
     * Full server list. Click handling and quote-event matching look stocks up here by marketCode.
     */
    private var allStocks = mutableListOf<Stock>()

    interface HotStockListener {
        fun onClose()
        fun onStockClick(stock: Stock)
        fun onLoadFailed()
    }

    /**
     * Splits the wrapped response into its data list so each item is emitted separately.
     */
    private object HotStockListFunc : Func1<HotStockNew<List<HotStockBeanNew>>, Observable<out HotStockBeanNew>> {
        override fun call(hsn: HotStockNew<List<HotStockBeanNew>>): Observable<out HotStockBeanNew> {
            return Observable.from(hsn.data)
        }
    }

    /**
     * Copies only identity fields (ei, exchange, name, market, symbol) into a Stock. Prices arrive
     * later through the quote events.
     */
    private object HotStockToStockFunc : Func1<HotStockBeanNew, Stock> {
        override fun call(hsbn: HotStockBeanNew): Stock {
            return Stock().apply {
                ei = hsbn.eicode
                exchange = hsbn.exchange
                name = hsbn.name
                market = hsbn.market
                symbol = hsbn.code
            }
        }
    }

    private fun initViews(view: View?) {
        otherTextView = view?.findViewById(R.id.tv_hot_other)
        closeImageView = view?.findViewById(R.id.img_hot_stock_close)
        recyclerView = view?.findViewById(R.id.rc_hot)

        otherTextView?.setOnClickListener(this)
        closeImageView?.setOnClickListener(this)
    }

    private fun loadHotStocks() {
        // Unsubscribes any earlier request first, so an earlier response cannot overwrite the list
        // from a newer one.
        subscription?.unsubscribe()
        subscription = HttpApiFactory.getNewStockApi()
            .fetchHotStockNew()
            .flatMap(HotStockListFunc)
            .map(HotStockToStockFunc)
            .toList()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : NBSubscriber<List<Stock>>() {
                override fun onApiError(exception: NBException?) {
                    super.onApiError(exception)
                    listener?.onLoadFailed()
                }

                override fun onNext(list: List<Stock>?) {
                    list?.let {
                        if (it.isEmpty()) {
                            listener?.onLoadFailed()
                            return
                        }
                        allStocks.clear()
                        // Integer division. For example, 8 stocks give 2 pages and 2 stocks give
                        // 0, so only whole groups of three are paged.
                        totalPages = (it.size / 3)
                        allStocks.addAll(it)

                        // Subscribes quotes for the first group only on the first page. Later
                        // groups are subscribed from onClick.
                        if (currentPage == 1 && it.size >= 3) {
                            // 使用 QuoteSocketHelper.subscribeQuotes
                            cancelQuote(quoteSubscriber)
                            quoteSubscriber = QuoteSocketHelper.subscribeQuotes(it.subList(0, 3))
                        }

                        // Grid setup and the click listener are created only once. Later reloads
                        // reuse the adapter, which is filled by quote events rather than here.
                        if (adapter == null) {
                            recyclerView?.layoutManager = GridLayoutManager(context, 3)
                            adapter = context?.let { HotStockAdapter(it) }
                            recyclerView?.adapter = adapter
                            recyclerView?.itemAnimator = null

                            // Maps the clicked item back to the full Stock in allStocks by
                            // marketCode, stops quote streaming, then forwards it to the listener.
                            adapter?.setListener(object : HotStockAdapter.OnStockClickListener {
                                override fun onClick2(stock: Stock?) {
                                    for (stock2 in allStocks) {
                                        if (stock?.marketCode == stock2.marketCode) {
                                            quoteSubscriber?.finishAll()
                                            listener?.onStockClick(stock2)
                                        }
                                    }
                                }
                            })
                        }
                    } ?: run {
                        listener?.onLoadFailed()
                    }
                }
            })
    }

    /**
     * Views must be bound before loading, because onNext writes to recyclerView.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        loadHotStocks()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.rl_hot_stock, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelQuote(quoteSubscriber)
        subscription?.unsubscribe()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Calls finishAll only on a registry that is not yet closed. It is safe to call repeatedly or
     * with null.
     */
    fun cancelQuote(v: SubscriberRegistry?) {
        v?.run {
            if (!isClosed) {
                finishAll()
            }
        }
    }

    /**
     * The "other" button advances to the next group of three. The close button stops all activity
     * and notifies the listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_hot_other -> {
                selectedStocks.clear()
                cancelQuote(quoteSubscriber)
                
                // With 8 stocks (totalPages 2), the first click subscribes indices 3 to 5 and sets
                // currentPage to 2. The next click falls through to the reset and reload branch.
                if (currentPage < totalPages) {
                    // 使用 QuoteSocketHelper.subscribeQuotes
                    if (allStocks.size >= 3) {
                        quoteSubscriber = QuoteSocketHelper.subscribeQuotes(
                            allStocks.subList(currentPage * 3, (currentPage + 1) * 3)
                        )
                        currentPage++
                    }
                } else {
                    // 重置并重新加载
                    totalPages = 1
                    // A reset returns to page one, so the reload will subscribe the first group
                    // again.
                    currentPage = 1
                    selectedStocks.clear()
                    allStocks.clear()
                    cancelQuote(quoteSubscriber)
                    subscription?.unsubscribe()
                    loadHotStocks()
                }
            }
            // Tears down both subscriptions before telling the listener, so no quote or HTTP
            // callbacks follow the close.
            R.id.img_hot_stock_close -> {
                cancelQuote(quoteSubscriber)
                subscription?.unsubscribe()
                listener?.onClose()
            }
        }
    }

    /**
     * Runs on the main thread, since it mutates the adapter. Events for stocks not in allStocks
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        for (stock in allStocks) {
            if (event.stock.marketCode == stock.marketCode && !selectedStocks.contains(event.stock)) {
                selectedStocks.add(event.stock)
                if (selectedStocks.size == 3) {
                    adapter?.replaceData(selectedStocks.take(3))
                    return
                }
            }
        }

        // Once the group is complete, later quotes for the same marketCode update the matching
        // adapter row in place.
        if (selectedStocks.size >= 3) {
            for (stock in selectedStocks) {
                if (event.stock.marketCode == stock.marketCode) {
                    adapter?.updateStock(event.stock)
                }
            }
        }
    }

    fun setHotStockListener(listener: HotStockListener) {
        this.listener = listener
    }

    /**
     * Undoes refresh: stops requests and quotes, and unregisters from EventBus only if registered,
     * so it can be called more than once.
     */
    fun release() {
        subscription?.unsubscribe()
        quoteSubscriber?.let { cancelQuote(it) }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Registers for quote events before loading, so quotes for the first group are not missed.
     * Clearing selectedStocks makes the next group of three replace the adapter data.
     */
    fun refresh() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        selectedStocks.clear()
        allStocks.clear()
        loadHotStocks()
    }
}
