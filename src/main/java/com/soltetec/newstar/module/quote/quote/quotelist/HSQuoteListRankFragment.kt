/*
 * Shows a ranked quote list for the request passed in the fragment arguments, with a loading,
 * error and content state wrapped around a RecyclerView. Nothing is built until the fragment is
 * first visible: onFirstUserVisible runs initViews and then loadData. The subscription field holds
 * at most one fetch at a time. Each new load cancels the previous one, and onDestroyView cancels
 * it too. setRequest swaps the request on both the fragment and the adapter, then reloads. A
 * ShowFlagEvent also reloads, but only between onUserVisible and onUserInvisible, because the
 * fragment is on the EventBus only in that window.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.HSRankQuoteRequest
import com.sina.ggt.httpprovider.data.HSRankQuoteResult
import com.sina.ggt.httpprovider.data.Result
import kotlinx.android.synthetic.main.fragment_quote_list_rank_hs.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class HSQuoteListRankFragment : NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * Set in initViews from the arguments, and later replaced by setRequest.
     */
    private lateinit var rankRequest: HSRankQuoteRequest
    private lateinit var adapter: HsRankAdapter
    override fun getLayoutResource(): Int = R.layout.fragment_quote_list_rank_hs
    /**
     * The fetch that is in flight or finished last; null until the first loadData.
     */
    private var subscription: Subscription? = null

    private fun initViews() {
        progress_content.apply {
            showLoadingOverlay()
            // An error-state click retries the same request; an empty-state click does nothing.
            setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                override fun onEmptyClick() {
                }

                override fun onErrorClick() {
                    loadData()
                }

            })
        }

        // The arguments must hold a parcelable under "request"; if the arguments are null, the !!
        // throws.
        rankRequest = arguments!!.getParcelable("request")
        // 沪深的排行数据, 点击跳转到行情详情后, 前后切换的数据是排行数据
        adapter = HsRankAdapter(rankRequest)
        // Passes the tapped item plus the adapter's whole current list, converted, to the detail
        // screen; if the adapter has no data, the tap does nothing.
        adapter.clickListener = { hsStockQuote ->
            val quote = StockListConverter.toStock(hsStockQuote)
            val stock = adapter.getData()
            if (stock != null) {
                val stocks = StockListConverter.toParcelableStocks(stock)
                startActivity(
                    QuotationDetailActivity.createQuoteIntent(
                        context, quote, stocks, "market_hushen"
                    )
                )
            }
        }

        recycler_view.apply {
            // Needs the fragment to be attached, or the !! throws.
            layoutManager = LinearLayoutManager(this@HSQuoteListRankFragment.context!!)
            adapter = this@HSQuoteListRankFragment.adapter
        }
    }

    /**
     * Cancels a subscription only if it exists and is still active, so it is harmless on null or
     * on one that already finished.
     */
    private fun unsubscribe(subscribe: Subscription?) {
        subscribe?.apply {
            if (!subscribe.isUnsubscribed) {
                subscribe.unsubscribe()
            }
        }
    }

    /**
     * Needs initViews to have run, since it uses rankRequest and the views; results are delivered
     * on the main thread so they can touch the views.
     */
    fun loadData() {
        // Cancelling first stops a slower, older response from overwriting the list after the
        // request has changed.
        unsubscribe(subscription)
        subscription = HttpApiFactory.getQuoteListApi().getHSStockRank(rankRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<HSRankQuoteResult>>() {
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    // Shows the error state, whose click calls loadData again.
                    progress_content.showError()
                }

                override fun onNext(response: Result<HSRankQuoteResult>) {
                    progress_content.showContent()
                    // Replaces the adapter's list with the response's Datas instead of appending
                    // to it.
                    adapter.setNewData(response.data.Datas)
                }

            })
    }

    /**
     * Only valid after the first visibility; before that the adapter is uninitialised and this
     * throws.
     */
    fun setRequest(request: HSRankQuoteRequest) {
        this.rankRequest = request
        adapter.request = request
        loadData()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        initViews()
        loadData()
    }

    /**
     * Only delivered while registered, that is, between onUserVisible and onUserInvisible.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        loadData()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Cancelled before the view is torn down so a late response does not touch views that were
        // removed.
        unsubscribe(subscription)
        super.onDestroyView()
    }

}
