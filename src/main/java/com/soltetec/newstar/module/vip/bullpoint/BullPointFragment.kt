/*
 * Shows a list of bull-point stocks in a RecyclerView inside a ProgressContent container, with
 * data pushed in from outside through showBullPoints. Each non-empty load replaces the quote
 * socket subscription for the listed stocks. Live quotes arrive as StockItem events on EventBus
 * and reach the adapter only between resumeUpdates and pauseUpdates. Tapping the header cycles the
 * sort order and re-sorts the adapter. EventBus registration happens in onViewCreated and is
 * released, along with the quote subscription, in onDestroy.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.stock.chart.model.LocationType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.android.kotlin.ext.getStringRes
import com.soltetec.android.kotlin.ext.setPaddingBottom
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockHolderStub
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.format.FastClickGuard
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.data.vip.BullPointData
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import rx.Subscription

/**
 * 看涨股票列表
 */
class BullPointFragment : PresenterDelegate<LifecyclePresenter<*, *>>(), BaseQuickAdapter.OnItemChildClickListener {
    private lateinit var progressView: ProgressContent
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvPercentTip: TextView

    /**
     * Current sort order; toggleSort advances it and the header click passes it to
     * adapter.sortData.
     */
    private var sortType: SortType2 = SortType2.DEFAULT
    private lateinit var adapter: BullPointAdapter
    private var subscription: Subscription? = null
    /**
     * Socket handle for the stocks currently shown; it is replaced on each non-empty load and
     * cancelled in onDestroy.
     */
    private var quoteSubscriber: SubscriberRegistry? = null
    /**
     * Gate for live quote events. It stays false until resumeUpdates is called, so quotes that
     * arrive before then, or after pauseUpdates, are dropped.
     */
    private var resumed = false

    /**
     * Keeps the stored order and the header's right-hand drawable in step; the start, top and
     * bottom drawables are cleared.
     */
    private fun updateSortIcon(type: SortType2, iconRes: Int) {
        sortType = type
        tvPercentTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(com.soltetec.uranus.R.id.progress_content)
        recyclerView = view.findViewById(com.soltetec.uranus.R.id.recycler_view)
        tvPercentTip = view.findViewById(com.soltetec.uranus.R.id.tv_percent_tip)
        // Bottom padding of 20dp, with clipToPadding off, lets the last row scroll up past the
        // padding instead of being cut off.
        recyclerView.setPaddingBottom(context!!.dip(20))
        recyclerView.clipToPadding = false
        // Starts in the loading state until showBullPoints or showProgress switches it.
        progressView.showProgress()
        progressView.setEmptyText(context.getStringRes(R.string.no_stock_reminder))
        // Error and empty taps both return to loading and post StockHolderStub on EventBus, which
        // leaves the reload to that event's subscribers.
        progressView.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                progressView.showProgress()
                EventBus.getDefault().post(StockHolderStub())
            }

            override fun onEmptyClick() {
                progressView.showProgress()
                EventBus.getDefault().post(StockHolderStub())
            }
        })
        adapter = BullPointAdapter()
        adapter.onItemChildClickListener = this@BullPointFragment
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        recyclerView.adapter = adapter
        // Row click opens the quote detail screen; FastClickGuard drops repeated taps so that a
        // single activity starts. The item's code becomes the Stock symbol.
        adapter.clickListener = { item, _ ->
            if (!FastClickGuard.isFastClick()) {
                val stock = Stock().apply {
                    name = item.name
                    symbol = item.code
                    market = item.market
                    exchange = item.exchange
                }
                val intent = QuotationDetailActivity.createLocatedIntent(context, stock, "ndjjmain", LocationType.NDJJMAIN)
                context.startActivity(intent)
            }
        }
        // Order matters: toggleSort updates sortType before adapter.sortData reads it, so the
        // first tap from DEFAULT sorts descending.
        tvPercentTip.setOnClickListener {
            toggleSort()
            adapter.sortData(sortType)
        }
        updateSortIcon(SortType2.DEFAULT, R.mipmap.ic_sort_default)
    }

    private fun subscribeQuotes(list: List<BullPointData>) {
        // Cancels the previous socket subscription first, so a reload does not leave the old
        // stocks subscribed.
        unsubscribeQuotes()
        quoteSubscriber = QuoteSocketHelper.subscribeStocks(StockConverter.toStocksFromBullPoints(list))
    }

    /**
     * Does nothing for null handles or handles that are already unsubscribed.
     */
    private fun unsubscribeQuietly(target: Subscription?) {
        if (target != null && !target.isUnsubscribed) {
            target.unsubscribe()
        }
    }

    private fun unsubscribeQuotes() {
        quoteSubscriber?.cancelAll()
    }

    /**
     * Cycles DEFAULT -> DES -> ASC -> DEFAULT and sets the matching icon at each step.
     */
    private fun toggleSort() {
        when (sortType) {
            SortType2.DEFAULT -> {
                updateSortIcon(SortType2.DES, R.mipmap.ic_sort_descending)
            }
            SortType2.ASC -> {
                updateSortIcon(SortType2.DEFAULT, R.mipmap.ic_sort_default)
            }
            SortType2.DES -> {
                updateSortIcon(SortType2.ASC, R.mipmap.ic_sort_ascending)
            }
        }
    }

    /**
     * Marks each item in place with whether it is in the optional list, keyed by lowercased market
     * plus symbol; for example, market SH and symbol 600000 look up sh600000. Locale.ROOT keeps
     * the lowercasing independent of the device locale. The returned list holds the same objects.
     */
    private fun attachOptional(list: List<BullPointData>): List<BullPointData> {
        return list.map {
            it.isOptional = OptionalStockManager.isOptionalCode(it.market?.toLowerCase(Locale.ROOT) + it.symbol)
            it
        }
    }

    override fun onViewCreated(rootView: View, bundle: Bundle?) {
        super.onViewCreated(rootView, bundle)
        initViews(rootView)
        // The guard keeps a repeated onViewCreated from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * An empty list shows the empty state and leaves the adapter data and quote subscription
     * unchanged. Otherwise, quotes are subscribed before the data is set and the content is shown.
     */
    fun showBullPoints(bullPointList: List<BullPointData>) {
        if (bullPointList.isEmpty()) {
            progressView.showEmpty()
        } else {
            subscribeQuotes(bullPointList)
            adapter.setNewData(attachOptional(bullPointList))
            progressView.showContent()
        }
    }

    fun showProgress() {
        progressView.showError()
    }

    /**
     * Delivered on the main thread, where adapter changes must happen. Events are ignored while
     * paused and when their index is 7; all others go to adapter.updateStockQuote.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIndexEvent(event: StockItem) {
        if (!resumed) return
        if (event.index == 7) {
            return
        }
        val tempStock = event.stock
        adapter.updateStockQuote(tempStock)
    }

    /**
     * A null adapter is ignored. Child clicks on either add-to-optional view build a Stock from
     * the tapped row and hand it to BullPointNavigator; other child ids do nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter ?: return
        val data = adapter.data[position] as BullPointData
        val stock = Stock().apply {
            name = data.name
            symbol = data.code
            exchange = data.exchange
            market = data.market
        }
        when (view?.id) {
            R.id.ll_option_container, R.id.iv_add_optional -> {
                BullPointNavigator.addToOptional(context, stock, "ndjjmain")
            }
        }
    }

    /**
     * Refreshes the adapter's optional marks when an OptionalTag arrives; events with a null tag
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(event: OptionalTag) {
        val tag = event.tag ?: return
        adapter.refreshOptionalState(tag)
    }

    override fun createView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Inflated with no parent and left unattached; the view is returned to the caller to
        // place.
        val view = inflater.inflate(R.layout.delegate_stock_list, null, false)
        return view
    }

    /**
     * Stops applying live quotes; the socket subscription itself stays open.
     */
    fun pauseUpdates() {
        resumed = false
    }

    /**
     * Releases the subscriptions and the EventBus registration made in onViewCreated, so no
     * further events reach this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        unsubscribeQuietly(subscription)
        unsubscribeQuotes()
        EventBus.getDefault().unregister(this)
    }

    fun resumeUpdates() {
        resumed = true
    }
}
