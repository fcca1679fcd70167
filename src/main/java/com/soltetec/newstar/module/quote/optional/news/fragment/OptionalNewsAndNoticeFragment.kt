/*
 * Shows news and announcements for the user's first ten watchlist stocks, with a presenter calling
 * back through the view interface to fill, append, empty or fail the list. The isUserVisible and
 * isResumed flags gate every refresh and load-more, so requests go out only while the page is both
 * shown and resumed. On becoming visible it reloads the watchlist, requests a first page when
 * updateOptionalStocks reports a change, registers for bus events and subscribes quotes for those
 * stocks; becoming invisible undoes the registration and subscription. Scrolling near the end asks
 * for the next page, and item clicks find the matching watchlist stock before opening a stock or
 * article screen.
 */
package com.soltetec.newstar.module.quote.optional.news.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.model.ModelHelper
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagHolder
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.news.OptionalNewsActivity
import com.soltetec.newstar.module.quote.optional.news.adapter.OptionalNewsAdapter
import com.soltetec.newstar.module.quote.optional.news.adapter.OptionalNewsAdapter.OptionalNewsAndNoticeListener
import com.soltetec.newstar.module.quote.optional.news.presenter.OptionalNewsPresenter
import com.soltetec.newstar.module.quote.optional.news.view.OptionalNewsView
import com.soltetec.newstar.module.showOptionalNewsToast
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_optional_news_notice.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自选股资讯/公告
 */
@NBSInstrumented
class OptionalNewsAndNoticeFragment : BaseSubscribeFragment<OptionalNewsPresenter>(), OptionalNewsView, OptionalNewsAndNoticeListener {

    /**
     * Cap used by getTopOptionalStocks, so firstTenOptionalStocks never holds more than this many
     * stocks.
     */
    private val maxStockSize = 10
    /**
     * Type id read from arguments; it is handed to the adapter and compared with NewsType values
     * to pick which news types to request.
     */
    private var newsType = -1
    /**
     * A value of 2 turns on placeholder rows at first show, bases the toast on isHomeFlowToTop and
     * hides the progress overlay on the visibility-driven request; newInstance defaults it to 1.
     */
    private var newsTypeFrom: Int? = null
    /**
     * Origin string from KEY_TYPE_FROM, used only to choose the source value sent with click
     * analytics.
     */
    private var newsFrom = ""
    private var newsAdapter: OptionalNewsAdapter? = null

    /**
     * While true, appendNews drops incoming pages and the scroll listener stops triggering once
     * the list has 21 or more rows.
     */
    private var isLoadMoreLocked: Boolean = false
    /**
     * Set when the scroll listener fires a load-more and cleared only in stopLoading, so a second
     * trigger cannot start before the current request ends.
     */
    private var isLoadingMore: Boolean = false
    private var isUserVisible: Boolean = false
    private var isResumed: Boolean = false
    /**
     * Last value delivered by the sticky FlagHolder event; decides the toast in showFirstPage when
     * newsTypeFrom is 2.
     */
    private var isHomeFlowToTop: Boolean = false
    /**
     * Set in onFirstUserVisible and cleared at the end of onUserVisible, so only the request made
     * on the first show passes isFirstIn as true.
     */
    private var isFirstVisible: Boolean = false

    /**
     * 前十只自选股
     */
    private var firstTenOptionalStocks: ArrayList<Stock> = arrayListOf()

    companion object {
        private val TAG = "OptionalNewsAndNoticeFragment"

        val KEY_TYPE_NAME = "TYPE_NAME"
        val KEY_TYPE_FROM = "TYPE_FROM"

        // Packs the type id, the origin number (default 1) and the origin string into arguments
        // that readArguments reads back in onCreateView.
        fun newInstance(optionalNewsType: NewsType, type: String, newsFrom: Int = 1): OptionalNewsAndNoticeFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE_NAME, optionalNewsType.newsType)
            // This literal key must stay identical to the one in readArguments, since it is not
            // shared through a constant.
            bundle.putInt("news_type_from", newsFrom)
            bundle.putString(KEY_TYPE_FROM, type)
            val fragment = OptionalNewsAndNoticeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Does nothing unless the page is both visible and resumed; a forced call reloads the first
     * page, otherwise the presenter loads the next page.
     */
    private fun refreshIfVisible(isForceRefresh: Boolean, isShowProgress: Boolean) {
        if (isUserVisible && isResumed) {
            if (isForceRefresh) {
                requestNews(false, isShowProgress)
            } else {
                presenter.loadMore()
            }
        }
    }

    private fun readArguments() {
        // The -1 fallback applies only when no arguments bundle is set at all.
        newsType = arguments?.getInt(KEY_TYPE_NAME) ?: -1
        newsTypeFrom = arguments?.getInt("news_type_from", 1)
        newsFrom = arguments?.getString(KEY_TYPE_FROM) ?: ""
    }

    /**
     * Fills the list with ten references to one empty bean and sets the adapter's isLoading flag;
     * showFirstPage later clears the flag and replaces these rows with real data.
     */
    private fun showPlaceholderData() {
        if (newsTypeFrom != 2) {
            return
        }
        val stockItem = OptionalNewsReponseListBean.StockBean()
        val item = OptionalNewsReponseListBean().apply {
            stock = stockItem
        }
        newsAdapter?.apply {
            isLoading = true
            replaceNews(listOf(item, item, item, item, item, item, item, item, item, item))
        }
    }

    private fun requestNews(isFirstIn: Boolean, isShowProgress: Boolean) {
        presenter.refresh(isFirstIn, isShowProgress)
    }

    /**
     * autoRefresh on the refresh layout starts the pull-refresh header, whose listener from
     * initRefreshLayout then calls refreshIfVisible(true, false).
     */
    private fun scrollToTopAndRefresh() {
        if (isUserVisible && isResumed) {
            recycler_view_optional_news?.scrollToPosition(0)
            optional_news_refresh?.autoRefresh()
        }
    }

    private fun resetLoadingMore() {
        this.isLoadingMore = false
    }

    /**
     * Returns whether the watchlist changed and always replaces the cached list with the fresh
     * one; for example old [sh600000, sz000001] against new [SH600000, sz000002] gives true
     * because sz000002 is not in the map, while the same codes in another order give false.
     */
    private fun updateOptionalStocks(): Boolean {
        val recordStock = hashMapOf<String, Stock>()
        for (i in 0 until firstTenOptionalStocks.size) {
            // Keys are lowercased so that the comparison below ignores letter case in market
            // codes.
            recordStock.put(firstTenOptionalStocks[i].marketCode.toLowerCase(), firstTenOptionalStocks[i])
        }

        val newData = getTopOptionalStocks()
        var isUpdate = true
        // Any empty list or a size difference keeps isUpdate true, so those cases always count as
        // a change.
        if (newData.isNotEmpty() && firstTenOptionalStocks.isNotEmpty() && newData.size == firstTenOptionalStocks.size) {
            isUpdate = newData.any { recordStock[it.marketCode.toLowerCase()] == null }
        }
        firstTenOptionalStocks.apply {
            clear()
            addAll(newData)
        }
        return isUpdate
    }

    /**
     * Sends one click event with the article id; the source value depends only on whether newsFrom
     * equals the given literal.
     */
    private fun trackNewsClick(data: OptionalNewsReponseListBean) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("view_article")
                .withParam("news_id", data.news_id)
                .withParam("source", if ("ZIXUAN" == newsFrom) "optional_zixun" else "headline_optional")
                .track()
    }

    /**
     * Loads the stored watchlist for the all-markets key and copies it in order up to
     * maxStockSize; 25 stored stocks yield the first 10, 3 stored stocks yield all 3.
     */
    private fun getTopOptionalStocks(): ArrayList<Stock> {
        val stocks = arrayListOf<Stock>()
        val stockArray = OptionalStockManager.loadStocks(
            OptionalStockManager.md5(OptionalStockManager.MarketType.ALL.dataType),
            OptionalStockManager.getStockFileName()
        )!!
        for (i in 0 until stockArray.size) {
            stocks.add(stockArray[i])
            if (stocks.size == maxStockSize) {
                break
            }
        }
        return stocks
    }

    /**
     * The load-more footer lives inside a list row, so this returns null whenever that row is not
     * currently attached; callers null-check it.
     */
    private fun getLoadMoreView(): LinearLayout? {
        return recycler_view_optional_news?.findViewById(R.id.load_more_with_loading)
    }

    /**
     * Same lookup for the no-more footer row; it is null while that row is off screen or not
     * bound.
     */
    private fun getNoMoreView(): LinearLayout? {
        return recycler_view_optional_news?.findViewById(R.id.ll_no_more_container)
    }

    /**
     * Tapping the error state retries with the progress overlay shown; tapping the empty state
     * does nothing.
     */
    private fun initProgressContent() {
        optional_news_progress.setEmptyText("您尚未添加自选股或暂无相关资讯")
        optional_news_progress.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                refreshIfVisible(true, true)
            }

            override fun onEmptyClick() {
            }
        })
    }

    private fun initRecyclerView() {
        recycler_view_optional_news?.layoutManager = LinearLayoutManager(requireActivity())
        newsAdapter = OptionalNewsAdapter(newsType)
        recycler_view_optional_news?.adapter = newsAdapter
        newsAdapter?.setListener(this)
        // Paging is driven here rather than by the refresh layout, whose own load-more is disabled
        // in initRefreshLayout.
        recycler_view_optional_news.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The view can be gone after the fragment's view is destroyed, so the listener
                // quietly returns.
                val loadmore = recycler_view_optional_news ?: return
                val mAdapter = loadmore.adapter ?: return
                if (isLoadingMore) {
                    return
                }
                if (mAdapter.itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) { // 是否加载了数据 && 滚动已停止
                    // Only with isLoadMoreLocked set: once 21 or more rows exist, no further pages
                    // are requested.
                    if (isLoadMoreLocked && mAdapter.itemCount >= 21) {
                        return
                    }
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // Triggers within two rows of the end; with 20 rows, last visible index 18
                    // gives 2 and requests a page, index 17 gives 3 and does not.
                    if (mAdapter.itemCount - lastVisiblePosition <= 2) {
                        // No request while the adapter still reports loading, yet isLoadingMore is
                        // set either way, so further triggers wait until stopLoading clears it.
                        if (newsAdapter?.isLoading != true) {
                            refreshIfVisible(false, false)
                        }
                        isLoadingMore = true
                    }
                }
            }
        })
    }

    /**
     * Pull-to-refresh reloads the first page without the progress overlay.
     */
    private fun initRefreshLayout() {
        optional_news_refresh.apply {
            setRefreshHeader(RefreshLottieHeader(requireActivity(), TAG))
            setEnableLoadMore(false)
            setOnRefreshListener {
                refreshIfVisible(true, false)
            }
        }
    }

    /**
     * Parses the bean's trimmed type string as an integer; the notice-only id opens a report page,
     * the news-and-notice id opens a news page, and any other value opens nothing.
     */
    private fun openNewsDetail(bean: OptionalNewsReponseListBean, stock: Stock) {
        trackNewsClick(bean)
        val type = bean.type.trim().toInt()
        when (type) {
            NewsType.ONLY_OPTIONAL_NOTICE.newsType -> activity?.startActivity(
                WebViewIntentHelper.stockReportIntent(requireActivity(), bean, stock)
            )

            NewsType.OPTIONAL_NEWS_AND_NOTICE.newsType -> activity?.startActivity(
                WebViewIntentHelper.stockNewsIntent(activity, bean, stock)
            )
        }
    }

    /**
     * Picks the analytics source from the host activity, then converts OTC codes with toUSIndex
     * and HK codes with toHKIndex before opening the quote detail screen.
     */
    private fun openStockDetail(stock: Stock, type: JumpType) {
        val activity = activity ?: return
        var target: Parcelable = stock
        val from = when {
            activity is MainActivity -> {
                "headline_optional"
            }
            activity is OptionalNewsActivity -> {
                "optional_other"
            }
            else -> {
                "headline_optional"
            }
        }
        if (StockConverter.isOtcCode(stock.marketCode)) {
            target = StockConverter.toUSIndex(stock)
        } else if (StockConverter.isHkCode(stock.marketCode)) {
            target = StockConverter.toHKIndex(stock)
        }
        activity.startActivity(QuotationDetailActivity.createParcelableIntent(activity, target, from))
    }

    override fun showEmpty() {
        newsAdapter?.refresh()
    }

    /**
     * Bus events arrive only while registered, which onUserVisible and onUserInvisible limit to
     * the time the page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeadlineRefreshEvent(@Suppress("UNUSED_PARAMETER") event: NewsRefreshEvent) {
        scrollToTopAndRefresh()
    }

    /**
     * Being sticky, the last posted FlagHolder is also delivered right when the fragment
     * registers; a null holder counts as disabled.
     */
    @Subscribe(sticky = true)
    fun homeFlowToTopEvent(flagHolder: FlagHolder?) {
        isHomeFlowToTop = flagHolder?.enabled ?: false
    }

    /**
     * Without a thread mode this runs on the posting thread; an enabled flag runs the animated
     * pull refresh, otherwise the first page reloads silently.
     */
    @Subscribe
    fun onHomeFlowRefreshEvent(active: FlagValue?) {
        if (isUserVisible && isResumed) {
            recycler_view_optional_news?.scrollToPosition(0)
            if (active != null && active.enabled) {
                optional_news_refresh?.autoRefresh()
            } else {
                refreshIfVisible(true, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(@Suppress("UNUSED_PARAMETER") event: EmptyModelThree) {
        scrollToTopAndRefresh()
    }

    override fun createPresenter(): OptionalNewsPresenter {
        return OptionalNewsPresenter(ModelHelper(), this)
    }

    override fun showFirstPage(isFirstIn: Boolean, newsList: List<OptionalNewsReponseListBean>) {
        newsAdapter?.isLoading = false
        val recyclerView = recycler_view_optional_news ?: return
        // For origin 2 the toast follows isHomeFlowToTop, otherwise it follows
        // presenter.hasData(); in both cases the new page must be non-empty.
        val isShowToast = newsList.isNotEmpty() && newsAdapter != null && (if (newsTypeFrom == 2) isHomeFlowToTop else presenter?.hasData() == true)
        if (isShowToast) {
            // Runs before replaceNews, so the adapter still holds the previous rows when the toast
            // is built.
            showOptionalNewsToast(context, newsAdapter!!, newsList)
        }
        newsAdapter?.replaceNews(newsList)
        recyclerView.scrollToPosition(0)
        // 主动更新一下列表更新相应的涨跌幅
        updateStocks(firstTenOptionalStocks)
        // Pushes the cached stocks into the adapter after updateStocks so rows can show current
        // price changes.
        notifyAdapter()
    }

    /**
     * The notice-only type requests type 2 only; every other type requests types 1 and 2.
     */
    override fun getNewsTypes(): IntArray? = if (NewsType.ONLY_OPTIONAL_NOTICE.newsType == newsType) intArrayOf(2) else intArrayOf(1, 2)

    override fun notifyAdapter() {
        newsAdapter?.updateStockCache(firstTenOptionalStocks)
    }

    /**
     * The overlay appears only when asked for, which keeps pull refreshes and silent reloads from
     * covering the list.
     */
    override fun setRefreshing(isShowProgress: Boolean) {
        if (isShowProgress) {
            optional_news_progress.showLoading()
        }
    }

    override fun showLoading() {
        getLoadMoreView()?.visibility = View.VISIBLE
    }

    /**
     * The null check covers the footer row not being attached at the moment the presenter reports
     * the end.
     */
    override fun showNoMore() {
        newsAdapter?.isLoading = false
        newsAdapter?.stopLoadingAnimation()
        if (getNoMoreView() == null) {
            return
        }
        getNoMoreView()?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        newsAdapter?.isLoading = false
        newsAdapter?.stopLoadingAnimation()
        if (getNoMoreView() == null) {
            return
        }
        getNoMoreView()!!.visibility = View.INVISIBLE
    }

    override fun appendNews(newsList: List<OptionalNewsReponseListBean>) {
        newsAdapter?.isLoading = false
        if (!isLoadMoreLocked) {
            newsAdapter?.appendNews(newsList)
        }
    }

    /**
     * Ends every kind of loading at once: posts EmptyFlagModel, closes the pull-refresh header,
     * clears isLoadingMore so scrolling can trigger again, and hides the footer spinner.
     */
    override fun stopLoading() {
        newsAdapter?.isLoading = false
        newsAdapter?.stopLoadingAnimation()
        EventBus.getDefault().post(EmptyFlagModel())
        optional_news_refresh.finishRefresh()
        resetLoadingMore()
        getLoadMoreView()?.visibility = View.INVISIBLE
    }

    override fun showNoData() {
        newsAdapter?.isLoading = false
        newsAdapter?.stopLoadingAnimation()
        optional_news_progress.showEmpty()
    }

    override fun showError() {
        newsAdapter?.isLoading = false
        newsAdapter?.stopLoadingAnimation()
        optional_news_progress.showError()
    }

    override fun hideRefreshState() {
        optional_news_progress.showContent()
    }

    /**
     * Returns the cached list itself, which updateOptionalStocks clears and refills in place.
     */
    override fun getStocks(): List<Stock> {
        return firstTenOptionalStocks
    }

    /**
     * Matches the clicked bean to a cached stock by trimmed, lowercased market plus symbol, so "
     * SH" and "600000 " become "sh600000"; a news item whose stock is not among the ten cached
     * stocks opens nothing.
     */
    override fun onNewsClick(data: OptionalNewsReponseListBean, type: JumpType) {
        val stockBean = data.stock ?: return
        val itemCode = (stockBean.market.trim() + stockBean.symbol.trim()).toLowerCase()
        var stock: Stock? = null
        for (s in firstTenOptionalStocks) {
            val code = (s.market.trim() + s.symbol.trim()).toLowerCase()
            if (code == itemCode) {
                stock = s
                break
            }
        }
        if (stock == null) {
            return
        }
        when (type) {
            JumpType.STOCK_DETAIL_ACTIVITY -> openStockDetail(stock, type)
            JumpType.NEW_OR_NOTICE_DETAIL -> openNewsDetail(data, stock)
            else -> {
            }
        }
    }

    /**
     * Instrumentation hooks wrap the superclass lifecycle calls here and in the methods below,
     * keeping the superclass call between the begin and end markers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(OptionalNewsAndNoticeFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(OptionalNewsAndNoticeFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(OptionalNewsAndNoticeFragment::class.java.name,
                "com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment", container)
        // Arguments are read before the view exists because initRecyclerView, run from
        // onViewCreated, passes newsType to the adapter.
        readArguments()
        val view = inflater.inflate(R.layout.fragment_optional_news_notice, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(OptionalNewsAndNoticeFragment::class.java.name,
                "com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment")
        return view
    }

    /**
     * The flag is set before the superclass runs so any visibility callback it makes already sees
     * the first show.
     */
    override fun onFirstUserVisible() {
        isFirstVisible = true
        super.onFirstUserVisible()
        if (newsTypeFrom == 2) {
            showPlaceholderData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OptionalNewsAndNoticeFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Registers for events first, then requests a page only if resumed and the watchlist changed,
     * then subscribes quotes for the refreshed list.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        isUserVisible = true
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (isResumed && updateOptionalStocks()) {
            // With origin 2 the progress overlay stays hidden because placeholder rows already
            // fill the list.
            requestNews(isFirstVisible, newsTypeFrom != 2)
        }
        subscribe(firstTenOptionalStocks)
        isFirstVisible = false
    }

    /**
     * Clears visibility first so that any refresh reaching refreshIfVisible afterwards is ignored.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        isUserVisible = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        unsubscribe()
    }

    /**
     * The recycler view is set up first; the other two set-ups use only their own widgets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initRefreshLayout()
        initProgressContent()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(OptionalNewsAndNoticeFragment::class.java.name,
                "com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(OptionalNewsAndNoticeFragment::class.java.name,
                "com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OptionalNewsAndNoticeFragment::class.java.name,
                "com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment")
        // Set before super.onResume so that code the superclass runs during resume already sees
        // the page as resumed.
        isResumed = true
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(OptionalNewsAndNoticeFragment::class.java.name,
                "com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OptionalNewsAndNoticeFragment::class.java.name, isVisible)
        super.onPause()
        // Cleared after the superclass pause, after which refreshIfVisible ignores all refresh and
        // load-more calls.
        isResumed = false
    }

}
