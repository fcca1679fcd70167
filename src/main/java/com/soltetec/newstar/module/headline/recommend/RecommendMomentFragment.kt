/*
 * Shows the headline recommendation feed as a paged list, with a header row of special-topic
 * columns; each refresh loads the column list and the first page separately. Every page goes
 * through fetchPage, which flags items found in the read cache and attaches stocks through
 * RecommendStockHelper. fetchPage then hands the list to showMoments, which replaces or appends
 * adapter rows and gathers the page's stocks. The gathered stocks in stockList and stockMap drive
 * a quote socket subscription that opens while the fragment is visible and is cancelled when it is
 * hidden. Item clicks mark the row read and then open articles, videos, publishers, columns, ads
 * or a share sheet, while video URLs and audio are fetched on demand for the adapter's inline
 * players.
 */
package com.soltetec.newstar.module.headline.recommend

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.nortevio.appframework.BasePresenter
import com.nortevio.domain.DomainUtil
import com.nortevio.logutil.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.headline.RecommendStockHelper
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.headline.publisher.PublisherMomentAdapter
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ColumnListInfo
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import kotlinx.android.synthetic.main.fragment_recommend_moment.*
import rx.Observable
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendMomentFragment : NBLazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener, OnPlayerEventListener {

    /**
     * Page numbers start at 1, and showMoments compares currentPage against this value to decide
     * between replacing and appending rows.
     */
    private val firstPage = 1
    /**
     * Held so that a new page request cancels the one still in flight before it starts.
     */
    private var recommendSubscription: Subscription? = null
    private var videoSubscription: Subscription? = null
    /**
     * Set by fetchPage before each request and read later by showMoments when the result arrives.
     */
    private var currentPage = firstPage
    /**
     * Sent as the pageSize parameter of every recommend request.
     */
    private val pageSize = 36
    /**
     * Registry returned by QuoteSocketHelper for the current stock set. It is cancelled before
     * each resubscribe and when the fragment is hidden.
     */
    private var socketSubscription: SubscriberRegistry? = null
    /**
     * onStockEvent ignores quotes while this is false.
     */
    private var isUserVisible: Boolean = false
    /**
     * Keeps stocks in first-seen order and is the list that gets subscribed and passed to
     * adapter.cacheStocks.
     */
    private val stockList = ArrayList<Stock>()
    /**
     * Keyed by market plus symbol, upper-cased: market "sh" with symbol "600000" gives "SH600000".
     * It is used for deduplication and for matching quote events.
     */
    private val stockMap = HashMap<String, Stock>()
    /**
     * Header inflated in setupViews that holds the horizontal list of special-topic columns.
     */
    private lateinit var investView: View
    private val logTag = "RecommendMomentFragment"
    private lateinit var adapter: PublisherMomentAdapter
    private lateinit var adapterTop: RecommendSpecialTopicTopAdapter
    /**
     * Each of these holds the latest request of its kind, so the next call of the same kind can
     * cancel it first.
     */
    private var columnSubscription: Subscription? = null
    private var songSubscription: Subscription? = null
    private var hitCountSubscription: Subscription? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_recommend_moment
    }

    /**
     * On refresh both caches are cleared, so only the first page's stocks remain; on later pages
     * the new stocks are merged in. Each item's stocks are added in their own try, so an exception
     * from one item is swallowed and the other items are still collected.
     */
    private fun collectStocks(moments: List<RecommendInfo>, isRefresh: Boolean) {
        if (isRefresh) {
            stockList.clear()
            stockMap.clear()
        }
        moments.forEach {
            try {
                //收集每条资讯下的股票，并去重
                addUniqueStocks(it.stocks, stockMap, stockList)
            } catch (ex: Exception) {

            }
        }
        // The whole accumulated list is resubscribed, not just this page's stocks, because
        // subscribeStocks cancels the previous registry first.
        subscribeStocks(stockList)
    }

    /**
     * On the first page, rows are replaced and the list scrolls to the top. Later pages append
     * their rows and then settle the load-more footer.
     */
    private fun showMoments(moments: List<RecommendInfo>) {
        if (currentPage == firstPage) {
            recycler_view.scrollToPosition(0)
            adapter.setNewData(moments.map {
                RecommendItem(it)
            })
            // An empty first page shows the empty view and skips collectStocks, so stockList and
            // stockMap keep whatever stocks they held before.
            if (moments.isEmpty()) {
                progress_content.showEmpty()
            } else {
                if (moments.size < 1) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
                // Passing true clears the caches, so the stocks of the replaced rows are dropped.
                collectStocks(moments, true)
            }
        } else {
            adapter.addData(moments.map {
                RecommendItem(it)
            })
            collectStocks(moments, false)
            // loadMoreEnd tells the adapter that no further pages exist. loadMoreComplete lets the
            // footer call onLoadMoreRequested again.
            if (moments.size < 1) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }

    /**
     * 增加点击量
     */
    private fun loadHitCount(newsId: String) {
        // Reports one view of newsId and ignores the response. A new call cancels any report that
        // is still pending.
        hitCountSubscription?.unsubscribe()
        //资讯点击量
        val clickSubscription = HttpApiFactory.getNewStockApi().getHitCount(newsId, AppInfoUtils.getAppPackageName())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<*>>() {
                    override fun onNext(result: Result<*>?) {
                    }
                })
        hitCountSubscription = clickSubscription
        addSubscription(clickSubscription)
    }

    /**
     * Only the first occurrence of each upper-cased key is kept, in both the map and the list, so
     * "sh600000" and "SH600000" count as one stock.
     */
    private fun addUniqueStocks(recommendStockList: List<Stock>, cacheHashMap: HashMap<String, Stock>, cacheList: ArrayList<Stock>) {
        recommendStockList.forEach {
            val stockKey = it.market + it.symbol
            if (stockKey.isNotEmpty() && cacheHashMap[(it.market + it.symbol).toUpperCase()] == null) {
                cacheHashMap[(stockKey).toUpperCase()] = it
                cacheList.add(it)
            }
        }
    }

    /**
     * Must run before any load, because later methods use the lateinit adapter and adapterTop.
     * onViewCreated calls it right after adding the player listener.
     */
    private fun setupViews() {
        adapter = PublisherMomentAdapter(requireActivity(), false, true, "headline_recommend")
        val loadMoreView = LoadMoreFooterView()
        adapter.setLoadMoreView(loadMoreView)
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)

        //item中按钮点击事件监听
        adapter.setOnItemChildClickListener { _adapter, view, position ->
            val item = _adapter.data[position] as RecommendItem
            // The row is marked read before the click is dispatched, so every child click, share
            // and ad included, also records the item as read.
            val recommendInfo = item.recommendInfo
            markRead(position, recommendInfo)
            // Child views not listed here are only marked read.
            when (view.id){
                R.id.iv_share -> shareMoment(recommendInfo)
                R.id.ll_article_layout -> openArticle(recommendInfo)
                R.id.tv_video_title -> openVideoDetail(recommendInfo)
                R.id.iv_advert -> handleAdClick(recommendInfo, position)
                R.id.ll_title_container -> openPublisherHome(recommendInfo)
                R.id.avatar,R.id.tv_name -> handleAvatarClick(recommendInfo)
            }
        }

        // The adapter asks for a video URL only when a player needs one. loadVideoUrl hands the
        // result back to adapter.playVideo for the same player and position.
        adapter.fetchVideoUrlListener = { player, position, model ->
            loadVideoUrl(player, position, model)
        }
        adapter.fetchAudioInfoListener = {
            playAudio(it)
        }

        // A video click reports a hit count for that item's newsId.
        adapter.videoClickListener = { _, _, data -> loadHitCount(data.newsId) }

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        (recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The header is one extra row before the data rows. This is why markRead shifts the
        // position by one while the header is visible.
        investView = layoutInflater.inflate(R.layout.view_recommend_invest, recycler_view.parent as ViewGroup, false)
        adapter.setHeaderView(investView)

        adapterTop = RecommendSpecialTopicTopAdapter()
        // A topic click only sends an analytics event carrying the column name.
        adapterTop.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ColumnListInfo
            trackSubjectClick(item.name)
        }
        // This finds the header's own recycler_view, not the fragment's list of the same id.
        investView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterTop
        }

        refresh_layout.setRefreshHeader(RefreshLottieHeader(activity, logTag))
        refresh_layout.setOnRefreshListener { refreshData() }
        // The error view and the empty view both return to the progress state and reload from page
        // 1.
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                progress_content.showProgress()
                refreshData()
            }

            override fun onEmptyClick() {
                progress_content.showProgress()
                refreshData()
            }
        })
        progress_content.showProgress()

        // An analytics "roll" event is sent each time scrolling comes to rest.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("roll")
                        .withParam("page", "head_recommend")
                        .track()
                }
            }
        })
    }

    /**
     * An empty list leaves any existing subscription in place. Otherwise the old registry is
     * cancelled before a new one opens, so this method never leaves two registries open at once.
     */
    private fun subscribeStocks(fdStocks: List<Stock>) {
        if (!fdStocks.isEmpty()) {
            //关闭之前订阅
            unsubscribeSocket(socketSubscription)
            socketSubscription = QuoteSocketHelper.subscribeQuotes(fdStocks)
        }
    }

    private fun unsubscribeSocket(fdSocketCombineSubscription: SubscriberRegistry?) {
        fdSocketCombineSubscription?.cancelAll()
    }

    private fun shareMoment(recommendInfo: RecommendInfo) {
        // Builds a share with a mini-program entry. The cover image falls back to an empty url
        // when the item has no attribute.
        val shareData = Share(recommendInfo.title, recommendInfo.title).apply {
            shareMiniProgram = true
            imageUrl = recommendInfo.attribute?.bgImageUrl ?: ""
            // The mini-program path takes only newsId. The web url fills newsId, an empty token and
            // timeout in that order, so the page template must expect those three arguments.
            path = java.lang.String.format(DomainUtil.getPageDomain(PageType.MINI_VIDEO_DETAIL), recommendInfo.newsId)
            url = java.lang.String.format(
                    DomainUtil.getPageDomain(PageType.RECOMMEND_VIDEO_DETAIL),
                    recommendInfo.newsId,
                    "",
                    AppInfoUtils.getTimeout()
            )
        }
        ShareFragment.show(childFragmentManager, shareData)
    }

    /**
     * 下拉刷新
     */
    private fun refreshData() {
        // The column header and the first page load independently, so one can fail while the other
        // succeeds.
        loadColumnList()
        fetchPage(firstPage)
    }

    /**
     * 加载推荐列表
     */
    private fun fetchPage(pageNo: Int) {
        // Set before sending, so showMoments, which runs when the response arrives, knows whether
        // to replace or append.
        currentPage = pageNo
        // Logged-out users request with permission level 0; logged-in users send their userType.
        val businessLevel = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user.userType else 0
        val params = mutableMapOf<String, Any>("serverId" to AppInfoUtils.getTimeout(),
                "appCode" to AppInfoUtils.getAppPackageName(),
                "pageSize" to pageSize,
                "pageNo" to currentPage,
                "newsType" to "",
                "subject" to SUBJECT_KEY,
                "showPermission" to businessLevel)
        // Token and businessType are added only when logged in. A user without an attachment sends
        // an empty businessType.
        if (UserHelper.getInstance().isLogin) {
            val token = UserHelper.getInstance().token
            params.put("userToken", token)
            val businessType = UserHelper.getInstance().user.attachment?.businessType ?: ""
            params.put("businessType", businessType)
        }
        // The read cache is read once, before the request, and is used to flag every item of this
        // page.
        val readCacheList = ReadCacheManager.getReadNewsIds(activity)
        recommendSubscription?.unsubscribe()
        // Each item is emitted on its own, flagged, regrouped into a list, passed to
        // attachSpecialStocksForRecommend, and collected again with toList. As a result, onNext
        // receives one List<RecommendInfo> per page.
        recommendSubscription = HttpApiFactory.getNewStockApi().getRecommendNews(params)
                .flatMap { Observable.from(it.data) }
                .filter {
                    // The filter always returns true and exists only to set hasRead on items whose
                    // id is in the cache.
                    if (readCacheList != null && readCacheList.contains(it.newsId)) {
                        it.hasRead = true
                    }
                    true
                }
                .toList()
                .flatMap { RecommendStockHelper.attachSpecialStocksForRecommend(it) }
                .toList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<RecommendInfo>>() {
                    override fun onNext(recommendInfoList: List<RecommendInfo>) {
                        refresh_layout.finishRefresh()
                        progress_content.showContent()
                        showMoments(recommendInfoList)
                    }

                    // Any failed page, including a load-more page, switches the whole view to the
                    // error state.
                    override fun onApiError(nbApiException: NBApiException?) {
                        super.onApiError(nbApiException)
                        refresh_layout.finishRefresh()
                        progress_content.showError()
                    }
                })
        addSubscription(recommendSubscription)
    }

    /**
     * 请求视频地址
     */
    private fun loadVideoUrl(player: YtxPlayerView, position: Int, data: RecommendInfo) {
        // Only the latest URL request is kept. Tapping a second video cancels the first request,
        // so only the last player receives a URL.
        videoSubscription?.unsubscribe()
        videoSubscription = LiveApiFactory.getLiveOtherApi().getRecommendMediaUrl(
                data.newsId, UserHelper.getInstance().token, AppInfoUtils.getTimeout()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {
            override fun onNext(result: Result<RecommendVideoUrl>) {
                adapter.playVideo(player, position, result.data.url)
            }

            override fun onApiError(nbApiException: NBApiException?) {
                super.onApiError(nbApiException)
                ToastUtils2.showToast("视频加载失败，请重试")
            }
        })
        addSubscription(this.videoSubscription)
    }

    /**
     * 标记已读
     */
    private fun markRead(position: Int, recommendInfo: RecommendInfo?) {
        // hasRead is set on the shared model so the rebound row shows as read, and the id is saved
        // so that later fetchPage calls flag it. Example: data position 2 with the header visible
        // redraws adapter position 3.
        recommendInfo?.apply {
            hasRead = true
            val offset = if (adapter.headerLayout != null && adapter.headerLayout.visibility == View.VISIBLE) 1 else 0
            adapter.notifyItemChanged(position + offset)
            ReadCacheManager.saveReadNewsId(activity, newsId)
        }
    }

    /**
     * Navigation happens only when the ad has a link, but the banner event is sent either way.
     * rank is 1-based, so position 0 reports "1".
     */
    private fun handleAdClick(recommendInfo: RecommendInfo, position: Int) {
        if (recommendInfo.ext != null) {
            recommendInfo.ext.newsAD?.let {
                if (!TextUtils.isEmpty(it.link)) {
                    NavigationHelper.navigateWithSource(activity, it.link, it.title,"banner_headline")
                }
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_banner")
                    .withParam("title", it.title)
                    .withParam("url", it.link)
                    .withParam("position", "headline")
                    .withParam("rank", (position + 1).toString())
                    .track()
            }
        }
        // This generic advertisement event is sent on every call, even when ext or newsAD is
        // missing.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_tuijian_advertisement")
            .track()
    }

    private fun openArticle(recommendInfo: RecommendInfo) {
        val token = UserHelper.getInstance().token
        // A column code is passed only when the item shows columns and has at least one; otherwise
        // it is an empty string.
        val columnCode = if (recommendInfo.isShowColumn == 1 && recommendInfo.columnBeans != null && recommendInfo.columnBeans.size > 0)
            recommendInfo.columnBeans[0].code
        else
            ""
        // A missing author sends an empty id and an empty name.
        startActivity(WebViewIntentHelper.articleIntentShort(activity, getString(R.string.label_article),
            recommendInfo.newsId,
            token,
            0, 0,
            columnCode,
            0,
            recommendInfo.title,
            "headline_recommend",
            recommendInfo.author?.id ?: "",
            recommendInfo.author?.name ?: ""))
    }

    private fun openPublisherHome(recommendInfo: RecommendInfo) {
        val momentId = recommendInfo.newsId
        val publisherId = recommendInfo.author?.id
        // Needs both a publisher id and a news id. If either is empty, nothing opens and no event
        // is sent.
        if (!TextUtils.isEmpty(publisherId) && !TextUtils.isEmpty(momentId)) {
            PublisherHomeActivity.launchFromSource(requireActivity(), publisherId!!, "audio", momentId, "publisherpage")
            //点击事件神策统计
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_audioplay")
                .withParam("source", "headline_recommend")
                .track()
        }
    }

    private fun handleAvatarClick(recommendInfo: RecommendInfo) {
        // Column display takes priority: with isShowColumn equal to 1 and at least one column, the
        // first column's page opens and the method returns. Otherwise it falls back to the author.
        if (recommendInfo.isShowColumn == 1) {
            if (recommendInfo.columnBeans != null && recommendInfo.columnBeans.size > 0) {
                val columnBean = recommendInfo.columnBeans[0]
                //点击事件神策统计
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_columnpage")
                    .withParam("title", columnBean.name)
                    .withParam("source", "headline_recommend")
                    .track()
                //进入栏目页面
                startActivity(SpecialTopicActivity.createIntentByCode(requireActivity(), columnBean.code))
                return
            }
        }
        if (recommendInfo.author != null) {
            // For author status 1, the enter event is tracked even when functions is empty and no
            // page opens.
            if (recommendInfo.author.status == 1) {
                //点击事件神策统计
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_publisherpage")
                    .withParam("source", "headline")
                    .withParam("publisher_id", recommendInfo.author?.id ?: "")
                    .withParam("publisher_name", recommendInfo.author?.name ?: "")
                    .track()
                val functions = recommendInfo.author.functions
                if (functions.isNotEmpty()) {
                    PublisherHomeActivity.launchByType(requireActivity(), recommendInfo.author.id, "headline")
                }
            }
        }
    }

    private fun openVideoDetail(recommendInfo: RecommendInfo) {
        // The URL fetched here feeds only the analytics event, which is sent once the URL arrives.
        videoSubscription = LiveApiFactory.getLiveOtherApi().getRecommendMediaUrl(recommendInfo.newsId, UserHelper.getInstance().token, AppInfoUtils.getTimeout()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {
            override fun onNext(result: Result<RecommendVideoUrl>) {
                //点击事件神策统计
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("enter_videopage")
                        .withParam("video_id", recommendInfo.newsId)
                        .withParam("title", recommendInfo.title)
                        .withParam("url", result.data?.url)
                        .withParam("source", "headline_recommend")
                        .withParam("publisher_id", recommendInfo.author?.id ?: "")
                        .withParam("publisher_name", recommendInfo.author?.name ?: "")
                        .track()
            }
        })
        addSubscription(this.videoSubscription)
        //进入视频详情页面
        VideoDetailActivity.startVideoDetail(activity, recommendInfo.newsId, true)
    }

    private fun loadColumnList() {
        // Replaces the header topics with the latest column list. A failed request leaves the
        // previous topics in place.
        columnSubscription?.unsubscribe()
        val newStockApi = HttpApiFactory.getNewStockApi()
        val subscription = newStockApi.columnList
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<List<ColumnListInfo>>>() {
                override fun onNext(result: Result<List<ColumnListInfo>>) {
                    adapterTop.setNewData(result.data)
                }
            })
        columnSubscription = subscription
        addSubscription(subscription)
    }

    private fun trackSubjectClick(attrValue: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_headline_subject")
                .withParam("title", attrValue)
                .track()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The first load happens when the fragment first becomes visible to the user, not when its
        // view is created.
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //添加歌曲播放监听器
        MusicManager.getInstance().addPlayerEventListener(this)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the list's adapter is detached here; the player is released in onDestroy.
        recycler_view?.adapter = null
    }

    /**
     * Resubscribes quotes for stocks already collected, resumes the adapter and starts receiving
     * EventBus events. onUserInvisible undoes the socket, playback and EventBus steps.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        isUserVisible = true
        if (stockList.size > 0) {
            subscribeStocks(stockList)
        }
        adapter.resume()
        adapter.registerFullScreenListener()
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        isUserVisible = false
        unsubscribeSocket(socketSubscription)
        adapter.pausePlayback()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches the adapter. Quotes for stocks missing from
     * stockMap are ignored; the lookup uses the same upper-cased key as addUniqueStocks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        if (isUserVisible) {
            if (stockMap[(stockEvent.stock.market + stockEvent.stock.symbol).toUpperCase()] != null) {
                Logger.debug("stockEvent${stockEvent.index}${stockEvent.stock.market}")
                adapter.updateStockQuote(stockEvent.stock)
                adapter.cacheStocks(stockList)
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Pre-increment: after page 1, this call requests page 2.
        fetchPage(++currentPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and removes the listener that onViewCreated added.
        adapter.releasePlayer()
        MusicManager.getInstance().removePlayerEventListener(this)
    }

    /**
     * Start, pause and stop refresh only the clicked row. The callbacks further down redraw the
     * whole list.
     */
    override fun onPlayerStart() {
        Logger.debug("onPlayerStart")
        adapter.refreshClickedItem()
    }

    override fun onPlayerPause() {
        Logger.debug("onPlayerPause")
        adapter.refreshClickedItem()
    }

    override fun onPlayerStop() {
        Logger.debug("onPlayerStop")
        adapter.refreshClickedItem()
    }

    override fun onPlayCompletion(songInfo: SongInfo?) {
        Logger.debug("onPlayerStart")
        adapter.notifyDataSetChanged()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        Logger.debug("onError")
        adapter.notifyDataSetChanged()
    }

    override fun onBuffering() {
        Logger.debug("onBuffering")
        adapter.notifyDataSetChanged()
    }

    override fun onMusicSwitch(songInfo: SongInfo?) {
        Logger.debug("onMusicSwitch")
        adapter.notifyDataSetChanged()
    }

    /**
     * Registered without a thread mode, so it runs on EventBus's default posting thread.
     */
    @Subscribe
    fun onExitBackEvent(exitFullScreenEvent: ModelStubC) {
        adapter.exitFullScreenIfNeeded()

    }

    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        // Scrolls back to the top and starts the refresh animation on refresh_layout.
        recycler_view.smoothScrollToPosition(0)
        refresh_layout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        // The safe call skips the progress view when it is not available, but the reload still
        // runs.
        progress_content?.showProgress()
        refreshData()
    }

    private fun playAudio(info: RecommendInfo) {
        // The playlist is replaced with this single song before its URL is fetched. Playback by
        // songId starts only when onSongReady delivers the song.
        MusicManager.getInstance().updatePlayList(listOf(SongPlaybackHelper.convertRecommendToSong(info)))
        // A newer audio tap cancels any URL fetch that is still pending.
        songSubscription?.unsubscribe()
        songSubscription = SongPlaybackHelper.fetchRecommendSongUrl(activity, info, object : SongPlaybackHelper.OnSongReadyListener {
            override fun onSongReady(songInfo: SongInfo) {
                //点击事件神策统计
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_turn_on_player")
                        .track()
                MusicManager.getInstance().playMusicById(songInfo.songId)
                //播放音乐的神策上报
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("play_audio")
                        .withParam("source", "headline_recommend_direct_play")
                        .withParam("audio_id", songInfo.songId)
                        .withParam("audio_title", songInfo.songName)
                        .withParam("publisher_id", FormatUtils.orDashIfEmpty(songInfo.artistId))
                        .withParam("publisher_name", FormatUtils.orDashIfEmpty(songInfo.artist))
                        .withParam("audio_url", songInfo.songUrl)
                        .withParam("type", "manual")
                        .track()
            }
        })
        addSubscription(songSubscription)
    }

    companion object {

        /**
         * Sent as the subject parameter of every recommend page request.
         */
        private const val SUBJECT_KEY = "zxg.recommend"
    }


}
