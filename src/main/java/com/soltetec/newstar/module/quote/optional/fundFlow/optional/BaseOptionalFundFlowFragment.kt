/*
 * Shows a fund-flow ranking for the user's locally saved stocks, sortable by five column headers.
 * Each load reads the local stocks from OptionalStockManager, turns them into request beans and a
 * lookup map, and sends them with the active sort key and rank type; the response fills
 * OptionalFundFlowAdapter. Loads are started by visibility callbacks, pull-to-refresh, header
 * clicks, the error view and EventBus events. A FundFlowShowLoadingEvent(true) is posted before
 * each request and (false) when it ends. Each new request cancels the previous subscription, and
 * item clicks rely on localStockMap as filled by the latest request.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.optional

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowShowLoadingEvent
import com.soltetec.newstar.module.quote.optional.fundFlow.RefreshEvent
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.OptionalFundFlowSortKey
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankType
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.SortKeyToggle
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollOffsetHolder
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.optional.fundFlow.OptionalFundFlowRequestBean
import com.sina.ggt.httpprovider.data.optional.fundFlow.OptionalFundFlowResponseBean
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsStockBean
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_fund_base.*
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BaseOptionalFundFlowFragment : NBLazyFragment<BasePresenter<*, *>>(), View.OnClickListener, OptionalFundFlowAdapter.OptionalFundFlowListener {
    private var optionalAdapter: OptionalFundFlowAdapter? = null
    private var currentSortToggle: SortKeyToggle? = null
    private var subscription: Subscription? = null
    /**
     * Keyed by header view id. toggleSort cycles the clicked entry and resets every other entry.
     */
    private val sortToggles = hashMapOf<Int, SortKeyToggle>()
    /**
     * Key is market + symbol + name, each trimmed and lowercased, e.g. "SH ", "600000", "Abc"
     * gives "sh600000abc". It is filled by buildStockBeans and read by onItemClick.
     */
    private var localStockMap = hashMapOf<String, Stock?>()

    // 是否可见
    private var userVisible = false

    // 是否变化
    private var stockChanged = false

    // 是否加载数据成功
    private var hasData = false

    /**
     * initSortToggles must run first because every load reads currentSortToggle. The registration
     * here is undone in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSortToggles()
        initList()
        initRefresh()
        initProgress()
        EventBus.getDefault().register(this)
    }

    private fun initProgress() {
        optional_news_progress.apply {
            setEmptyImgRes(R.mipmap.empty_logo_no_optional_stock)
            setEmptyText(" ")
            // An empty click opens search; an error click retries with the current sort and no
            // overlay.
            setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
                override fun onEmptyClick() {
                    startActivity(SearchActivity.createIntent(activity!!))
                }

                override fun onErrorClick() {
                    loadData(currentSortToggle, false)
                }
            })
        }
    }

    private fun initList() {
        recycler_view_optional_news?.layoutManager = LinearLayoutManager(activity!!)
        optionalAdapter = OptionalFundFlowAdapter()
        optionalAdapter!!.setListener(this)
        recycler_view_optional_news?.adapter = optionalAdapter
        // onUserVisible later calls syncScrollPosition on this adapter.
        optionalAdapter!!.bindScrollView(scroll_view)
    }

    private fun initRefresh() {
        optional_news_refresh.setRefreshHeader(RefreshLottieHeader(activity!!, TAG))
        // The request carries no page parameters, so the whole list comes in one response.
        optional_news_refresh.setEnableLoadMore(false)
        optional_news_refresh.setOnRefreshListener {
            loadData(currentSortToggle, false)
        }
    }

    private fun initSortToggles() {
        // Starts as main inflow descending. This instance is separate from the map entry for the
        // same header, so currentSortToggle points into the map only after the first header click.
        currentSortToggle = SortKeyToggle(stock_main_inflow_tv, RankType.DES, OptionalFundFlowSortKey.MainIn)
        sortToggles[com.soltetec.uranus.R.id.stock_main_inflow_tv] = SortKeyToggle(stock_main_inflow_tv, RankType.DES, OptionalFundFlowSortKey.MainIn)
        sortToggles[com.soltetec.uranus.R.id.stock_main_outflow_tv] = SortKeyToggle(stock_main_outflow_tv, RankType.DEFAULT, OptionalFundFlowSortKey.MainOut)
        sortToggles[com.soltetec.uranus.R.id.stock_main_net_inflow_tv] = SortKeyToggle(stock_main_net_inflow_tv, RankType.DEFAULT, OptionalFundFlowSortKey.NetMainIn)
        sortToggles[com.soltetec.uranus.R.id.stock_large_single_net_tv] = SortKeyToggle(stock_large_single_net_tv, RankType.DEFAULT, OptionalFundFlowSortKey.NetMaxOrd)
        sortToggles[com.soltetec.uranus.R.id.stock_up_down_percentage_tv] = SortKeyToggle(stock_up_down_percentage_tv, RankType.DEFAULT, OptionalFundFlowSortKey.PlateRate)
        stock_main_inflow_tv.setOnClickListener(this)
        stock_main_outflow_tv.setOnClickListener(this)
        stock_main_net_inflow_tv.setOnClickListener(this)
        stock_large_single_net_tv.setOnClickListener(this)
        stock_up_down_percentage_tv.setOnClickListener(this)
        // Draws the starting icons: descending on main inflow and default on the other four.
        sortToggles.forEach {
            updateSortIcon(it.value.textView, it.value.rankType)
        }
    }

    override fun onItemClick(position: Int) {
        // securityCode and securityName are concatenated and lowercased. The lookup succeeds only
        // when securityCode equals the market plus symbol used to build the map key.
        val item = optionalAdapter?.getItem(position) as OptionalFundFlowResponseBean
        val stockCode: String = "${item.securityCode.trim()}${item.securityName.trim()}"
        // A row with no matching local stock is ignored.
        val stock: Stock = localStockMap[stockCode.lowercase(Locale.getDefault())] ?: return
        val items = optionalAdapter?.items as? List<OptionalFundFlowResponseBean>
        if (items != null) {
            // The detail screen gets the tapped stock and the shown list mapped to local stocks.
            val localStocks: List<Stock> = StockListConverter.matchLocalStocks(items, localStockMap)
            activity?.run {
                startActivity(
                    QuotationDetailActivity.createQuoteIntent(
                        this, stock, localStocks,
                        "optional_other"
                    )
                )
            }
        }
    }

    fun showErrorView() {
        optional_news_progress.showError()
    }

    fun showEmptyView() {
        optional_news_progress.showEmpty()
    }

    fun showContentView() {
        optional_news_progress.showContent()
    }

    /**
     * stockChanged is cleared before the request, so a stock change during the request flags a
     * reload again.
     */
    fun loadData(currentToggle: SortKeyToggle?, showLoadingProgress: Boolean) {
        stockChanged = false
        showLoadingState(showLoadingProgress)
        requestFundFlow(currentToggle)
    }

    /**
     * The overlay appears only when asked for (first visibility or a stock change), but the
     * loading event is always posted.
     */
    fun showLoadingState(showLoadingProgress: Boolean) {
        if(showLoadingProgress) {
            optional_news_progress.showLoadingOverlay()
        }
        EventBus.getDefault().post(FundFlowShowLoadingEvent(true))
    }

    private fun requestFundFlow(currentToggle: SortKeyToggle?) {
        // Cancelling first stops an earlier, slower response from overwriting the result for a
        // newer sort.
        unsubscribe(subscription)
        // Callers pass currentSortToggle, which initSortToggles sets before any load.
        val sortKey = currentToggle!!.optionalFundFlowSortKey.sortKey
        val rankType = currentToggle.rankType.rankType
        // Also refreshes localStockMap as a side effect.
        val stocks: Array<OptionalNewsStockBean> = buildStockBeans()
        val request = OptionalFundFlowRequestBean(sortKey, rankType, stocks)
        subscription = HttpApiFactory.getQuoteListApi().getOptionalFundFlow(request)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<Result<List<OptionalFundFlowResponseBean?>?>?>() {
                // Stops the refresh header and ends loading. The error view appears only if
                // nothing has loaded yet.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    optional_news_refresh.finishRefresh()
                    EventBus.getDefault().post(FundFlowShowLoadingEvent(false))
                    if(!hasData) {
                        showErrorView()
                    }
                }

                override fun onNext(result: Result<List<OptionalFundFlowResponseBean?>?>?) {
                    optional_news_refresh.finishRefresh()
                    EventBus.getDefault().post(FundFlowShowLoadingEvent(false))
                    showContentView()
                    // With non-empty data the list is replaced, and the inline return leaves
                    // onNext. Null or empty data falls through to the empty view without clearing
                    // hasData.
                    result?.data?.takeIf { it.isNotEmpty() }?.run {
                        hasData = true
                        updateList(this)
                        return
                    }
                    notifyAdapterChanged()
                    showEmptyView()
                }
            })
    }

    /**
     * Null entries are dropped, and the list jumps back to the top because the sort may have
     * changed.
     */
    fun updateList(news: List<OptionalFundFlowResponseBean?>) {
        recycler_view_optional_news?.run {
            optionalAdapter?.setItems(news.filterNotNull())
            scrollToPosition(0)
        }
    }

    private fun buildStockBeans(): Array<OptionalNewsStockBean> {
        // Reads the HS market stock file.
        val localStocks = OptionalStockManager.loadStocks(OptionalStockManager.md5(OptionalStockManager.MarketType.HS.dataType),
            OptionalStockManager.getStockFileName())
        // Beans keep the local stock order and carry only market and symbol.
        return Array(localStocks.size) {
            OptionalNewsStockBean().apply {
                localStockMap["${localStocks[it].market.trim().lowercase(Locale.getDefault())}" +
                        "${localStocks[it].symbol.trim().lowercase(Locale.getDefault())}" +
                        localStocks[it].name.trim().lowercase(Locale.getDefault())] = localStocks[it]
                market = localStocks[it].market
                symbol = localStocks[it].symbol
            }
        }
    }

    /**
     * The clicked toggle cycles, all others reset, every icon is redrawn, and the list reloads
     * with the clicked toggle. onClick passes only the five mapped ids.
     */
    private fun toggleSort(viewId: Int) {
        sortToggles[viewId]!!.run {
            cycleRankType()
            sortToggles.forEach { (id, toggle) ->
                if (id != viewId) {
                    toggle.resetRankType()
                }
                updateSortIcon(toggle.textView, toggle.rankType)
            }
            currentSortToggle = sortToggles[viewId]
            loadData(currentSortToggle, false)
        }
    }

    private fun updateSortIcon(textView: TextView, rankType: RankType) {
        val drawable: Drawable = when (rankType) {
            RankType.DEFAULT -> resources.getDrawable(R.mipmap.ic_sort_default)
            RankType.DES -> resources.getDrawable(R.mipmap.ic_sort_descending)
            RankType.ASC -> resources.getDrawable(R.mipmap.ic_sort_ascending)
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(
            0, 0, drawable.minimumWidth,
            drawable.minimumHeight
        )
        textView.setCompoundDrawables(null, null, drawable, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared scroll offset holder when the fragment goes away.
        ScrollOffsetHolder.instance.clearInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling and unregistering here keeps response and event callbacks from touching
        // destroyed views.
        unsubscribe(subscription)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onFundFlowRefreshEvent(fundFlowRefreshEvent: RefreshEvent) {
        if(userVisible) {
            loadData(currentSortToggle, false)
        }
    }

    @Subscribe
    fun optionalStockChangeEvent(optionalStockChangeEvent: OptionalTag) {
        stockChanged = true
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The first visible load shows the loading overlay.
        loadData(currentSortToggle, true)
    }

    /**
     * Re-syncs the list's scroll position, then reloads with the overlay only if the saved stocks
     * changed while hidden.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        optionalAdapter?.syncScrollPosition()
        userVisible = true
        if(stockChanged) {
            loadData(currentSortToggle, true)
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
    }

    override fun onClick(v: View?) {
        // Clicks on any id outside the five headers do nothing.
        when (v!!.id) {
            com.soltetec.uranus.R.id.stock_main_inflow_tv, com.soltetec.uranus.R.id.stock_main_outflow_tv, com.soltetec.uranus.R.id.stock_main_net_inflow_tv,
            com.soltetec.uranus.R.id.stock_large_single_net_tv, com.soltetec.uranus.R.id.stock_up_down_percentage_tv -> toggleSort(v.id)
        }
    }

    private fun unsubscribe(subscribe: Subscription?) {
        // Safe to call with null or an already finished subscription.
        if (null != subscribe && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_fund_base, container, false)
        return rootView
    }

    /**
     * Used when a response has no rows, before the empty view is shown.
     */
    fun notifyAdapterChanged() {
        optionalAdapter?.notifyChanged()
    }

    companion object {
        private val TAG = "BaseOptionalFundFlowFragment"
    }
}
