/*
 * Shows a list of quotes related to the symbol passed in the fragment arguments, and opens the
 * quote detail screen when a row is tapped. onViewCreated runs initViews, which reads the symbol,
 * shows a loading overlay, wires empty/error taps to reload and attaches the adapter. The first
 * time the fragment becomes visible, loadRelatedStocks fetches the list, maps each item to a
 * SimpleQuote and fills the adapter on the main thread. One subscription field is shared: it is
 * cancelled before each reload and in onDestroyView.
 */
package com.soltetec.newstar.module.quote.detail.hkus

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.QuoteListRankAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.GZStock
import com.sina.ggt.httpprovider.data.GZStockResult
import com.sina.ggt.httpprovider.data.Result
import kotlinx.android.synthetic.main.fragment_quote_releated_us.*
import rx.Observable
import rx.Subscription
import rx.functions.Func1
import rx.android.schedulers.AndroidSchedulers
/**
 * Function:关联详情fragment
 */
class UsQuoteRelatedFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private lateinit var symbol: String

    private lateinit var adapter: QuoteListRankAdapter

    private var subscription: Subscription? = null

    /**
     * Emits each entry of the response's data.list on its own so each can be mapped separately;
     * toList in the chain gathers them back into one list.
     */
    private object StockListMapper : Func1<Result<GZStockResult>, Observable<out GZStock>> {
        override fun call(t: Result<GZStockResult>): Observable<out GZStock> {
            return Observable.from(t.data.list)
        }
    }

    private object StockToQuoteMapper : Func1<GZStock, SimpleQuote> {
        override fun call(t: GZStock): SimpleQuote {
            // The last column takes the stock's formatted profit rather than a raw number.
            return SimpleQuote(t.name, t.code, t.market, t.exchange, t.lastPrice, t.getFormatProfit())
        }
    }

    private fun loadRelatedStocks() {
        // Drop any earlier request first, so AndroidSchedulers retry from the empty or error view cannot leave two
        // responses racing to fill the adapter.
        cancelSubscription(subscription)
        // The request key is the lowercased symbol plus ".etf", so "SPY" becomes "spy.etf". toList
        // emits once, after the stream completes, so onNext runs a single time with the whole
        // list, or an empty list when data.list has no entries. observeOn keeps the adapter and
        // view updates on the main thread.
        subscription = HttpApiFactory.getQuoteListApi().getGZStock("${symbol.toLowerCase()}.etf", 1).flatMap(StockListMapper).map(StockToQuoteMapper).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<List<SimpleQuote>>() {
            override fun onNext(list: List<SimpleQuote>) {
                adapter.setNewData(list)
                if(list.isEmpty()){
                    progress_content.showEmpty()
                }else{
                    progress_content.showContent()
                }
            }

            // The super call runs first; the error view then offers a tap that calls
            // loadRelatedStocks again.
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                progress_content.showError()
            }


        })
    }

    private fun initViews() {
        // Requires AndroidSchedulers non-null "symbol" argument; it must be set here before any load, since the
        // load reads it.
        symbol = arguments!!.getString("symbol")!!
        progress_content.showLoadingOverlay()
        progress_content
            .setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
                override fun onEmptyClick() {
                    loadRelatedStocks()
                }

                override fun onErrorClick() {
                    loadRelatedStocks()
                }
            })
        // A tapped row becomes a Stock with only name, symbol (taken from code), market and
        // exchange set, and the detail screen is opened with "other" as its third argument.
        adapter = QuoteListRankAdapter().apply {
            clickListener = { simpleQuote, _ ->
                val stock = Stock().apply {
                    name = simpleQuote.name
                    symbol = simpleQuote.code
                    market = simpleQuote.market
                    exchange = simpleQuote.exchange
                }
                context!!.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, "other"))
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(context!!)
        recycler_view.adapter = adapter

    }

    /**
     * Null-tolerant: a null subscription or one already unsubscribed is left alone.
     */
    private fun cancelSubscription(subscribe: Subscription?) {
        subscribe?.let {
            if (!it.isUnsubscribed)
                it.unsubscribe()
        }
    }

    /**
     * Loading waits until the first time the user sees the fragment, so a fragment that is never
     * shown sends no request.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        loadRelatedStocks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_releated_us
    }

    override fun onDestroyView() {
        // Cancelling before the view is torn down stops a late response from calling
        // progress_content or the adapter after the views are gone.
        cancelSubscription(subscription)
        super.onDestroyView()
    }

}
