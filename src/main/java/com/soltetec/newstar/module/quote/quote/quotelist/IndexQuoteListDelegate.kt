/*
 * Shows a fixed list of index quotes as a horizontally swiped strip of pages, three quotes per
 * page, with a row of dot indicators below and live prices pushed in from outside. onViewCreated
 * builds the pages, adapter, snap behaviour and dots once. registerEvents then opens a socket
 * subscription for the same quotes and listens on EventBus, where each StockItem that carries a
 * quotation is converted and handed to the adapter. Tapping a quote opens the detail screen with
 * the tapped index plus every index in this delegate, packed in the type that quote's market
 * needs, and unregisterEvents undoes both registrations.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.GridSpacingItemDecoration
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip

/**
 * quotes is read-only and fixes both the pages and the subscription set; source is passed
 * unchanged to every detail intent.
 */
class IndexQuoteListDelegate(private val quotes: List<SimpleQuote>, val source: String) : PresenterDelegate<LifecyclePresenter<*, *>>() {
    /**
     * Handle for the live socket subscription; it stays null until registerEvents first runs and
     * is kept, not cleared, after cancelling.
     */
    private var quoteSubscriber: SubscriberRegistry? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.delegate_quote_list_index, container, false)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var indicatorView: LinearLayout
    private lateinit var adapter: QuoteListIndexAdapter
    /**
     * Pages built from quotes by position: with six quotes, indexes 0 to 5 divided by 3 give keys
     * 0,0,0,1,1,1, so two pages of three; four quotes give pages of three and one, and groupBy
     * keeps the original order.
     */
    private lateinit var groupQuotes: List<List<SimpleQuote>>
    /**
     * Same order as quotes; used only to build the full index list sent to the detail screen on a
     * click.
     */
    private var stocks: List<Stock> = emptyList()

    private fun subscribeQuotes() {
        // Cancels any earlier subscription first, so a repeated call does not leave two live
        // subscriptions for the same stocks.
        unsubscribeQuotes()
        quoteSubscriber = QuoteSocketHelper.subscribeStocks(StockUtils.toStocksFromItems(quotes))
    }

    private fun unsubscribeQuotes() {
        quoteSubscriber?.cancelAll()
    }

    override fun onViewCreated(rootView: View, bundle: Bundle?) {
        super.onViewCreated(rootView, bundle)
        initViews()
    }

    /**
     * Must run after the layout is inflated and while a context is attached, since it looks up
     * views from contentView and reads context with a non-null assertion.
     */
    private fun initViews() {
        recyclerView = contentView.findViewById(com.soltetec.uranus.R.id.recycler_view)
        indicatorView = contentView.findViewById(R.id.ll_indicator_container)

        // Split the quotes into pages of three
        groupQuotes = quotes.withIndex()
                .groupBy { it.index / 3 }
                .map { it.value.map { item -> item.value } }

        stocks = quotes.map {
            Stock().apply {
                name = it.name
                symbol = it.code
                market = it.market
                exchange = it.exchange
            }
        }

        // All three branches send the tapped quote as the focused item and every index of this
        // delegate as the list, so the detail screen can move between them.
        adapter = QuoteListIndexAdapter().also {
            it.clickListener = { quote ->
                when {
                    // US and Hong Kong quotes each need their own parcelable index type, so the
                    // list is rebuilt from stocks as USIndex or HKIndex objects.
                    QuoteUtils.isUs(quote.market) -> {
                        val usIndices = ArrayList<Parcelable>()
                        for (stock in stocks) {
                            usIndices.add(USIndex().also { index ->
                                index.name = stock.name
                                index.code = stock.code
                                index.market = stock.market
                                index.exchange = stock.exchange
                            })
                        }
                        val usi = USIndex().also { index ->
                            index.name = quote.name
                            index.code = quote.code
                            index.market = quote.market
                            index.exchange = quote.exchange
                        }
                        context?.startActivity(QuotationDetailActivity.createQuoteIntent(context, usi, usIndices, source))
                    }
                    QuoteUtils.isHongKong(quote.market) -> {
                        val hkIndices = ArrayList<Parcelable>()
                        for (stock in stocks) {
                            hkIndices.add(HKIndex().also { index ->
                                index.name = stock.name
                                index.code = stock.code
                                index.market = stock.market
                                index.exchange = stock.exchange
                            })
                        }
                        val hk = HKIndex().also { index ->
                            index.name = quote.name
                            index.code = quote.code
                            index.market = quote.market
                            index.exchange = quote.exchange
                        }
                        context?.startActivity(QuotationDetailActivity.createQuoteIntent(context, hk, hkIndices, source))
                    }
                    else -> {
                        // Any other market reuses the Stock objects, turned into parcelables by
                        // StockListConverter.
                        val list2 = StockListConverter.toParcelableList(stocks)
                        val index = Stock().apply {
                            name = quote.name
                            symbol = quote.code
                            market = quote.market
                        }
                        context?.startActivity(QuotationDetailActivity.createQuoteIntent(context, index, list2, source))
                    }
                }
            }
        }

        adapter.setNewData(groupQuotes)

        recyclerView.run {
            // Horizontal linear layout with one adapter item per page; with the PagerSnapHelper
            // below, each swipe lands on exactly one page.
            layoutManager = LinearLayoutManager(this@IndexQuoteListDelegate.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@IndexQuoteListDelegate.adapter
            addItemDecoration(GridSpacingItemDecoration(this@IndexQuoteListDelegate.context!!.dip(8), 3))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Once scrolling stops, the snapped page is the first visible one, so its
                        // position is the page index; with two pages, landing on the second
                        // enables dot 1 and disables dot 0.
                        val scrolledIndex = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        for (i in 0 until indicatorView.childCount) {
                            indicatorView.getChildAt(i).isEnabled = i == scrolledIndex
                        }
                        // Logs an analytics click every time scrolling settles, including settles
                        // back on the same page.
                        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                                .withElementContent("switch_hushen_index")
                                .track()
                    }
                }
            })
        }
        val snapHelper: SnapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        // One dot per page; only the first starts enabled, and every later dot gets a 6dp left
        // gap.
        for (i in groupQuotes.indices) {
            ImageView(context!!).also {
                it.setImageResource(R.drawable.main_index_indicator)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                if (i != 0) {
                    layoutParams.leftMargin = context!!.dip(6)
                    it.isEnabled = false
                }
                it.layoutParams = layoutParams
                indicatorView.addView(it)
            }
        }
        // With zero or one page the dots are hidden but keep their space, since INVISIBLE views
        // still take part in layout.
        indicatorView.visibility = if (groupQuotes.size > 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Runs on the main thread so the adapter can be touched directly; events with no stock or no
     * dynaQuotation are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIndexEvent(event: StockItem) {
        val stock = event.stock ?: return
        if (stock.dynaQuotation == null) return
        val simpleQuote = StockUtils.convertStockToSimpleQuote(stock)
        // adapter is only assigned in initViews, so events must not arrive before the view is
        // created.
        adapter.updateQuote(simpleQuote)
    }

    /**
     * Call after onViewCreated and pair with unregisterEvents; EventBus throws if the same object
     * is registered twice.
     */
    fun registerEvents() {
        EventBus.getDefault().register(this)
        subscribeQuotes()
    }

    fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
        unsubscribeQuotes()
    }

    /**
     * Preset quote lists: the six A-share indexes fill two pages, while the three Hong Kong or
     * three US indexes fill one page and leave the dots hidden.
     */
    companion object {
        fun getHkIndexQuotes(): List<SimpleQuote> {
            return listOf(
                    SimpleQuote(StockIndex.HSI),
                    SimpleQuote(StockIndex.HSCEI),
                    SimpleQuote(StockIndex.HSCCI)
            )
        }

        fun getAShareIndexQuotes(): List<SimpleQuote> {
            return listOf(
                    SimpleQuote(StockIndex.SH),
                    SimpleQuote(StockIndex.SZ),
                    SimpleQuote(StockIndex.CYB),
                    SimpleQuote(StockIndex.ZXZB),
                    SimpleQuote(StockIndex.HS300),
                    SimpleQuote(StockIndex.SZ50)
            )
        }

        fun getUsIndexQuotes(): List<SimpleQuote> {
            return listOf(
                    SimpleQuote(StockIndex.DIA),
                    SimpleQuote(StockIndex.QQQ),
                    SimpleQuote(StockIndex.SPY)
            )
        }
    }
}
