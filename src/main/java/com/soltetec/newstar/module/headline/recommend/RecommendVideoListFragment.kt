/*
 * Shows a paged list of recommended videos with pull-to-refresh, load-more, per-item click
 * actions, on-demand video URLs, hit-count reporting and live quotes for stocks attached to the
 * items. requestRecommendList fetches ten items per page and attaches stocks to them.
 * renderRecommendList then either replaces the list or appends to it, depending on whether the
 * lastSortTimestamp cursor is zero. After each render, updateStockIndex rebuilds the
 * marketCode-to-position map and resubscribes the quote socket, and onStockEvent uses that map to
 * patch rows. The userVisible and resumed flags, set by the lazy-visibility and lifecycle
 * callbacks, gate every refresh triggered by EventBus events or pull gestures.
 */
package com.soltetec.newstar.module.headline.recommend

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.nortevio.domain.DomainUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagHolder
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.support.widget.FixedRecycleView
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.headline.RecommendStockHelper
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.headline.publisher.PublisherMomentAdapter
import com.soltetec.newstar.module.headline.publisher.PublisherMomentVideoAdapter
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.showPublisherRefreshToast
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAttr
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import kotlinx.android.synthetic.main.fragment_recommend_moment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

/**
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested when the footer is
 * reached; that call reuses the current cursor rather than resetting it.
 */
class RecommendVideoListFragment : NBLazyFragment<BasePresenter<*, *>>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        private val TAG = "RecommendVideoListFragment"

        /**
         * The type is stored under "from_type" and read back in initViews; a value of 2 switches
         * on the placeholder list for the first load and the homeFlowToTop rule for the refresh
         * toast.
         */
        fun newInstance(fromType: Int): RecommendVideoListFragment {
            val fragment = RecommendVideoListFragment()
            val args = Bundle()
            args.putInt("from_type", fromType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): BasePresenter<*, *> = BasePresenter<com.nortevio.mvp.framework.model.BaseModel, com.nortevio.mvp.framework.presenter2.BaseView>(null, null)

    /**
     * Holds only the most recent page, because renderRecommendList clears it on every render,
     * including load-more pages; onApiError shows the error view only when this is empty.
     */
    private val recommendInfos: MutableList<RecommendInfo> = mutableListOf()
    private var newsListSubscription: Subscription? = null
    private var videoUrlSubscription: Subscription? = null
    private var hitCountSubscription: Subscription? = null
    private lateinit var adapter: PublisherMomentAdapter
    /**
     * Paging cursor: 0 means the next response replaces the list from the top; otherwise it is the
     * sortTimestamp of the last item received, and the next response is appended.
     */
    private var lastSortTimestamp = 0L
    private var fromType: Int? = null
    /**
     * Set in onResume and cleared in onPause; pull-to-refresh, home-flow refresh and scroll-to-top
     * do nothing while it is false.
     */
    private var resumed: Boolean = false
    private var socketSubscription: SubscriberRegistry? = null
    /**
     * Each distinct stock appears once, in the order it was first found; this whole list is passed
     * to the quote socket on every resubscribe.
     */
    private var stockList: ArrayList<Stock> = ArrayList()
    /**
     * Maps a lowercased marketCode to every adapter position whose item carries that stock, so a
     * single quote event can update several rows.
     */
    private var stockPositions: HashMap<String, MutableList<Int>> = hashMapOf()
    /**
     * Cleared in onUserInvisible and set in onUserVisible; event-driven refreshes and quote
     * updates are ignored while it is false.
     */
    private var userVisible = false
    private var firstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so subscriber methods can run while the
        // view is not created.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // adapter is lateinit and assigned in initViews, so this line expects the view to have
        // been created at least once.
        adapter.releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the RecyclerView drop its views and its observer on the
        // adapter, while the adapter itself survives until onDestroy.
        recycler_view?.adapter = null
    }

    private fun initViews() {
        // Yields null when there are no arguments; the comparisons with 2 then treat the fragment
        // as not being type 2.
        fromType = arguments?.getInt("from_type")
        // activity!! throws if the fragment is not attached; the field is typed as
        // PublisherMomentAdapter, so only that type's members are used on it.
        adapter = PublisherMomentVideoAdapter(activity!!, true, false).apply {
            setLoadMoreView(LoadMoreFooterView())
            setEnableLoadMore(true)
            setOnLoadMoreListener(this@RecommendVideoListFragment, recycler_view)

            setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    // Every item must be a RecommendItem; the placeholders from showPlaceholders
                    // are RecommendItems as well, so clicks on them also reach these handlers.
                    val recommendInfo = (adapter.data[position] as RecommendItem).recommendInfo
                    when (view.id) {
                        R.id.avatar, com.soltetec.uranus.R.id.tv_name -> {
                            openPublisher(recommendInfo)
                        }
                        R.id.iv_share -> {
                            shareVideo(recommendInfo)
                        }
                        R.id.ll_article_layout -> {
                            openArticle(recommendInfo)
                        }
                        R.id.tv_video_title -> {
                            openVideoDetail(recommendInfo)
                        }
                    }
                }
            })

            // The adapter asks for a play URL when a video needs one; requestPlayUrl fetches it
            // and hands it back through adapter.playVideo.
            fetchVideoUrlListener = { yv, position, data ->
                requestPlayUrl(yv, position, data)
            }

            // Only the newsId is used here, to report a play count through requestHitCount.
            videoClickListener = { yv, position, data ->
                requestHitCount(data.newsId)
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter

        refresh_layout.setRefreshHeader(RefreshLottieHeader(activity, TAG))
        // Resetting the cursor to 0 makes the response replace the list instead of appending to
        // it.
        refresh_layout.setOnRefreshListener {
            if (userVisible && resumed) {
                lastSortTimestamp = 0
                refreshRecommends()
            }
        }

        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                // Both error and empty retries call refreshRecommends without resetting
                // lastSortTimestamp, so the response is rendered against whatever cursor is
                // current.
                progress_content.showLoading()
                refreshRecommends()
            }

            override fun onEmptyClick() {
                progress_content.showLoading()
                refreshRecommends()
            }
        })
    }

    override fun getLayoutResource(): Int = R.layout.fragment_recommend_moment

    private fun openVideoDetail(recommendInfo: RecommendInfo) {
        // Opens the detail screen first, then tracks the click; a null author sends empty
        // publisher id and name.
        VideoDetailActivity.startVideoDetail(activity, recommendInfo.newsId, true)
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_videopage")
            .withParam("video_id", recommendInfo.newsId)
            .withParam("title", recommendInfo.title)
            .withParam("url", recommendInfo.attribute.articleVideo)
            .withParam("source", "headline_video_tab")
            .withParam("publisher_id", if (recommendInfo.author != null) recommendInfo.author.id else "")
            .withParam("publisher_name", if (recommendInfo.author != null) recommendInfo.author.name else "")
            .track()
    }

    private fun openArticle(recommendInfo: RecommendInfo) {
        val token = UserHelper.getInstance().token
        // The column code is the first column's code only when isShowColumn is 1 and the list is
        // non-empty; otherwise it is an empty string.
        val columnCode = if (recommendInfo.isShowColumn == 1 && recommendInfo.columnBeans != null
            && recommendInfo.columnBeans.size > 0
        ) {
            recommendInfo.columnBeans[0].code
        } else {
            ""
        }
        val author = recommendInfo.author
        startActivity(
            WebViewIntentHelper.articleIntentShort(
                activity,
                "文章",
                recommendInfo.newsId,
                token,
                0,
                0,
                columnCode,
                0,
                recommendInfo.title,
                "headline_recommend",
                if (author != null) author.id else "",
                if (author != null) author.name else ""
            )
        )
    }

    private fun shareVideo(recommendInfo: RecommendInfo) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_share")
            .withParam("position", "list")
            .withParam("type", "video")
            .withParam("news_id", recommendInfo.newsId)
            .track()
        val shareTitle = recommendInfo.title

        val share = Share(shareTitle, shareTitle)
        share.shareMiniProgram = true
        // A null attribute leaves imageUrl as an empty string instead of throwing.
        share.imageUrl = recommendInfo.attribute?.bgImageUrl ?: ""
        // Both links come from page-domain templates filled by String.format: the path takes only
        // the newsId, and the url takes the newsId, an empty string and AppInfoUtils.getTimeout().
        share.path = java.lang.String.format(
            DomainUtil.getPageDomain(PageType.MINI_VIDEO_DETAIL),
            recommendInfo.newsId
        )
        share.url = java.lang.String.format(
            DomainUtil.getPageDomain(PageType.RECOMMEND_VIDEO_DETAIL),
            recommendInfo.newsId,
            "",
            AppInfoUtils.getTimeout()
        )
        ShareFragment.show(childFragmentManager, share)
    }

    /**
     * 有专栏时进入专栏页，否则进入发布者主页
     */
    private fun openPublisher(recommendInfo: RecommendInfo) {
        // Column pages take priority; the early return means the publisher branch is never reached
        // for items with a shown column.
        if (recommendInfo.isShowColumn == 1 && recommendInfo.columnBeans != null && recommendInfo.columnBeans.size > 0) {
            val column = recommendInfo.columnBeans[0]
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_columnpage")
                .withParam("title", column.name)
                .withParam("source", "other")
                .track()
            val id = column.code
            startActivity(SpecialTopicActivity.INSTANCE_LAUNCHER.createIntentByCode(activity!!, id))
            return
        }
        // Only authors with status 1 are handled, and the click is tracked even when functions is
        // empty and no page is opened.
        if (recommendInfo.author != null && recommendInfo.author.status == 1) {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_publisherpage")
                .withParam("source", "headline")
                .withParam("publisher_id", if (recommendInfo.author != null) recommendInfo.author.id else "")
                .withParam("publisher_name", if (recommendInfo.author != null) recommendInfo.author.name else "")
                .track()
            val functions = recommendInfo.author.functions
            if (functions.isNotEmpty()) {
                val publisherMomentActivity = recommendInfo.author.id
                PublisherHomeActivity.launchInteractive(activity!!, publisherMomentActivity)
            }
        }
    }

    private fun showPlaceholders() {
        // A single RecommendInfo whose attribute dataType is "10" is reused for all nine rows; the
        // first render replaces them, because the cursor is still 0.
        val recommendInfo = RecommendInfo().apply {
            attribute = RecommendAttr().apply {
                dataType = 10.toString()
            }
        }
        val placeholder = RecommendItem(recommendInfo)
        adapter.setNewData(listOf(placeholder,
            placeholder,
            placeholder,
            placeholder,
            placeholder,
            placeholder,
            placeholder,
            placeholder,
            placeholder
        ))
    }

    override fun onLoadMoreRequested() {
        requestRecommendList()
    }

    /**
     * This handler has no threadMode, so it runs on the posting thread, and it checks userVisible
     * but not resumed.
     */
    @Subscribe
    fun onLoginStateChangedEvent(event: Flag) {
        if (userVisible) {
            lastSortTimestamp = 0
            refreshRecommends()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        if (userVisible) {
            lastSortTimestamp = 0
            // Uses safe calls because the view may be gone, since registration outlives the view.
            progress_content?.showLoading()
            refreshRecommends()
        }
    }

    @Subscribe
    fun onExitBackEvent(exitFullScreenEvent: ModelStubC) {
        adapter.exitFullScreenIfNeeded()
    }

    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        scrollToTopAndRefresh()
    }

    /**
     * When enabled is true, autoRefresh fires the pull-to-refresh listener, which resets the
     * cursor itself; otherwise the list reloads directly, without the header animation.
     */
    @Subscribe
    fun onHomeFlowRefreshEvent(event: FlagValue?) {
        if (userVisible && resumed) {
            recycler_view.scrollToPosition(0)
            if (event?.enabled == true) {
                refresh_layout?.autoRefresh()
            } else {
                lastSortTimestamp = 0
                refreshRecommends()
            }
        }
    }

    private fun scrollToTopAndRefresh() {
        if (userVisible && resumed) {
            recycler_view.scrollToPosition(0)
            refresh_layout.autoRefresh()
        }
    }

    @Subscribe
    fun homeFlowToTopEvent(event: FlagHolder?) {
        // A null event counts as false; renderRecommendList reads this flag only when fromType is
        // 2.
        homeFlowToTop = event?.enabled ?: false
    }

    private var homeFlowToTop = false

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Quote updates are dropped while the fragment is hidden, because the socket is also
        // unsubscribed then.
        if (!userVisible) {
            return
        }
        val stock = stockEvent.stock
        // Keys are lowercased both here and in updateStockIndex, so case differences in marketCode
        // still match.
        if (stockPositions.containsKey(stock.marketCode.toLowerCase())) {
            stockPositions[stock.marketCode.toLowerCase()]?.let { list ->
                adapter.updateStockStatistics(list, stock)
            }
        }
    }

    private fun resubscribeStocks(stocks: List<Stock>) {
        // An empty list leaves any existing subscription running rather than cancelling it.
        if (stocks.isNotEmpty()) {
            unsubscribeSocket(socketSubscription)
            socketSubscription = QuoteSocketHelper.subscribe(stocks)
        }
    }

    private fun unsubscribeSocket(fdSocketCombineSubscription: SubscriberRegistry?) {
        if (fdSocketCombineSubscription != null) {
            fdSocketCombineSubscription.finishAll()
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
        unsubscribeSocket(socketSubscription)
        // Playback is paused and then stopped, and the quote socket is closed until onUserVisible
        // resubscribes it.
        adapter.pausePlayback()
        adapter.stopPlayback()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // 首次加载时先展示占位
        if (fromType == 2 && firstLoad) {
            showPlaceholders()
        } else {
            progress_content.showLoading()
        }
        refreshRecommends(true)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
        // Resubscribes only if a previous render found stocks, restoring the quotes cut off in
        // onUserInvisible.
        if (stockList.size > 0) {
            unsubscribeSocket(socketSubscription)
            resubscribeStocks(stockList)
        }
        adapter.resume()
        adapter.registerFullScreenListener()
    }

    /**
     * 刷新列表
     */
    private fun refreshRecommends(isFirstInit: Boolean = false) {
        requestRecommendList(isFirstInit)
    }

    /**
     * 获取推荐数据列表
     */
    private fun requestRecommendList(isFirstInit: Boolean = false) {
        // Logged-out users are sent user type 0 and null businessType and token.
        val userType = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user.userType else 0
        val businessType = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user.attachment?.businessType else null
        val token = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user.token else null
        // Cancels any request still in flight, so only the latest response is rendered and a
        // load-more cannot race a refresh.
        newsListSubscription?.unsubscribe()
        // A zero cursor is sent as null, which fetches from the top; the page size of 10 is the
        // same number renderRecommendList compares against to detect the last page. The chain
        // flattens result.data into items, collects them, runs them through RecommendStockHelper,
        // and collects again, so onNext receives exactly one list.
        newsListSubscription = HttpApiFactory.getNewStockApi()
            .getNewsList(
                "jf_video_zhuanti",
                null,
                AppInfoUtils.getAppPackageName(),
                userType,
                if (lastSortTimestamp == 0L) null else lastSortTimestamp,
                null,
                "DOWN",
                10,
                businessType,
                "4",
                token,
                1,
                null
            )
            .flatMap(ResultFlattener)
            .toList()
            .flatMap(ListFlattener)
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<List<RecommendInfo>>() {
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    adapter.stopPlayback()
                    firstLoad = false
                    finishRefreshAndNotify()
                    // A nonzero cursor means a load-more failed, so only the footer switches to
                    // its retry state.
                    if (lastSortTimestamp != 0L) {
                        adapter.loadMoreFail()
                    }
                    if (recommendInfos.isEmpty()) {
                        progress_content.showError()
                    }
                }

                override fun onNext(result: List<RecommendInfo>) {
                    finishRefreshAndNotify()
                    firstLoad = false
                    adapter.stopPlayback()
                    progress_content.showContent()
                    // Rendering runs before the cursor is updated, so renderRecommendList still
                    // sees 0 on a refresh and replaces the list.
                    renderRecommendList(isFirstInit, result)
                    if (result.size != 0) {
                        // An empty page leaves the cursor unchanged.
                        lastSortTimestamp = result[result.size - 1].sortTimestamp
                    }
                }
            })
        addSubscription(newsListSubscription)
    }

    private fun renderRecommendList(isFirstIn: Boolean, mData: List<RecommendInfo>) {
        recommendInfos.clear()
        if (mData.isNotEmpty()) {
            recommendInfos.addAll(mData)
        }
        if (lastSortTimestamp == 0L) {
            // On a refresh, the toast shows only for a non-empty page. For type 2 it follows
            // homeFlowToTop; for other types it is skipped on the first init. For example,
            // fromType 1 with isFirstIn true shows no toast.
            if (mData.isNotEmpty()
                && (if (fromType == 2) {
                    homeFlowToTop
                } else {
                    !isFirstIn
                }) == true
            ) {
                showPublisherRefreshToast(context, adapter, mData)
            }
            recycler_view.scrollToPosition(0)
            val moments = mData.map {
                RecommendItem(it)
            }
            adapter.setNewData(moments)
            updateStockIndex(adapter.data, true)
            // Fewer than 10 items marks the end. For example, 7 items calls loadMoreEnd, and
            // exactly 10 calls loadMoreComplete, so another page is requested.
            if (mData.isEmpty()) {
                progress_content.showEmpty()
            } else if (mData.size < 10) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        } else {
            adapter.addData(mData.map {
                RecommendItem(it)
            })
            // Passing false keeps the existing map, and the whole adapter list is rescanned;
            // positions already recorded are skipped by the contains check, so appended rows add
            // only new indices.
            updateStockIndex(adapter.data, false)
            if (mData.size < 10) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }
        restoreScrollPosition()
    }

    /**
     * 更新股票坐标缓存
     * @param data 数据源
     * @param isRefresh 是否刷新
     */
    private fun updateStockIndex(data: MutableList<RecommendItem>, isRefresh: Boolean) {
        // Example: if items 0 and 3 both carry the same stock, stockList gets it once and its key
        // maps to [0, 3]. A refresh clears both collections first, so indices never point at rows
        // that have been replaced.
        if (isRefresh) {
            stockList.clear()
            stockPositions.clear()
        }
        data.forEachIndexed { index, recommendItem ->
            val stocks = recommendItem.recommendInfo.stocks
            if (stocks != null && stocks.isNotEmpty()) {
                stocks.forEach {
                    val list = stockPositions[it.marketCode.toLowerCase()]
                    if (list == null) {
                        stockList.add(it)
                        stockPositions[it.marketCode.toLowerCase()] = mutableListOf(index)
                    } else {
                        if (!list.contains(index)) {
                            list.add(index)
                        }
                    }
                }
            }
        }
        // Resubscribes with every stock found so far, not just those on the new page.
        resubscribeStocks(stockList)
    }

    fun restoreScrollPosition() {
        // The activity must be a MainActivity, or the cast throws. A negative position means there
        // is nothing to restore.
        val position = (activity as MainActivity).videoScrollPosition
        // 复原列表滑动到正在播放的位置
        if (position >= 0) {
            // Scrolls 500 ms after rendering, and PlayVideoTask runs 500 ms later, giving the
            // smooth scroll time to lay out the row.
            recycler_view.postDelayed(ScrollToPositionTask(this, position), 500)
        }
    }

    private fun requestHitCount(newsId: String) {
        // Only the latest hit-count request is kept; an earlier one that has not finished is
        // cancelled.
        hitCountSubscription?.unsubscribe()
        hitCountSubscription = HttpApiFactory.getNewStockApi().getHitCount(newsId, AppInfoUtils.getAppPackageName())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptySubscriber())
        addSubscription(hitCountSubscription)
    }

    /**
     * 获取视频直链
     */
    private fun requestPlayUrl(yv: YtxPlayerView, position: Int, data: RecommendInfo) {
        // Cancelling the previous request means only the most recently requested video receives a
        // URL.
        videoUrlSubscription?.unsubscribe()
        videoUrlSubscription = LiveApiFactory.getLiveOtherApi()
            .getRecommendMediaUrl(data.newsId, UserHelper.getInstance().token, AppInfoUtils.getTimeout())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {

                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    ToastUtils2.showToast("视频加载失败，请重试")
                }

                override fun onNext(result: Result<RecommendVideoUrl>) {
                    adapter.playVideo(yv, position, result.data.url)
                }
            })
        addSubscription(videoUrlSubscription)
    }

    /**
     * Holds the fragment strongly until the posted runnables have run.
     */
    private class ScrollToPositionTask(val fragment: RecommendVideoListFragment, val position: Int) : Runnable {
        override fun run() {
            fragment.recycler_view.smoothScrollToPosition(position)
            fragment.recycler_view.postDelayed(PlayVideoTask(), 500)
        }

        inner class PlayVideoTask : Runnable {
            override fun run() {
                // A null view means the row is not laid out yet, so the saved position is kept.
                // Once a view is found, the position is reset to -1 even if the view is not a
                // player.
                val view = fragment.adapter.getViewByPosition(position, R.id.video_view)
                if (view != null) {
                    if (view is YtxPlayerView) {
                        val item = fragment.adapter.getItem(position)
                        if (item != null) {
                            fragment.requestPlayUrl(view, position, item.recommendInfo)
                        }
                    }
                    (fragment.activity as MainActivity).videoScrollPosition = -1
                }
            }
        }
    }

    private object ResultFlattener : Func1<Result<List<RecommendInfo>>, Observable<out RecommendInfo>> {
        override fun call(listResult: Result<List<RecommendInfo>>): Observable<out RecommendInfo> {
            // Emits each element of listResult.data as its own item.
            return Observable.from(listResult.data)
        }
    }

    private object ListFlattener : Func1<List<RecommendInfo>, Observable<out RecommendInfo>> {
        override fun call(listResult: List<RecommendInfo>): Observable<out RecommendInfo> {
            // Delegates to RecommendStockHelper, which receives the whole collected page.
            return RecommendStockHelper.attachSpecialStocksForRecommend(listResult)
        }
    }

    private class EmptySubscriber : ResultSubscriber<Result<*>>() {
        /**
         * onNext is a no-op; the play-count request is sent only for its side effect, and nothing
         * is done with the response.
         */
        override fun onNext(result: Result<*>?) {
            // 仅上报播放数，无需处理结果
        }
    }

    private fun finishRefreshAndNotify() {
        refresh_layout.finishRefresh()
        // Runs after every list response, success or error, so the refresh header always stops and
        // an EmptyFlagModel is posted.
        EventBus.getDefault().post(EmptyFlagModel())
    }
}
