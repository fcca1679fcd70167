/*
 * Shows a pull-to-refresh, scroll-to-load-more list of news and notices for the user's optional
 * stocks, limited to the first ten after sorting. Each time the fragment becomes visible, it
 * rebuilds the stock list from OptionalStockManager, asks OptionalNewsPresenter for news only when
 * that list changed, and subscribes the stocks. When hidden, it leaves EventBus and unsubscribes.
 * The presenter reports back through the OptionalNewsView callbacks, which switch the
 * ProgressContent state, fill the adapter and stop the footer animation. Item clicks arrive
 * through onOptionalNewsLoaded and open either a quotation detail screen or an article page.
 */
package com.soltetec.newstar.module.quotation.optional.news

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.model.BaseModel
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.showOptionalNewsToast
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.news.adapter.OptionalNewsAdapter
import com.soltetec.newstar.module.quote.optional.news.presenter.OptionalNewsPresenter
import com.soltetec.newstar.module.quote.optional.news.view.OptionalNewsView
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.support.utils.StockUtils
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean
import com.sina.ggt.sensorsdata.SensorsDataHelper
import fc.recycleview.LoadMoreRecycleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view for OptionalNewsPresenter and as the adapter's click listener. It owns
 * mStocksSubscrible, which the presenter reads through getOptionalStocks and the adapter receives
 * through refreshAdapter.
 */
class OptionalNewsAndNoticeFragment : BaseSubscribeFragment(), OptionalNewsAdapter.OnNewsItemClickListener, OptionalNewsView {

    /**
     * Read by onCachedNewsLoaded and by the scroll listener. While it is true, cached news is not
     * shown, and load-more is skipped once the adapter holds 21 or more items.
     */
    private var isRefreshing: Boolean = false
    /**
     * Set after the scroll listener asks for the next page and cleared only by resetLoadingMore
     * from hideRefreshAnimation, so the listener fires no further request until then.
     */
    private var isLoadingMore: Boolean = false
    private var mAdapter: OptionalNewsAdapter? = null
    /**
     * onUserVisible passes it to requestNews as isLoadCache and then resets it to false, so cache
     * is requested only when onFirstUserVisible has set it since the last visible pass.
     */
    private var isInitialized: Boolean = false
    /**
     * Stays -1 until readArguments runs. It is compared with OptionalNewsType values to choose the
     * news types and is handed to the adapter.
     */
    private var mType: Int = -1
    /**
     * Only the exact value "ZIXUAN" changes the analytics source in openNewsDetail; any other
     * value reports headline_optional.
     */
    private var mTypeFrom: String = ""
    /**
     * Refilled in place by syncOptionalStocks and not reassigned, so the presenter and the adapter
     * see the same list object.
     */
    private var mStocksSubscrible = ArrayList<Stock>()
    /**
     * Caps the list built by getLocalOptionalStocks: with 15 sorted stocks, only the first 10 are
     * kept.
     */
    private val maxStockCount = 10

    override fun createPresenter(): OptionalNewsPresenter {
        return newPresenter()
    }

    override fun onReloadRequested() {
        refreshAdapter()
    }

    /**
     * Does nothing when the list view is not found. Otherwise it replaces the adapter's items,
     * jumps to the top, resubscribes the current stocks and hands them to the adapter again.
     */
    override fun onNewsLoaded(isForceUpdate: Boolean, news: List<OptionalNewsReponseListBean>) {
        val newsView = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)
        if (newsView != null) {
            // showOptionalNewsToast is called only for a non-empty pull-to-refresh result that is not
            // a forced update.
            if (!news.isEmpty() && mAdapter != null && presenter != null && (presenter as OptionalNewsPresenter).isPullRefresh() && !isForceUpdate) {
                showOptionalNewsToast(context, mAdapter!!, news)
            }
            mAdapter?.setNews(news)
            view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)?.scrollToPosition(0)
            resubscribeStocks(mStocksSubscrible)
            refreshAdapter()
        }

    }

    /**
     * Matches the clicked item's stock against the subscribed list by market plus symbol, trimmed
     * and case-insensitive: market " AB" with symbol "001 " gives "AB001", which matches a stock
     * stored as "ab"/"001". Items without a stock, or whose stock is not in mStocksSubscrible, are
     * dropped.
     */
    override fun onOptionalNewsLoaded(bean: OptionalNewsReponseListBean, intentType: OptionalNewsIntentType) {
        val stockBean = bean.stock ?: return
        val symbol = stockBean.market.trim() + stockBean.symbol.trim()
        var temp: Stock? = null

        for (stock in mStocksSubscrible) {
            if ((stock.market.trim() + stock.symbol.trim()).toLowerCase() == symbol.toLowerCase()) {
                temp = stock
                break
            }
        }
        if (null == temp) {
            return
        }

        // Any other intent type does nothing.
        when (intentType) {
            OptionalNewsIntentType.STOCK_DETAIL_ACTIIVTY -> openStockDetail(temp, intentType)
            OptionalNewsIntentType.NEW_OR_NOTICE_DETAIL -> openNewsDetail(bean, temp)
            else -> {
            }
        }

    }

    /**
     * 跳转到个股详情
     *
     */
    private fun openStockDetail(stock: Stock, intentType: OptionalNewsIntentType) {
        // A click can arrive while the fragment has no activity; in that case nothing is started.
        if (activity == null) {
            return
        }
        val activity = activity!!
        // OptionalNewsActivity hosts get optional_other; MainActivity and any other host get
        // headline_optional.
        val source: String
        if (activity is MainActivity) {
            source = "headline_optional"
        } else if (activity is OptionalNewsActivity) {
            source = "optional_other"
        } else {
            source = "headline_optional"
        }
        when {
            StockUtils.isIndex(stock.marketCode) -> activity.startActivity(QuotationDetailActivity.a(activity, StockUtils.toIndexStock(stock), source))
            StockUtils.isPlate(stock.marketCode) -> activity.startActivity(QuotationDetailActivity.a(activity, StockUtils.toPlateStock(stock), source))
            else -> activity.startActivity(QuotationDetailActivity.a(activity, stock, source))
        }

    }

    /**
     * 跳转到新闻和公告详情页
     *
     */
    private fun openNewsDetail(bean: OptionalNewsReponseListBean, stock: Stock) {
        // The click is tracked before the type check, so it is recorded even when the type matches
        // neither branch and no page opens.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("view_article")
                .withParam("source", if ("ZIXUAN" == mTypeFrom) "optional_zixun" else "headline_optional")
                .track()
        // bean.type must hold a number after trimming; parseInt throws NumberFormatException
        // otherwise.
        val type = Integer.parseInt(bean.type.trim())
        if (type == OptionalNewsType.ONLY_OPTIONAL_NOTICE.value) {
            // 公告带详情页
            val activity = activity!!
            activity.startActivity(WebViewIntentHelper.stockReportIntent(activity, bean, stock))
        } else if (type == OptionalNewsType.OPTIONAL_NEWS_AND_NOTICE.value) {
            // 新闻带详情页
            val activity = activity!!
            activity.startActivity(WebViewIntentHelper.stockNewsIntent(activity, bean, stock))
        }

    }

    /**
     * Returns the live field, which syncOptionalStocks refills, rather than a snapshot.
     */
    override fun getOptionalStocks(): List<Stock> {
        return mStocksSubscrible
    }

    /**
     * 更新一下适配器，主要是为了更新自选股数据
     */
    private fun refreshAdapter() {
        mAdapter?.setOptionalStocks(mStocksSubscrible)
    }

    /**
     * When mType equals ONLY_OPTIONAL_NOTICE the request asks for type 2 only; every other mType,
     * including the initial -1, asks for 1 and 2.
     */
    override fun getNewsTypes(): IntArray {
        return if (OptionalNewsType.ONLY_OPTIONAL_NOTICE.value == mType) intArrayOf(2) else intArrayOf(1, 2)
    }


    /**
     * The progress view is shown only for an initialising load; for later loads the current
     * content stays on screen.
     */
    override fun showLoadingProgress(isInitalized: Boolean) {
        if (isInitalized) {
            view?.findViewById<ProgressContent>(R.id.optional_news_progress)!!.showProgress()
        }
    }

    override fun clearAdapter() {
        mAdapter?.clear()
    }

    /**
     * This method and the other ProgressContent state switches must run while the fragment has a
     * view, since the !! throws when view is null.
     */
    override fun showContent() {
         view?.findViewById<ProgressContent>(R.id.optional_news_progress)!!.showContent()
    }

    override fun showError() {
        view?.findViewById<ProgressContent>(R.id.optional_news_progress)!!.showError()
    }

    override fun showEmptyState() {
        view?.findViewById<ProgressContent>(R.id.optional_news_progress)!!.showEmpty()
    }

    /**
     * Does nothing when the list or its footer container is not found.
     */
    override fun showNoMoreContainer() {
        val noMoreContainer = getNoMoreContainer() ?: return
        noMoreContainer.visibility = View.VISIBLE
    }

    /**
     * Cached news reaches the adapter only when isRefreshing is false.
     */
    override fun onCachedNewsLoaded(news: List<OptionalNewsReponseListBean>) {
        if (!isRefreshing) {
            mAdapter?.setCachedNews(news)

        }
    }

    /**
     * The footer views are looked up inside the LoadMoreRecycleView, not from the fragment root;
     * the result is null when either view is missing.
     */
    private fun getRefreshFootView(): ImageView? {
        val newsView = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news) ?: return null
        return newsView.findViewById(R.id.iv_refresh_foot)
    }

    private fun getNoMoreContainer(): LinearLayout? {
        val newsView = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news) ?: return null
        return newsView.findViewById(R.id.ll_no_more_container)
    }


    /**
     * INVISIBLE, unlike GONE, keeps the footer's space in the layout.
     */
    override fun hideNoMoreContainer() {
        val noMoreContainer = getNoMoreContainer()?:return
        noMoreContainer.visibility = View.INVISIBLE
    }

    /**
     * The loading drawable is set on every call, and start() is called only when that drawable is
     * not already running.
     */
    override fun showRefreshAnimation() {
        val refreshFootView = getRefreshFootView()?:return
        refreshFootView.visibility = View.VISIBLE
        refreshFootView.setImageResource(R.drawable.anim_loading)
        val drawable = refreshFootView.drawable as AnimationDrawable
        if (!drawable.isRunning) {
            drawable.start()
        }

    }

    /**
     * Also clears isLoadingMore, which lets the scroll listener request the next page again. The
     * footer is hidden even when its drawable is not an AnimationDrawable.
     */
    override fun hideRefreshAnimation() {
        view?.findViewById<SmartRefreshLayout>(R.id.optional_news_refresh)!!.b()
        resetLoadingMore()
        val refreshFootView = getRefreshFootView() ?: return
        val drawable = refreshFootView.drawable
        if (drawable is AnimationDrawable && drawable.isRunning) {
            drawable.stop()
        }
        refreshFootView.visibility = View.INVISIBLE
    }

    /**
     * The presenter gets an empty BaseModel object and this fragment as its view.
     */
    fun newPresenter(): OptionalNewsPresenter {
        return OptionalNewsPresenter(object : BaseModel {}, this)
    }

    /**
     * readArguments runs here so that mType and mTypeFrom are set before onViewCreated builds the
     * adapter from mType.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        readArguments()
       return inflater.inflate(R.layout.fragment_optional_news_notice, container, false)
    }

    /**
     * Each init step looks its widgets up through view, so they can only run once the layout has
     * been inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initRefreshLayout()
        initProgressContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tapping the error state retries as a full refresh with the loading indicator; tapping the
     * empty state does nothing.
     */
    private fun initProgressContent() {
        view?.findViewById<ProgressContent>(R.id.optional_news_progress)!!.setEmptyImgRes(R.mipmap.empty_logo_no_stock)

        view?.findViewById<ProgressContent>(R.id.optional_news_progress)!!.setEmptyText("您尚未添加自选股或暂无相关资讯")

        view?.findViewById<ProgressContent>(R.id.optional_news_progress)!!.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                loadData(true, true)
            }

            override fun onEmptyClick() {

            }

        })
    }

    /**
     * Marks the next onUserVisible pass as the first one, so its request may load cached news.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        isInitialized = true
    }

    /**
     * isRegistered is checked first because EventBus throws when the same subscriber registers
     * twice.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The first sync always counts as a change because mStocksSubscrible starts empty, so the
        // first visible pass always requests news.
        if (syncOptionalStocks()) {
            requestNews(isInitialized, true)
        }

        // Subscribes even when nothing changed, because onUserInvisible called unsubscribeStocks.
        subscribeStocks(mStocksSubscrible)
        isInitialized = false
    }

    /**
     * Mirrors onUserVisible: while hidden, the fragment handles no refresh or network events and
     * holds no stock subscriptions.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        unsubscribeStocks()
    }

    /**
     * 加载头条数据解读
     *
     * @param isRefresh 是否是刷新
     */
    private fun loadData(isRefresh: Boolean, isLoading: Boolean) {
        if (isRefresh) {
            // 下拉刷新就从后台请求数据
            requestNews(false, isLoading)
        } else {
            (presenter as OptionalNewsPresenter).loadMore()
        }

    }

    /**
     * 请求头条数据解读
     *
     * @param isLoadCache 是否加载缓存
     */
    private fun requestNews(isLoadCache: Boolean, isLoading: Boolean) {
        (presenter as OptionalNewsPresenter).loadNews(isLoadCache, isLoading)
    }

    /**
     * Takes the ALL group in the user's sort order and keeps the first maxStockCount entries. A
     * shorter group is kept whole, and an empty group yields an empty list.
     */
    private fun getLocalOptionalStocks(): ArrayList<Stock> {
        val subscribeStock = ArrayList<Stock>()
        val stocks = OptionalStockManager.sortStocks(OptionalStockManager.getGroupStocks(OptionalStockManager.StockGroup.ALL.groupName), OptionalStockManager.getSortType())
        for (i in stocks.indices) {
            subscribeStock.add(stocks[i])
            if (subscribeStock.size == maxStockCount) {
                break
            }
        }
        return subscribeStock
    }

    /**
     * 股票本地数据和从缓存里面读取的数据不一样，说明股票发生了变化
     *
     */
    private fun syncOptionalStocks(): Boolean {
        var isStockChanged = false
        val oldStocksMap = HashMap<String, Stock>()
        for (i in mStocksSubscrible.indices) {
            oldStocksMap[mStocksSubscrible[i].marketCode.toLowerCase()] = mStocksSubscrible[i]
        }
        val newStocks = getLocalOptionalStocks()
        if (newStocks.isEmpty() || mStocksSubscrible.isEmpty() || newStocks.size != mStocksSubscrible.size) {
            isStockChanged = true
        } else {
            for (stock in newStocks) {
                if (null == oldStocksMap[stock.marketCode.toLowerCase()]) {
                    isStockChanged = true
                    break
                }
            }
        }
        mStocksSubscrible.clear()
        mStocksSubscrible.addAll(newStocks)
        return isStockChanged
    }

    /**
     * 获取外部传进来的参数
     *
     */
    private fun readArguments() {
        mType = arguments!!.getInt(TYPE_NAME)
        mTypeFrom = arguments!!.getString(TYPE_FROM)
    }

    /**
     * The scroll listener loads more when scrolling stops within two items of the end. With 20
     * items and last visible position 18, 20 - 18 = 2, so it loads; at position 17 it does not.
     */
    private fun initRecyclerView() {
        val newsView = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)!!
        newsView.layoutManager = LinearLayoutManager(activity!!)
        mAdapter = OptionalNewsAdapter(mType)
        view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)!!.adapter = mAdapter
        mAdapter!!.setOnNewsItemClickListener(this)
        view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val newsView = view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)
                val adapter = newsView?.adapter
                if (adapter == null || isLoadingMore) {
                    return
                }
                val itemCount = adapter.itemCount
                // Load-more is skipped for an empty list, while scrolling is still under way, and
                // during a refresh once 21 or more items are shown.
                if (itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && !(isRefreshing && adapter.itemCount >= 21)) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    if (adapter.itemCount - lastVisibleItemPosition <= 2) {
                        loadData(false, false)
                        // Set after the request and cleared only by hideRefreshAnimation, so
                        // further scrolls do not trigger again until then.
                        isLoadingMore = true
                    }
                }
            }
        })
    }

    /**
     * A pull-down calls loadData as a refresh without the loading indicator.
     */
    private fun initRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.optional_news_refresh)!!.setRefreshHeader(RefreshLottieHeader(activity!!, TAG))
        view?.findViewById<SmartRefreshLayout>(R.id.optional_news_refresh)!!.b(false)
        view?.findViewById<SmartRefreshLayout>(R.id.optional_news_refresh)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData(true, false)
            }

        })
    }


    /**
     * Both events scroll the list back to the top. This one is delivered on the posting thread by
     * default, while the network event is delivered on the main thread.
     */
    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)?.smoothScrollToPosition(0)
        view?.findViewById<SmartRefreshLayout>(R.id.optional_news_refresh)?.f()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        view?.findViewById<LoadMoreRecycleView>(R.id.recycler_view_optional_news)?.smoothScrollToPosition(0)
        view?.findViewById<SmartRefreshLayout>(R.id.optional_news_refresh)?.f()
    }

    private fun resetLoadingMore() {
        isLoadingMore = false
    }

    /**
     * newInstance stores the type's value and the source under the keys that readArguments reads
     * back; typeNameKey and typeFromKey expose those keys to callers.
     */
    companion object {
        private val TAG = "OptionalNewsAndNoticeFragment"
        private val TYPE_NAME = "TYPE_NAME"
        private val TYPE_FROM = "TYPE_FROM"
        val typeNameKey: String
            get() = TYPE_NAME

        val typeFromKey: String
            get() = TYPE_FROM

        fun newInstance(type: OptionalNewsType, typeFrom: String): OptionalNewsAndNoticeFragment {
            val bundle = Bundle()
            bundle.putInt(typeNameKey, type.value)
            bundle.putString(typeFromKey, typeFrom)
            val newsAndNoticeFragment = OptionalNewsAndNoticeFragment()
            newsAndNoticeFragment.arguments = bundle
            return newsAndNoticeFragment
        }
    }
}
