/*
 * Shows a paged feed of one author's posts (articles, videos or audio), plays their media and
 * keeps live quotes for the stocks the posts mention. onViewCreated registers this fragment with
 * EventBus and the music player and builds the adapter. The first page loads only in
 * onFirstUserVisible, and later pages follow a sort-timestamp cursor kept in lastSortTimestamp.
 * Each page rebuilds or extends a deduplicated stock cache, which drives one quote-socket
 * subscription while the fragment is visible. Player callbacks redraw the clicked row, and
 * onDestroyView undoes the registrations made in onViewCreated.
 */
package com.soltetec.newstar.module.headline.publisher

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.nortevio.domain.DomainUtil
import com.nortevio.logutil.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.module.headline.RecommendStockHelper
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.checkFloatWindowPermission
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.requestFloatWindowPermission
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import kotlin.collections.listOf
import kotlinx.android.synthetic.main.fragment_publisher_moment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Besides hosting the list, the fragment is the adapter's load-more listener and a player event
 * listener, so paging and playback state both come back through its own methods.
 */
class PublisherMomentFragment : NBLazyFragment<BasePresenter<*, *>>(),
    BaseQuickAdapter.RequestLoadMoreListener, OnPlayerEventListener {

    /**
     * Each kind of request keeps its own subscription, so a new request of that kind cancels the
     * one still pending before it starts.
     */
    private var dynamicSubscription: Subscription? = null
    private var videoSubscription: Subscription? = null
    private var audioSubscription: Subscription? = null
    private var hitSubscription: Subscription? = null
    /**
     * Paging cursor: 0 marks a first page or refresh; any other value is the sortTimestamp of the
     * last item shown. Callbacks read it to tell a refresh from an append.
     */
    private var lastSortTimestamp: Long = 0L
    private lateinit var author: RecommendAuthor
    private lateinit var adapter: PublisherMomentAdapter
    /**
     * Set by onUserVisible and onUserInvisible; quote events arriving while this is false are
     * dropped.
     */
    private var userVisible: Boolean = false
    private var quoteSubscription: SubscriberRegistry? = null
    /**
     * Sent to the server as dataTypes; a value containing a comma selects the mixed adapter, any
     * other value selects the video-only adapter.
     */
    private var contentType = "3,4"
    /**
     * stockList keeps insertion order for the socket subscription, while stockMap, keyed by
     * upper-cased market+symbol, removes duplicates and matches incoming quotes.
     */
    private val stockList = ArrayList<com.lorneza.data.Stock>()
    private val stockMap = HashMap<String, com.lorneza.data.Stock>()
    /**
     * Cleared after the first float-window permission request, so this fragment instance asks at
     * most once.
     */
    private var floatViewEnabled = true

    override fun getLayoutResource(): Int {
        return R.layout.fragment_publisher_moment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister calls in onDestroyView.
        EventBus.getDefault().register(this)
        MusicManager.getInstance().addPlayerEventListener(this)
        // Only sets up views and shows the loading overlay; the first request waits for
        // onFirstUserVisible.
        initViews()
    }

    /**
     * Builds the request body for one page of 10 posts. With the default 0 it asks for the newest
     * page. Example: if the last item shown has sortTimestamp T, load more sends sortTimestamp T
     * with direction DOWN.
     */
    private fun loadMoments(sortTimestamp: Long = 0L) {
        // Stored before the request so onApiError and handleMoments know whether this response is
        // a refresh or an append.
        lastSortTimestamp = sortTimestamp
        val body = mutableMapOf<String, Any>(
            "authorId" to author.id,
            "appCode" to AppInfoUtils.getAppPackageName(),
            "limit" to 10,
            "labelCodes" to "",
            "columnCodes" to "",
            "dataTypes" to contentType,
            "showPermission" to UserHelper.getInstance().user.userType,
            "serverId" to AppInfoUtils.getTimeout(),
            "hasPraises" to 1
        )
        // Only logged-in users add businessType and token; a null value for either becomes an
        // empty string.
        if (UserHelper.getInstance().isLogin) {
            body["businessType"] = UserHelper.getInstance().user.attachment?.businessType ?: ""
            body["token"] = UserHelper.getInstance().token ?: ""
        }
        if (sortTimestamp > 0) {
            body["sortTimestamp"] = sortTimestamp
            body["direction"] = "DOWN"
        }
        // Cancels any page still loading so a refresh and a load more cannot both deliver results.
        dynamicSubscription?.unsubscribe()
        dynamicSubscription = HttpApiFactory.getNewStockApi()
            .getPublisherDynamic(body)
            .flatMap { result -> Observable.from(result.data) }
            .toList()
            .flatMap { RecommendStockHelper.attachSpecialStocksForRecommend(it) }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<List<RecommendInfo>>() {

                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                    // A failed first page replaces the list with the error view, which retries on
                    // click. A failed load more only marks the footer as failed and keeps loaded
                    // items.
                    if (lastSortTimestamp == 0L) {
                        progress_content.showError()
                    } else {
                        adapter.loadMoreFail()
                    }
                }

                override fun onNext(result: List<RecommendInfo>) {
                    // Content is shown first; handleMoments may switch to the empty view when a
                    // first page has no items.
                    progress_content.showContent()
                    handleMoments(result)
                }

            })
            .also {
                dynamicSubscription = it
                addSubscription(it)
            }
    }

    private fun initViews() {
        // Both non-null assertions make an "author" Parcelable argument required; "type" falls
        // back to "3,4" when absent.
        author = arguments!!.getParcelable("author")!!
        contentType = arguments!!.getString("type", "3,4")
        // Both adapters are stored in one PublisherMomentAdapter field, so the video adapter must
        // be assignable to that type.
        adapter = if (contentType.contains(",")) {
            PublisherMomentAdapter(requireActivity(), showAuthor = false, showStock = true, isPublisher = true)
        } else {
            PublisherMomentVideoAdapter(requireActivity(), showAuthor = false)
        }
        adapter.loadMoreView = LoadMoreFooterView()
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)
        // The cast relies on handleMoments wrapping every item in RecommendItem. Avatar or name
        // opens the publisher home, the article block opens the article, the share icon shares,
        // and the video title or time opens video details.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position] as RecommendItem
            val recommendInfo = item.recommendInfo
            when (view.id) {
                R.id.avatar,
                com.soltetec.uranus.R.id.tv_name ->
                    openPublisherHome(recommendInfo)
                R.id.ll_article_layout ->
                    openArticle(recommendInfo)
                R.id.iv_share ->
                    shareRecommend(recommendInfo)
                R.id.tv_video_title,
                com.soltetec.uranus.R.id.tv_time ->
                    openVideoDetail(recommendInfo)
            }
        }
        // Media URLs are fetched only when a row asks for them; the video callback passes back the
        // player view and position so the URL plays in that row.
        adapter.fetchVideoUrlListener = { view, position, item ->
            loadVideoUrl(view, position, item)
        }
        adapter.fetchAudioInfoListener = { item ->
            playAudio(item)
        }
        // Each video click reports a hit for that post.
        adapter.videoClickListener = { _, _, recommendInfo ->
            updateHitCount(recommendInfo.newsId)
        }
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view.adapter = adapter
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {}

            // Retry always reloads from the first page.
            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                loadMoments()
            }
        })

        progress_content.showLoadingOverlay()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadMoments()
    }

    /**
     * Page size 10 matches the limit in loadMoments, and a page shorter than that ends paging.
     * Example: a refresh returning 7 items sets the data and calls loadMoreEnd. A load more
     * returning 10 appends them and calls loadMoreComplete, so the footer can ask again.
     */
    private fun handleMoments(moments: List<RecommendInfo>) {
        if (lastSortTimestamp == 0L) {
            // A refresh returns to the top before replacing data.
            recycler_view.scrollToPosition(0)
            if (moments.isEmpty()) {
                progress_content.showEmpty()
            } else {
                adapter.setNewData(moments.map { RecommendItem(it) })
                // The last item's sortTimestamp becomes the cursor for the next load more.
                lastSortTimestamp = moments.last().sortTimestamp
                if (moments.size < 10) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
                collectStocks(moments)
            }
        } else {
            // An empty append adds nothing and leaves the cursor and stock cache unchanged; the
            // size check below then ends paging.
            if (moments.isNotEmpty()) {
                adapter.addData(moments.map { RecommendItem(it) })
                lastSortTimestamp = moments.last().sortTimestamp
                collectStocks(moments, false)
            }
            if (moments.size < 10) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }

    /**
     * Continues from the cursor set by the previous successful page.
     */
    override fun onLoadMoreRequested() {
        loadMoments(lastSortTimestamp)
    }

    /**
     * Token may be null here and is passed through as is; author id and name fall back to empty
     * strings.
     */
    private fun openArticle(recommendInfo: RecommendInfo) {
        val token = UserHelper.getInstance().token
        val title = recommendInfo.title
        val authorId = recommendInfo.author?.id ?: ""
        val authorName = recommendInfo.author?.name ?: ""
        val intent = WebViewIntentHelper.articleIntentShort(
            requireActivity(),
            "文章", recommendInfo.newsId,
            token, 0, 0,
            "", 0, title, "publisherpage", authorId, authorName
        )
        startActivity(intent)
    }

    private fun openVideoDetail(recommendInfo: RecommendInfo) {
        VideoDetailActivity.startVideoDetail(requireActivity(), recommendInfo.newsId, true)
        // Analytics are sent after the detail screen is launched, tagged with source
        // publisher_home.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_videopage")
            .withParam("video_id", recommendInfo.newsId)
            .withParam("title", recommendInfo.title)
            .withParam("url", recommendInfo.attribute.articleVideo)
            .withParam("source", "publisher_home")
            .withParam("publisher_id", recommendInfo.author?.id ?: "")
            .withParam("publisher_name", recommendInfo.author?.name ?: "")
            .track()
    }

    private fun openPublisherHome(recommendInfo: RecommendInfo) {
        PublisherHomeActivity.launchInteractive(requireActivity(), recommendInfo.author.id)
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_publisherpage")
            .withParam("source", "headline")
            .withParam("publisher_id", recommendInfo.author?.id ?: "")
            .withParam("publisher_name", recommendInfo.author?.name ?: "")
            .track()
    }

    /**
     * Quotes are resubscribed only when a page has collected stocks; playback and the full-screen
     * listener resume together.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
        if (stockList.size > 0) {
            subscribeStocks(stockList)
        }
        adapter.resume()
        adapter.registerFullScreenListener()
    }

    /**
     * Hidden fragments stop quotes and pause playback; any quote events still arriving are dropped
     * by userVisible.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
        unsubscribeStocks(quoteSubscription)
        adapter.pausePlayback()
    }

    /**
     * Each player callback redraws only the row at clickedPosition so its play controls match the
     * player state.
     */
    override fun onPlayerPause() {
        adapter.notifyItemChanged(adapter.clickedPosition)
    }

    override fun onPlayerStart() {
        adapter.notifyItemChanged(adapter.clickedPosition)
        // When playback starts without float-window permission, the request is made only if this
        // fragment is resumed and has not asked before.
        checkFloatWindowPermission(requireContext()) { hasPermission ->
            if (!hasPermission && floatViewEnabled && isResumed) {
                requestFloatWindowPermission(requireContext())
                floatViewEnabled = false
            }
        }
    }

    override fun onPlayerStop() {
        adapter.notifyItemChanged(adapter.clickedPosition)
    }

    override fun onMusicSwitch(songInfo: SongInfo?) {
        adapter.notifyItemChanged(adapter.clickedPosition)
    }

    override fun onPlayCompletion(songInfo: SongInfo?) {
        adapter.notifyItemChanged(adapter.clickedPosition)
    }

    override fun onBuffering() {
        adapter.notifyItemChanged(adapter.clickedPosition)
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        adapter.notifyItemChanged(adapter.clickedPosition)
    }

    /**
     * An empty list leaves the current subscription alone. Otherwise the old registry is finished
     * before the new one is created, so one registry is live at a time.
     */
    private fun subscribeStocks(fdStocks: List<com.lorneza.data.Stock>) {
        if (fdStocks.isNotEmpty()) {
            unsubscribeStocks(quoteSubscription)
            quoteSubscription = QuoteSocketHelper.subscribeQuotes(fdStocks)
        }
    }

    /**
     * Finishes the registry passed in; null does nothing.
     */
    private fun unsubscribeStocks(quoteSubscription: SubscriberRegistry?) {
        quoteSubscription?.finishAll()
    }

    /**
     * Runs on the main thread. The key is built and upper-cased the same way as in cacheStocks,
     * e.g. market "ab" and symbol "123" give "AB123". Only quotes for stocks in this feed reach
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        if (!userVisible) {
            return
        }

        val fdStock = stockMap[(stockEvent.stock.market + stockEvent.stock.symbol).toUpperCase()]
        if (fdStock != null) {
            Logger.debug("stockEvent" + stockEvent.index +
                    stockEvent.stock.market + fdStock.name)
            adapter.updateStockQuote(stockEvent.stock)
            adapter.cacheStocks(stockList)
        }
    }

    /**
     * Cancels any pending audio lookup so only the last tapped item plays. The fetched URL becomes
     * a one-item playlist started at index 0.
     */
    private fun playAudio(info: RecommendInfo) {
        audioSubscription?.unsubscribe()
        audioSubscription = LiveApiFactory.getLiveOtherApi()
            .getRecommendMediaUrl(info.newsId, UserHelper.getInstance().token, AppInfoUtils.getTimeout())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {
                override fun onNext(result: Result<RecommendVideoUrl>) {
                    val songInfo = SongInfo()
                    songInfo.songId = info.newsId
                    songInfo.songUrl = result.data.url
                    songInfo.songCover = info.attribute.imageUrl
                    songInfo.songName = info.title
                    songInfo.artist = info.author.name
                    MusicManager.getInstance().playMusic(listOf(songInfo), 0)
                }
            })
            .also {
                audioSubscription = it
                addSubscription(it)
            }
    }

    /**
     * Uses the same media URL endpoint as audio. Cancelling the previous lookup means only the
     * last requested row starts playing.
     */
    private fun loadVideoUrl(playerView: YtxPlayerView, position: Int, data: RecommendInfo) {
        videoSubscription?.unsubscribe()
        videoSubscription = LiveApiFactory.getLiveOtherApi()
            .getRecommendMediaUrl(data.newsId, UserHelper.getInstance().token, AppInfoUtils.getTimeout())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {

                override fun onNext(result: Result<RecommendVideoUrl>) {
                    val url = result.data.url
                    adapter.playVideo(playerView, position, url)
                }
            })
            .also {
                videoSubscription = it
                addSubscription(it)
            }
    }

    /**
     * The title fills both share title and text. The path fills the mini-page format with newsId,
     * and the url fills the recommend-page format with newsId, an empty string and getTimeout.
     */
    private fun shareRecommend(recommendInfo: RecommendInfo) {
        val share = Share(recommendInfo.title, recommendInfo.title)
        share.shareMiniProgram = true
        share.imageUrl = recommendInfo.attribute?.bgImageUrl ?: ""
        val miniPageFormat = DomainUtil.getPageDomain(PageType.MINI_VIDEO_DETAIL)
        share.path = miniPageFormat.format(recommendInfo.newsId)
        val recommendPageFormat = DomainUtil.getPageDomain(PageType.RECOMMEND_VIDEO_DETAIL)
        share.url = recommendPageFormat.format(recommendInfo.newsId, "", AppInfoUtils.getTimeout())
        ShareFragment.show(childFragmentManager, share)
    }

    /**
     * The player is released here, after onDestroyView has already detached the adapter from the
     * list.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.releasePlayer()
    }

    /**
     * The adapter is detached before super.onDestroyView so the RecyclerView drops it. EventBus
     * and player listeners are removed to match onViewCreated.
     */
    override fun onDestroyView() {
        view?.run {
            recycler_view?.adapter = null
        }
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        MusicManager.getInstance().removePlayerEventListener(this)
    }

    /**
     * Fire-and-forget hit report: the response is ignored, and a new click cancels any report
     * still pending.
     */
    private fun updateHitCount(newsId: String) {
        hitSubscription?.unsubscribe()
        hitSubscription = HttpApiFactory.getNewStockApi()
            .getHitCount(newsId, AppInfoUtils.getAppPackageName())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<*>>() {
                override fun onNext(result: Result<*>?) {}
            })
            .also {
                hitSubscription = it
                addSubscription(it)
            }
    }

    /**
     * 获取股池中所有股(数据)
     *
     * @param recommendStockList 相关股的列表
     * @param cacheHashMap       缓存的map
     * @param cacheList          缓存股的列表
     */
    private fun cacheStocks(recommendStockList: List<com.lorneza.data.Stock>, cacheHashMap: HashMap<String, com.lorneza.data.Stock>, cacheList: ArrayList<com.lorneza.data.Stock>) {
        for (fdStock in recommendStockList) {
            val code = fdStock.market + fdStock.symbol
            // Skips stocks whose market+symbol is empty or already cached. A stock listed by two
            // posts is stored, and later subscribed, once.
            if (code.isNotEmpty() && cacheHashMap[(fdStock.market + fdStock.symbol).toUpperCase()] == null) {
                cacheHashMap[code.toUpperCase()] = fdStock
                cacheList.add(fdStock)

            }
        }
    }

    /**
     * 收集股池中所有股的集合
     */
    private fun collectStocks(moments: List<RecommendInfo>, isRefresh: Boolean = true) {
        // A refresh rebuilds the cache from scratch; a load more adds to it.
        if (isRefresh) {
            stockList.clear()
            stockMap.clear()
        }
        moments.forEach {
            // An exception while caching one post's stocks is ignored, so the remaining posts are
            // still processed.
            try {
                cacheStocks(it.stocks, stockMap, stockList)
            } catch (ignored: Exception) {
            }
        }
        // Resubscribes with the whole accumulated list after each page, not only the new stocks.
        subscribeStocks(stockList)
    }

    /**
     * Uses EventBus's default posting thread; on this event the adapter leaves full screen if it
     * is in it.
     */
    @Subscribe
    fun onExitBackEvent(exitFullScreenEvent: ModelStubC) {
        adapter.exitFullScreenIfNeeded()
    }
}
