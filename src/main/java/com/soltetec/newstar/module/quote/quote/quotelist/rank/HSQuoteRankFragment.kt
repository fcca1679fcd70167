/*
 * Shows a paged, sortable quote ranking fetched from the quote list API, with one header cell per
 * column. onCreate picks the active RankSortConfig, optionally from the sortConfig argument.
 * onViewCreated builds the views and loads the first page, and load-more appends later pages by
 * raising currentLimit. Header taps and pull-to-refresh never reload directly: they post
 * ShowFlagEvent(true), which reaches onRefreshEvent only while the fragment is registered on
 * EventBus, between onUserVisible and onUserInvisible. configs and headerViews are matched by
 * index, so both must keep the same order and length, ten entries each.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollOffsetHolder
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.HSHotRankQuote
import com.sina.ggt.httpprovider.data.Result
import kotlinx.android.synthetic.main.fragment_quote_rank_hs.*
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 沪深行情排行
 */
class HSQuoteRankFragment : NBLazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        /**
         * Strips the Result wrapper so subscribers receive only the row list in result.data.
         */
        private object ResultToListMapper : rx.functions.Func1<Result<List<HSHotRankQuote>>, List<HSHotRankQuote>> {
            override fun call(result: Result<List<HSHotRankQuote>>): List<HSHotRankQuote> {
                return result.data
            }
        }
        /**
         * Holds no fragment reference, so it triggers the reload by posting ShowFlagEvent(true),
         * which the visible fragment handles in onRefreshEvent.
         */
        private object RefreshListener : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                EventBus.getDefault().post(ShowFlagEvent(true))
            }
        }
    }

    /**
     * The in-flight rank request; each new request cancels it first, so a stale response cannot
     * overwrite newer data.
     */
    private var subscription: Subscription? = null
    private lateinit var configs: Array<RankSortConfig>
    private lateinit var headerViews: List<TextView>
    private lateinit var adapter: HSQuoteRankAdapter
    private lateinit var currentConfig: RankSortConfig

    override fun getLayoutResource() = R.layout.fragment_quote_rank_hs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate, so sort state survives view recreation while the views are rebuilt in
        // initViews; index i here drives headerViews[i].
        configs = arrayOf(
            RankSortConfig("股票名称", enabled = false),
            RankSortConfig("最新价", true, "price", SortType2.DES, currentLimit = 1),
            RankSortConfig("涨跌幅", true, "percent", currentLimit = 1),
            RankSortConfig("涨跌额", true, "change",  currentLimit = 1),
            RankSortConfig("昨收", true, "prevclose", currentLimit = 1),
            RankSortConfig("今开", true, "open", currentLimit = 1),
            RankSortConfig("最高", true, "high", currentLimit = 1),
            RankSortConfig("最低", true, "low", currentLimit = 1),
            RankSortConfig("成交量(手)", true, "totalVolume", currentLimit = 1),
            RankSortConfig("成交额", true, "totalAmount", currentLimit = 1)
        )
        // With a sortConfig argument, the enabled config whose sortKey matches takes the
        // argument's sortType and every other enabled config is reset to DEFAULT, so the following
        // first() selects the matching column. If no enabled config ends up with a non-default
        // sortType, first() throws NoSuchElementException.
        currentConfig = if (configs.any { it.enabled }) {
            // requireArguments() throws IllegalStateException when the fragment has no arguments
            // at all.
            if (requireArguments().containsKey("sortConfig") && requireArguments().getParcelable<RankSortConfig>("sortConfig") != null) {
                val rankDefaultConfig = requireArguments().getParcelable<RankSortConfig>("sortConfig")
                currentConfig = rankDefaultConfig
                val enableConfig = configs.filter { it.enabled }
                for (rankConfig in enableConfig) {
                    val isCureConfig = rankConfig.sortKey == currentConfig.sortKey
                    rankConfig.sortType = if (isCureConfig) currentConfig.sortType else SortType2.DEFAULT
                }
            }
            configs.first { it.enabled && it.sortType != SortType2.DEFAULT }

        } else {
            configs.first { it.sortType != SortType2.DEFAULT }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        requestRank(showProgress = true)
    }

    override fun onDestroyView() {
        cancelSubscription(subscription)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ScrollOffsetHolder.getInstance().clearInstance()
    }

    /**
     * 全部的头部排序图标更新
     */
    private fun updateHeaderIcons() {
        // Disabled columns such as the name column get no sort icon; enabled ones show default,
        // ascending or descending.
        configs.forEachIndexed { index, rankSortConfig ->
            if (rankSortConfig.enabled) {
                val icon = when (configs[index].sortType) {
                    SortType2.DEFAULT -> R.mipmap.ic_sort_default
                    SortType2.ASC -> R.mipmap.ic_sort_ascending
                    SortType2.DES -> R.mipmap.ic_sort_descending
                }
                headerViews[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }
        }
    }

    private fun requestRank(config: RankSortConfig = currentConfig, showProgress: Boolean = false) {
        if (showProgress) {
            progress_content.showLoadingOverlay()
        }
        // The sort key comes from config, but direction and limits come from currentConfig; every
        // call in this class passes currentConfig, so both are the same object.
        val isAsc = currentConfig.sortType == SortType2.ASC
        cancelSubscription(subscription)
        subscription = HttpApiFactory.getQuoteListApi()
                .getHSHotRank(config.sortKey, if (isAsc) 1 else 0, currentConfig.currentLimit, currentConfig.maxLimit)
                .map(ResultToListMapper)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<HSHotRankQuote>>() {
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        progress_content.showError()
                    }

                    override fun onNext(result: List<HSHotRankQuote>) {
                        progress_content.showContent()
                        // A page equal to defaultLimit is a fresh load: scroll to the top and
                        // replace the rows. Any later page is appended. For example, if maxLimit
                        // were 20, a page of 12 rows ends load-more, while 20 rows lets it ask
                        // again.
                        if (config.currentLimit == config.defaultLimit) {
                            recycler_view.scrollToPosition(0)
                            adapter.setNewData(result)
                            if (result.size < config.maxLimit) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                        } else {
                            adapter.addData(result)
                            if (result.size < config.maxLimit) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                        }
                    }
                })
    }

    override fun onLoadMoreRequested() {
        // currentLimit acts as the page counter: onNext appends every page above defaultLimit
        // instead of replacing.
        currentConfig.currentLimit = currentConfig.currentLimit + 1
        requestRank(currentConfig)
    }

    private fun onRefresh() {
        // 下拉刷新数据的时候清空更多
        currentConfig.resetLimit()
        requestRank()
        // The refresh animation ends at once, without waiting for the response.
        refresh_layout.finishRefresh()
    }

    private fun cancelSubscription(subscribe: Subscription?) {
        subscribe?.let {
            if (!it.isUnsubscribed ) {
                it.unsubscribe()
            }
        }
    }

    fun initViews() {
        progress_content.showLoadingOverlay()
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                requestRank(showProgress = true)
            }

            override fun onEmptyClick() {
            }
        })

        refresh_layout.setRefreshHeader(HeaderRefreshView(requireContext()))
        // Paging is handled by the adapter's own load-more footer, so the refresh layout's
        // load-more stays off.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(RefreshListener)

        headerViews = listOf(tv_name, tv_price, tv_percent, tv_change, tv_prev_close, tv_open, tv_high, tv_low, tv_total_volume, tv_total_amount)

        configs.forEachIndexed { index, rankSortConfig ->
            headerViews[index].text = rankSortConfig.name
            headerViews[index].visibility = View.VISIBLE
            // Each header keeps its own config; the click handler resets the others by name and
            // updates currentConfig.
            headerViews[index].setOnClickListener(SortHeaderClickListener(rankSortConfig, this))
        }
        updateHeaderIcons()

        // 创建使用了一个自己的adapter
        adapter = HSQuoteRankAdapter()
        // Links the adapter to the horizontal scroll view; onUserVisible calls syncScrollPosition
        // on the same adapter.
        adapter.bindScrollView(scroll_view)
        val loadMoreFooterView = LoadMoreFooterView()
        adapter.setLoadMoreView(loadMoreFooterView)
        adapter.setEnableLoadMore(true)
        // When the list nears its end, the adapter calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, recycler_view)
        // Builds a Stock from the tapped row and also passes all loaded rows to the detail screen.
        adapter.clickListener = {
            val stock = Stock()
            stock.name = it.name
            stock.symbol = it.getCode()
            stock.market = it.getExchange()
            stock.exchange = it.getExchange()
            val result = StockListConverter.toStocks(adapter.data)
            context?.startActivity(QuotationDetailActivity.createQuoteIntent(context, stock, result, "market_hushen"))
        }
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view.adapter = adapter
    }

    private class SortHeaderClickListener(private val config: RankSortConfig, private val fragment: HSQuoteRankFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (config.enabled) {
                // Only the tapped column keeps a sort type; all others go back to default before
                // the icons are redrawn.
                config.cycleSortType()
                fragment.configs.filter {it.name != config.name}.forEach {
                    it.resetSort()
                }
                fragment.updateHeaderIcons()
                fragment.currentConfig = config
                // The reload runs through onRefreshEvent, so a tap while the fragment is
                // unregistered changes the icons but fetches nothing.
                EventBus.getDefault().post(ShowFlagEvent(true))
            }
        }
    }

    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        if (event.enabled) {
            onRefresh()
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Registration is paired with onUserVisible; registering an already registered subscriber
        // makes EventBus throw.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
        // adapter is lateinit and is set in initViews, so this must run after the view has been
        // created.
        adapter.syncScrollPosition()
    }
}
