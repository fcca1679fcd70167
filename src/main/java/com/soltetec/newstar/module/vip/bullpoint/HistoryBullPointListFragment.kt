/*
 * Shows a refreshable list of historical bull-point stocks for the time passed in the arguments,
 * with a progress, empty or error state for each load result. Loading goes through the presenter,
 * which calls back showHistoryList, showEmpty or showHistoryError. On success the fragment marks
 * watchlist stocks and subscribes live quotes over the socket; while the page is visible, EventBus
 * price events update the rows. Taps open a quote page or add the stock to the watchlist. An
 * adapter observer shows a risk note inline when the list leaves enough blank space, and otherwise
 * as a list footer.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.model.LocationType
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.getCompatDrawable
import com.soltetec.android.kotlin.ext.getCompatString
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.android.kotlin.ext.toLongOrZero
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.format.FastClickGuard
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.base.utils.CustomToast
import com.soltetec.newstar.databinding.FragmentHistoryBullPointListBinding
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.luck.picture.lib.tools.ScreenUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.vip.HistoryBullPointStockBean
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Setup order matters: onViewCreated builds the views, listeners and observer, and the first load
 * waits for onFirstUserVisible.
 */
class HistoryBullPointListFragment : BaseMVPViewBindingFragment<HistoryBullPointPresenter, FragmentHistoryBullPointListBinding>(), HistoryBullPointView {

    /**
     * Stays null only when arguments are null, because Bundle.getLong returns 0 for a missing key;
     * loadStockData uses the current time when it is null.
     */
    private var currentTimeMillis: Long? = null
    private lateinit var stockAdapter: HistoryBullPointStockListAdapter
    private lateinit var footerView: View
    /**
     * Gates onIndexEvent so price pushes only reach the adapter while the page is shown.
     */
    private var userVisible: Boolean = false
    /**
     * Holds the live socket registration so it can be cancelled before a new one is made and when
     * the page is hidden.
     */
    private var quoteSubscription: SubscriberRegistry? = null
    /**
     * Starts descending and is reset to descending on every load.
     */
    private var sortType: SortType2 = SortType2.DES

    companion object {
        fun newInstance(currentTimeMillis: Long) = HistoryBullPointListFragment().apply {
            arguments = Bundle().apply {
                putLong("current_time_millis", currentTimeMillis)
            }
        }
    }

    /**
     * 标记自选股状态
     */
    private fun markOptionalStocks(stockList: List<HistoryBullPointStockBean>): List<HistoryBullPointStockBean> {
        return stockList.map {
            // The watchlist key is the lowercased market followed by the symbol, e.g. market "SH"
            // and symbol "600000" give "sh600000".
            val symbol = it.market?.lowercase(Locale.ROOT) + it.symbol
            // apply changes each bean in place, so the returned list holds the same objects as the
            // input.
            it.apply { isOptional = OptionalStockManager.isOptionalCode(symbol) }
        }
    }

    private fun FragmentHistoryBullPointListBinding.bindListeners() {
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadStockData()
            }
        })

        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {
                // Both retry paths show the spinner first, so the next presenter callback replaces
                // it.
                progressContent.showProgress()
                loadStockData()
            }

            override fun onErrorClick() {
                progressContent.showProgress()
                loadStockData()
            }
        })

        stockAdapter.setOnItemClickListener { adapter, _, position ->
            if (!FastClickGuard.isFastClick()) {
                // A row that is not a HistoryBullPointStockBean yields a Stock with null name,
                // symbol and market.
                val stockBean = adapter?.data?.get(position) as? HistoryBullPointStockBean
                val stock = Stock().apply {
                    name = stockBean?.name
                    symbol = stockBean?.symbol
                    market = stockBean?.market
                }
                val intent = QuotationDetailActivity.createLocatedIntent(context, stock, "ndjjhistory", LocationType.NDJJHISTORY)
                context?.startActivity(intent)
            }
        }

        // Unlike the row click, this copies the exchange too and has no fast-click guard; the icon
        // and its container both add to the watchlist.
        stockAdapter.setOnItemChildClickListener { _, view, position ->
            val stockBean = stockAdapter.data[position] as HistoryBullPointStockBean
            val stock = Stock().apply {
                name = stockBean.name
                symbol = stockBean.symbol
                exchange = stockBean.exchange
                market = stockBean.market
            }
            when(view?.id) {
                R.id.iv_add_optional,
                R.id.ll_option_container -> {
                    addOptionalStock(stock)
                }
            }
        }
    }

    /**
     * 加载历史牛点数据
     */
    private fun loadStockData() {
        // The sort control goes back to descending because the list is about to be replaced.
        updateSortIcon(SortType2.DES, R.mipmap.ic_sort_descending)

        presenter.loadHistoryBullPoints(currentTimeMillis ?: System.currentTimeMillis())
    }

    private fun updateSortIcon(type: SortType2, iconRes: Int) {
        sortType = type
        mViewBinding.tvUpDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
    }

    private fun FragmentHistoryBullPointListBinding.initView() {
        progressContent.showProgress()
        progressContent.setEmptyText(progressContent.context?.getCompatString(R.string.no_stock_reminder))

        // Inflated once and reused; FooterUpdateRunnable only attaches or detaches this view.
        footerView = rvStock.inflate2(R.layout.layout_bull_risk_info)

        stockAdapter = HistoryBullPointStockListAdapter()

        rvStock.adapter = stockAdapter

        context?.let {
            smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(it, HistoryBullPointListFragment::class.java.simpleName))
        }

        // changeSort runs first so the adapter sorts by the newly chosen direction.
        mViewBinding.tvUpDown.setOnClickListener {
            changeSort()
            stockAdapter.sortByPercent(sortType)
        }
        updateSortIcon(SortType2.DES, R.mipmap.ic_sort_descending)
    }

    private fun subscribeQuotes(fdStocks: List<HistoryBullPointStockBean>?) {
        val list = mutableListOf<Stock>()
        if (!fdStocks.isNullOrEmpty()) {
            for (stockBean in fdStocks) {
                // Stocks with a positive bearTradingDay are not subscribed; toLongOrZero makes a
                // missing or non-numeric value 0, so e.g. "3" is skipped and null is subscribed.
                if (stockBean.bearTradingDay.toLongOrZero() > 0) {
                    continue
                }
                val stock =  Stock().apply {
                    market = stockBean.market
                    symbol = stockBean.symbol
                    name = stockBean.name
                }
                list.add(stock)
            }

            // Runs only for a non-empty input, so a null or empty list leaves the earlier
            // subscription active.
            quoteSubscription?.cancelAll()

            quoteSubscription = QuoteSocketHelper.subscribe(list)
        }
    }

    /**
     * Recomputes footer placement after each full data-set change notification from the adapter.
     */
    inner class FooterAdjustObserver : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            super.onChanged()
            // Skips the work once the host activity is gone, so views are not touched after
            // teardown.
            if (ActivityStateUtil.isActivityGone(activity)) {
                return
            }
            val screenHeight = ScreenUtils.getScreenHeight(context)
            val binding = mViewBinding
            // Posting defers the check until the RecyclerView has laid out the new rows, so the
            // scroll range reflects them.
            binding.rvStock.post(FooterUpdateRunnable(binding, this, screenHeight))
        }

        inner class FooterUpdateRunnable(
            private val binding: FragmentHistoryBullPointListBinding,
            private val observer: FooterAdjustObserver,
            private val screenHeight: Int
        ) : Runnable {

            override fun run() {
                // 判断列表是否有空白
                val visible = screenHeight - binding.rvStock.computeVerticalScrollRange() - 151.dp2px() >= 104.dp2px()
                binding.tvRiskDes.setVisibleOrGone(visible)
                if (visible) {
                    // The count checks keep the single footer from being added twice or removed
                    // when absent.
                    if (stockAdapter.footerLayoutCount > 0) {
                        stockAdapter.removeAllFooterView()
                    }
                } else {
                    if (stockAdapter.footerLayoutCount == 0) {
                        stockAdapter.addFooterView(footerView)
                    }
                }
            }

        }

    }

    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
        // The adapter is lateinit, so visibility before initView has run skips resubscribing.
        if (::stockAdapter.isInitialized) {
            subscribeQuotes(stockAdapter.data.filterIsInstance<HistoryBullPointStockBean>())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentTimeMillis = arguments?.getLong("current_time_millis")
        mViewBinding.initView()
        mViewBinding.bindListeners()
        // Must follow initView, which creates stockAdapter.
        registerDataObserver()

        // EventBus throws on a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun registerDataObserver() {
        stockAdapter.registerAdapterDataObserver(FooterAdjustObserver())
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The first load waits until the page is first shown, not view creation.
        loadStockData()
    }

    override fun showEmpty() {
        mViewBinding.smartRefreshLayout.finishRefresh()
        mViewBinding.progressContent.showEmpty()
    }

    override fun showHistoryList(stockList: List<HistoryBullPointStockBean>) {
        mViewBinding.smartRefreshLayout.finishRefresh()
        mViewBinding.progressContent.showContent()

        // The subscription is built from the unmarked list; marking only sets isOptional.
        subscribeQuotes(stockList)

        // Replacing the data notifies FooterAdjustObserver, which rechecks the footer.
        stockAdapter.setNewData(markOptionalStocks(stockList))
    }

    /**
     * 修改排序
     */
    private fun changeSort() {
        // DES and ASC alternate on each tap; values other than these and DEFAULT leave the sort
        // unchanged.
        when(sortType) {
            SortType2.DEFAULT -> updateSortIcon(SortType2.DES, R.mipmap.ic_sort_default)
            SortType2.DES -> updateSortIcon(SortType2.ASC, R.mipmap.ic_sort_ascending)
            SortType2.ASC -> updateSortIcon(SortType2.DES, R.mipmap.ic_sort_descending)
            else -> {}
        }
    }

    override fun showHistoryError() {
        mViewBinding.smartRefreshLayout.finishRefresh()
        mViewBinding.progressContent.showError()
    }

    /**
     * 添加自选股
     */
    private fun addOptionalStock(stock: Stock) {
        context?.let { context ->
            if (UserHelper.getInstance().isLogin) {
                // A stock already in the watchlist is ignored without any toast.
                if (!OptionalStockManager.isOptionalCode(stock.getMarketCode())) {
                    // When the watchlist cannot take more stocks, only a failure toast is shown.
                    if (OptionalStockManager.canAddStock()) {
                        StockExchangeFiller.fillExchange(stock)
                        OptionalStockManager.addStockAndTrack(stock, "ndjjhistory", StockConverter.getStockKey(stock))
                        CustomToast.show(getContext(), "已添加", getContext()?.getCompatDrawable(R.drawable.custom_toast_bg))
                    } else {
                        ToastUtils2.showToast(getContext()?.getString(R.string.add_stock_failed))
                    }
                }
            } else {
                // Logged-out users are sent to login; the cast requires the fragment's context to
                // be an Activity.
                FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIndexEvent(event: StockItem) {
        // Pushes that arrive while hidden are dropped.
        if (!userVisible) {
            return
        }
        val stock = event.stock
        stockAdapter.updateStockPrice(stock)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
        // Quotes stop when the page is hidden. They are subscribed again when the page becomes
        // visible or on the next successful load.
        quoteSubscription?.cancelAll()
    }

    override fun onDestroy() {
        // The custom toast is cancelled before teardown so it does not outlive the page.
        CustomToast.cancel()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createPresenter() = HistoryBullPointPresenter(this)

    override fun createViewBinding(): FragmentHistoryBullPointListBinding {
        return FragmentHistoryBullPointListBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(event: OptionalTag) {
        // A null tag is ignored; otherwise the adapter refreshes its watchlist marks for that tag.
        event.tag?.let { stockAdapter.notifyOptionalChanged(it) }

    }

}
