/*
 * Loads a quote list from StarMarketRepository into a QuoteListKCPercentAdapter inside a
 * ProgressContent that switches between loading, error, empty and content states. Type "percent"
 * requests sector stocks; any other type requests concepts. With the title shown, only ten rows
 * are listed and a title tap passes the type to headerClickListener. Without it, the full list
 * gets a no-more footer and a tappable sort tip. Each load cancels the one before, results post a
 * ToggleEvent saying whether data came back, and ShowFlagEvent triggers reloads between register()
 * and unregister().
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.setPaddingBottom
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.event.ToggleEvent
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.StarMarketRepository
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.adapter.QuoteListKCPercentAdapter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * type picks the request, the title text, the tracking event and the concept padding; showTitle
 * only seeds titleVisible.
 */
class KcConceptDelegate(
    val type: String,
    showTitle: Boolean = true,
    private val source: String = ""
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var progressView: ProgressContent
    private lateinit var tvPercentTip: TextView
    private lateinit var titleView: TextView
    private lateinit var adapter: QuoteListKCPercentAdapter
    private var footerView: View? = null
    /**
     * The setter is private and nothing here changes it, so the mode is fixed for the delegate's
     * lifetime.
     */
    var titleVisible: Boolean = showTitle
        private set
    /**
     * Starts at 0, so the first ShowFlagEvent always passes the five-second check.
     */
    private var lastRefreshTime = 0L
    private lateinit var repository: StarMarketRepository

    private var sortType: SortType2 = SortType2.DEFAULT

    private lateinit var recyclerView: RecyclerView

    /**
     * Must be set before the title is tapped, because it is lateinit.
     */
    lateinit var headerClickListener: (String) -> Unit
    private var sortIconRes = 0
    /**
     * Holds the request in flight so that a newer load or onDestroy can cancel it.
     */
    private var subscription: Subscription? = null

    private fun cancelSubscription(sub: Subscription?) {
        // The == false test skips both a null subscription and one that is already unsubscribed.
        if (sub?.isUnsubscribed == false) {
            sub.unsubscribe()
        }
    }

    private fun toggleSortType() {
        // DEFAULT is only left, never re-entered. The order runs DEFAULT to DES to ASC to DES,
        // alternating from then on.
        sortType = when (sortType) {
            SortType2.DEFAULT -> SortType2.DES
            SortType2.DES -> SortType2.ASC
            SortType2.ASC -> SortType2.DES
        }
        sortIconRes = when (sortType) {
            SortType2.DEFAULT -> R.mipmap.ic_sort_default
            SortType2.DES -> R.mipmap.ic_sort_descending
            SortType2.ASC -> R.mipmap.ic_sort_ascending
        }
        tvPercentTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortIconRes, 0)
        // Sorting is applied by the request, so every toggle reloads.
        loadData()
    }

    private fun setAdapterData(list: List<SimpleQuote>) {
        adapter.setNewData(list)
    }

    private fun removeFooter() {
        // Does nothing if the footer was never inflated.
        footerView?.let { adapter.removeFooterView(it) }
    }

    private fun addFooter() {
        // The footer is inflated once, on first need, and then reused.
        if (footerView == null) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.common_no_more_footer_view, null, false)
            footerView = view
        }
        // This count check stops repeated loads from stacking copies of the footer.
        if (adapter.footerLayoutCount == 0) {
            adapter.addFooterView(footerView)
        }
    }


    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        bindViews(rootView)
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_quote_list_kc_concept, null,false)

    }

    private fun bindViews(view: View) {
        // The repository and views are created here, so loadData must not run before bindViews.
        repository = StarMarketRepository()
        progressView = view.findViewById(com.soltetec.uranus.R.id.progress_content)
        recyclerView = view.findViewById(com.soltetec.uranus.R.id.recycler_view)
        titleView = view.findViewById(R.id.tv_kc_title)
        tvPercentTip = view.findViewById(com.soltetec.uranus.R.id.tv_percent_tip)
        if (type == "concept") {
            // Concept lists get 20dp of bottom padding, and clipToPadding false lets rows scroll
            // into that padding.
            recyclerView.setPaddingBottom(context!!.dip(20))
            recyclerView.clipToPadding = false
        }
        // The loading overlay stays until the first result arrives; tapping the progress view
        // retries the load.
        progressView.showLoadingOverlay()
        progressView.setOnClickListener {
            loadData()
        }
        titleView.setOnClickListener {
            headerClickListener(type)
        }
        adapter = QuoteListKCPercentAdapter()

        recyclerView.layoutManager = LinearLayoutManager(context!!)
        recyclerView.adapter = adapter

        // The clicked row opens the detail screen together with the whole current list; the
        // position argument is ignored.
        adapter.clickListener = { item, _ ->
            val stock = Stock().apply {
                name = item.name
                symbol = item.code
                market = item.market
                exchange = item.exchange
            }
            val items = adapter.data as? ArrayList<SimpleQuote>
            if (items != null) {
                val list = StockListConverter.toStocksFromItems(items)
                context?.startActivity(QuotationDetailActivity.createQuoteIntent(context, stock, list, "market_kcb"))
            }
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent((if (type == "percent") "click_kechuangban_component_stocks"  else "click_kechuangban_concept_stocks"))
                .track()
        }
        titleView.text = if (type=="concept") {
            "科创板概念股"
        } else {
            "科创板成分股"
        }
        // Title mode loads with DEFAULT order. Without the title, one toggle sets DES, shows its
        // icon and loads, so that list starts descending.
        if (titleVisible){
            titleView.visibility = View.VISIBLE
            loadData()
        }else{
            titleView.visibility = View.GONE
            tvPercentTip.setOnClickListener {
                toggleSortType()
            }
            toggleSortType()
        }
    }

    private fun createRequest(): Observable<List<SimpleQuote>> {
        return when (type) {
            "percent" -> repository.fetchSectorStocks(sortType)
            else -> repository.fetchKcConcepts(sortType)
        }
    }

    fun loadData() {
        // Cancelling first keeps a late earlier response from overwriting newer data.
        cancelSubscription(subscription)
        subscription = createRequest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<List<SimpleQuote>>() {
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    // The error state appears only when nothing is listed yet; existing rows stay
                    // on a failed refresh.
                    if (adapter.itemCount == 0 && !progressView.isErrorShowing) {
                        progressView.showError()
                    }
                }

                override fun onNext(result: List<SimpleQuote>) {
                    // A non-empty result shows the content and posts ToggleEvent(true). An empty
                    // one shows the empty state, posts ToggleEvent(false) and drops the footer.
                    if (result.isNotEmpty()) {
                        // With the title shown only the first 10 entries are listed
                        if (titleVisible) setAdapterData(result.take(10)) else {
                            // The footer is added before the full list is set, and only when the
                            // title is hidden.
                            addFooter()
                            setAdapterData(result)
                        }
                        progressView.showContent()
                        EventBus.getDefault().post(ToggleEvent(true))
                    } else {
                        EventBus.getDefault().post(ToggleEvent(false))
                        progressView.showEmpty()
                        removeFooter()
                    }
                }
            })
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: ShowFlagEvent) {
        // Reload at most once every 5 seconds unless the event forces it
        if (event.enabled || (System.currentTimeMillis() - lastRefreshTime > 5_000)) {
            // Forced reloads also reset the timer. For example, an unforced event 3 s after the
            // last reload is skipped, while one at 6 s reloads.
            lastRefreshTime = System.currentTimeMillis()
            loadData()
        }
    }

    fun register() {
        // onRefreshEvent receives ShowFlagEvent only after this call, and stops after
        // unregister().
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending response from touching views after destruction.
        cancelSubscription(subscription)
    }

    companion object {

    }
}
