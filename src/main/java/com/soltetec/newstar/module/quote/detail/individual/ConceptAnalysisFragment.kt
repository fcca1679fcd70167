/*
 * Shows the concept plates a stock belongs to, with live quotes for the stocks in each plate. The
 * stock comes from the fragment arguments. While the fragment is visible, requestConcepts fetches
 * the plate list, fills the adapter and subscribes those stocks on the quote socket. Quote updates
 * arrive as EventBus StockItem events while the fragment is resumed; they are filtered against the
 * adapter's market codes and merged into the adapter. EventBus registration and the socket
 * subscription follow onResume and onPause, the HTTP request is cancelled in onDestroyView, and
 * ProgressContent switches between loading, error, empty and content states.
 */
package com.soltetec.newstar.module.quote.detail.individual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.ngt.quotation.data.Quotation
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.adapter.ConceptAnalysisAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankActivity
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.StockBkList
import kotlinx.android.synthetic.main.fragment_concept_analysis.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class ConceptAnalysisFragment : NBBaseFragment<DisposablePresenter<*, *>>(), ConceptAnalysisAdapter.ConceptClickListener {

    private var conceptAdapter: ConceptAnalysisAdapter? = null
    private var quotation: Quotation? = null
    /**
     * Pending plate request, cancelled before each new request and in onDestroyView.
     */
    private var plateSubscription: rx.Subscription? = null
    /**
     * Current socket subscription, cancelled before resubscribing and on pause.
     */
    private var quoteSubscription: SubscriberRegistry? = null
    /**
     * Cached adapter market codes used to filter quote events; reset to null when new concepts
     * load.
     */
    private var stockCodes: List<String>? = null

    private fun initRecyclerView() {
        recycler_view?.layoutManager = LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.VERTICAL }
        conceptAdapter = ConceptAnalysisAdapter(this)
        conceptAdapter?.setClickListener(this)
        recycler_view?.adapter = conceptAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_concept_analysis, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelRequest()
    }

    /**
     * Pairs with onResume, so events and socket quotes stop while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        unsubscribeQuotes()
    }

    @Subscribe
    fun onQuotationEvent(event: StockItem) {
        event.stock ?: return

        // The cache is filled lazily on the first event after a load; the !! needs
        // initRecyclerView to have run.
        if (stockCodes == null) {
            stockCodes = conceptAdapter!!.getMarketCodes()
        }
        stockCodes?.let {
            if (it.isEmpty()) return
            val marketCode = event.stock.marketCode
            // A code matches only if the list holds it fully lower-cased or fully upper-cased; a
            // mixed-case stored code never matches.
            if (!it.contains(marketCode.toLowerCase()) && !it.contains(marketCode.toUpperCase())) {
                return
            }
        } ?: return
        // The quotation is merged even when hidden, but a redraw is scheduled only while visible.
        StockConverter.updateQuotation(event.stock, null)?.let {
            conceptAdapter!!.updateQuotation(it)
            if (userVisibleHint) {
                conceptAdapter!!.scheduleRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        subscribeQuotes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the stock put there by newInstance; it may be null, and then requestConcepts
        // returns early with the loading overlay left showing.
        quotation = arguments?.getParcelable("key_stock_data")
        initRecyclerView()
        progress_content?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                showLoading()
                requestConcepts()
            }

            override fun onEmptyClick() {
                // Do nothing.
            }
        })
        // Loads at once only if already visible; otherwise setUserVisibleHint starts the first
        // load.
        if (userVisibleHint) {
            showLoading()
            requestConcepts()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check skips calls made before onViewCreated, when the adapter and progress view
        // don't exist yet; every change to visible reloads the concepts.
        if (isVisibleToUser && view != null) {
            conceptAdapter?.let {
                if (it.itemCount != 0) {
                    it.notifyDataSetChanged()
                }
            }
            showLoading()
            requestConcepts()
        }
    }

    /**
     * 获取概念题材
     */
    private fun requestConcepts() {
        if (StringUtils.isEmpty(quotation?.code) || StringUtils.isEmpty(quotation?.market)) {
            return
        }
        // The previous request is cancelled so that a late response cannot overwrite a newer one.
        cancelRequest()

        // The key is the code, a dot and the upper-cased market; for example code 600000 with
        // market sh gives 600000.SH.
        val request = HttpApiFactory.getQuoteSectorApi().getStockPlateTop("${quotation!!.code}.${quotation!!.market.toUpperCase()}")
        plateSubscription = request
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<List<StockBkList>>>() {

                    override fun onApiError(exception: NBApiException) {
                        super.onApiError(exception)
                        showError()
                    }

                    override fun onNext(stockThemeListResult: Result<List<StockBkList>>?) {
                        // A successful result with a non-empty list fills the view, success with
                        // null or empty data shows the empty state, and a null or failed result
                        // shows the error state.
                        if (stockThemeListResult != null && stockThemeListResult.isNewSuccess) {
                            if (stockThemeListResult.data?.isNotEmpty() == true) {
                                onConceptsLoaded(stockThemeListResult.data)
                            } else {
                                showEmpty()
                            }
                        } else {
                            showError()
                        }
                    }
                })
    }

    private fun onConceptsLoaded(data: List<StockBkList>) {
        // Clearing the cache makes onQuotationEvent rebuild it from the new data.
        stockCodes = null
        conceptAdapter!!.setData(data)
        if (userVisibleHint) {
            conceptAdapter!!.notifyDataSetChanged()
        }
        // subscribeQuotes checks visibility itself, so a hidden fragment subscribes nothing here.
        subscribeQuotes()
        updateProgressState()
    }

    private fun updateProgressState() {
        // A null adapter counts as zero items.
        if ((conceptAdapter?.itemCount ?: 0) == 0) {
            progress_content?.showEmpty()
        } else {
            progress_content?.showContent()
        }
    }

    private fun subscribeQuotes() {
        // Only subscribe when current fragment visible to user.
        if (!userVisibleHint) {
            return
        }
        // Nothing is subscribed when there are no codes or none of them parse to stocks.
        val codes = conceptAdapter!!.getMarketCodes() ?: return
        if (codes.isEmpty()) {
            return
        }
        // Parse codes to stock.
        val stocks = StockConverter.parseStocks(codes)
        if (stocks.isEmpty()) {
            return
        }
        // The old subscription is cancelled only right before a new one replaces it.
        unsubscribeQuotes()
        quoteSubscription = QuoteSocketHelper.subscribe(stocks)
    }

    /**
     * 清除行情请求。
     */
    private fun unsubscribeQuotes() {
        quoteSubscription?.let {
            it.cancelAll()
        }
    }

    /**
     * Cancel the concept request.
     */
    private fun cancelRequest() {
        plateSubscription?.unsubscribe()
    }

    private fun showError() {
        progress_content?.showError()
    }

    private fun showLoading() {
        progress_content?.showLoadingOverlay()
    }

    private fun showEmpty() {
        progress_content?.showEmpty()
    }

    override fun onStockSelected(stock: Quotation) {
        activity?.let {
            // The selected stock is converted and opened on the detail page, with
            // stockpage_bankuai passed as the source.
            val intent = QuotationDetailActivity.createParcelableIntent(it,
                    StockConverter.fromQuotation(stock), "stockpage_bankuai")
            it.startActivity(intent)
        }
    }

    override fun onMoreSelected(theme: StockBkList?) {
        theme ?: return
        val activity = activity ?: return
        // Opens the plate's component ranking, passing the plate Name as title and its Code as
        // extra.
        activity.startActivity<QuoteRankActivity>("title" to theme.Name,
                "rankPage" to QuoteRankPage.BK_PLATE_COMPONENT,
                "extra" to theme.Code,
                "source" to "click_more_pankou_tab")
    }

    companion object {
        /**
         * 创建概念题材Fragment
         */
        @JvmStatic
        fun newInstance(stock: Quotation?): ConceptAnalysisFragment {
            val fragment = ConceptAnalysisFragment()
            val arguments = Bundle()
            arguments.putParcelable("key_stock_data", stock)
            fragment.arguments = arguments
            return fragment
        }
    }

}
