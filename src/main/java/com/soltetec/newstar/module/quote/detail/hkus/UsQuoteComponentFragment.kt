/*
 * Shows the component stocks of a US index in a paged list that loads more on scroll, and opens a
 * quote detail screen when a row is tapped. initView reads the "symbol" argument and wires the
 * adapter. The first request runs on first visibility, and each load-more increments page before
 * requesting again. Each request cancels the previous one, fetches up to 50 items, flattens the
 * nested response into SimpleQuote rows and collects them on the main thread. Page 1 replaces the
 * list and later pages append to it. A page shorter than pageSize ends loading.
 */
package com.soltetec.newstar.module.quote.detail.hkus

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.QuoteListRankAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.UsIndexComponent
import com.sina.ggt.httpprovider.data.UsIndexComponentResult
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

class UsQuoteComponentFragment : NBLazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Required argument: initView throws through the !! if "symbol" is absent.
     */
    private lateinit var symbol: String
    /**
     * A 1-based page index. Only onLoadMoreRequested changes it; nothing in this class resets it.
     */
    private var page: Int = 1
    /**
     * Used both as the request size and as the end test: fewer than 50 items back means no further
     * pages.
     */
    private val pageSize: Int = 50
    private lateinit var adapter: QuoteListRankAdapter

    /**
     * The in-flight request, kept so that a new request or onDestroyView can cancel it.
     */
    private var subscription: Subscription? = null

    private fun initView() {
        // The overlay stays until the first response shows content or an error shows the error
        // view.
        view!!.findViewById<ProgressContent>(R.id.progress_content).showLoadingOverlay()
        view!!.findViewById<ProgressContent>(R.id.progress_content).setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                // A retry reuses the current page value, so a failed load-more fetches the same
                // page again.
                requestData()
            }

            override fun onEmptyClick() {}
        })

        symbol = arguments!!.getString("symbol")!!
        adapter = QuoteListRankAdapter()

        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, view!!.findViewById(R.id.recycler_view))
        // Builds a Stock from the tapped quote's name, code, market and exchange, and opens the
        // detail screen with "other" as its third argument.
        adapter.clickListener = { quote, _ ->
            val stock = Stock()
            stock.name = quote.name
            stock.symbol = quote.code
            stock.market = quote.market
            stock.exchange = quote.exchange
            context!!.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, "other"))
        }

        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context!!)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun requestData() {
        // Cancels any earlier request first, so a stale response cannot land after a newer one.
        unsubscribeQuietly(subscription)
        // The symbol is sent with a leading dot, e.g. "DJI" becomes ".DJI". flatMap emits each
        // component separately, map converts each one, and toList gathers them back into one list
        // per page.
        subscription = HttpApiFactory.getQuoteListApi()
                .getUSIndexComponent(".$symbol", 1, page, pageSize)
                .flatMap<UsIndexComponent>(ComponentListExtractor())
                .map<SimpleQuote>(ComponentToQuoteConverter())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<SimpleQuote>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        // Shows the error view on any page, including a failed load-more.
                        view!!.findViewById<ProgressContent>(R.id.progress_content).showError()
                    }

                    override fun onNext(result: List<SimpleQuote>) {
                        // On the first page the list is replaced and scrolled to the top.
                        if (page == 1) {
                            view!!.findViewById<ProgressContent>(R.id.progress_content).showContent()
                            view!!.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
                            adapter.setNewData(result)
                            // For example, 50 items calls loadMoreComplete so scrolling can
                            // request page 2, while 37 or an empty result calls loadMoreEnd and
                            // stops further loads.
                            if (result.size < pageSize) {
                                adapter.loadMoreEnd()
                            } else {
                                adapter.loadMoreComplete()
                            }
                        } else {
                            // Later pages append to the existing rows instead of replacing them.
                            view!!.findViewById<ProgressContent>(R.id.progress_content).showContent()
                            adapter.addData(result)
                            if (result.size < pageSize) {
                                adapter.loadMoreEnd()
                            } else {
                                adapter.loadMoreComplete()
                            }
                        }
                    }
                })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_component_us
    }

    private fun unsubscribeQuietly(subscribe: Subscription?) {
        // Does nothing for a null subscription or one that has already ended.
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    /**
     * Loading is deferred until the fragment is first shown to the user, not done at view
     * creation.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        requestData()
    }

    override fun onDestroyView() {
        // Cancels the request before the view goes, so onNext and onApiError do not run their
        // view!! lookups after destruction.
        unsubscribeQuietly(subscription)
        super.onDestroyView()
    }

    override fun onLoadMoreRequested() {
        // The page advances before the request, so after page 1 has loaded, reaching the footer
        // fetches page 2.
        page++
        requestData()
    }

    private class ComponentListExtractor : Func1<UsIndexComponentResult, Observable<out UsIndexComponent>> {
        override fun call(t: UsIndexComponentResult): Observable<out UsIndexComponent> {
            // The component list sits at result.data.data in the response. Observable.from emits
            // it item by item.
            return Observable.from(t.result.data.data)
        }
    }

    private class ComponentToQuoteConverter : Func1<UsIndexComponent, SimpleQuote> {
        override fun call(component: UsIndexComponent): SimpleQuote {
            // The price goes in as-is, while the change value is preformatted by getFormatProfit.
            return SimpleQuote(component.name, component.symbol, component.market, component.exchange, component.lastPrice, component.getFormatProfit())
        }
    }

}
