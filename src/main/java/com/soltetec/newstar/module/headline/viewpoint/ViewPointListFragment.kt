/*
 * Shows a paged, pull-to-refresh list of viewpoint posts, either the general feed or one author's
 * posts when the arguments carry an author id. Taps on parts of a row open detail screens, log
 * analytics events, or ask the presenter to like, follow, play audio or resolve a video URL. Every
 * load goes through loadViewPoints to the presenter, which answers with showViewPoints or
 * onLoadFailed; bindViewPoints then replaces the list for page 1 or appends for later pages, and
 * rebuilds a market-code-to-row index. Quote pushes arriving as StockItem events use that index to
 * refresh only the rows that cite the stock. The visible flag, set in onUserVisible and cleared in
 * onUserInvisible, gates quote, refresh and full-screen events, and the player listener and quote
 * subscription are tied to the same visibility.
 */
package com.soltetec.newstar.module.headline.viewpoint

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.model.SongInfo
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.android.kotlin.ext.getDrawableRes
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.event.FlaggedString
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.headline.viewpoint.detail.ViewPointDetailActivity
import com.soltetec.newstar.module.showViewPointRefreshToast
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.soltetec.newstar.support.utils.isLoggedIn
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.soltetec.newstar.support.widget.recyclerview.DividerItemDecoration
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import kotlinx.android.synthetic.main.fragment_headline_view_point.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 微观点列表
 */
class ViewPointListFragment : NBLazyFragment<ViewPointPresenter>(), BaseQuickAdapter.RequestLoadMoreListener, OnPlayerEventListener, ViewPointView {

    /**
     * Page number that means replace the list; bindViewPoints compares currentPage with it to
     * choose between replacing and appending.
     */
    private val firstPage = 1

    /**
     * Page of the request last sent, written by loadViewPoints before the presenter is called, so
     * bindViewPoints knows which page an answer belongs to.
     */
    private var currentPage = 1

    /**
     * Lower-cased market code mapped to the adapter positions whose viewpoint cites that stock;
     * rows 0 and 3 citing the same code give that key [0, 3].
     */
    private val marketCodeIndex = hashMapOf<String, MutableList<Int>>()

    /**
     * One entry per key of marketCodeIndex, in first-seen order; this is the list handed to the
     * quote subscription.
     */
    private val stocks = arrayListOf<Stock>()

    private lateinit var adapter: ViewPointMultiAdapter

    /**
     * Null or empty means the general feed; otherwise the list is one publisher's and analytics
     * source tags switch to "publisherpage".
     */
    private var authorId: String? = null

    /**
     * True only between onUserVisible and onUserInvisible.
     */
    private var visible = false

    /**
     * Current quote subscription; subscribeStocks finishes it before replacing it, and
     * onUserInvisible finishes it.
     */
    private var stockSubscription: SubscriberRegistry? = null

    companion object {
        /**
         * Also passed to the refresh header.
         */
        private const val TAG = "ViewPointListFragment"

        /**
         * 转发用户点击事件
         */
        private fun forwardVoiceClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo) = fragment.onVoiceClick(viewPointInfo)

        /**
         * Each companion helper only forwards to the matching private method of the fragment it is
         * given; the adapter callbacks in initViews go through these helpers.
         */
        private fun forwardVideoPlay(fragment: ViewPointListFragment, v: YtxPlayerView, position: Int, videoId: String, videoType: String) = fragment.playVideo(v, position, videoId, videoType)

        private fun forwardArticleClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo) = fragment.onArticleClick(viewPointInfo)

        private fun forwardSongClick(fragment: ViewPointListFragment, songInfo: SongInfo) = fragment.playSong(songInfo)

        private fun forwardCommentClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo) = fragment.onCommentClick(viewPointInfo)

        private fun forwardContentClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo, viewId: Int) = fragment.onContentClick(viewPointInfo, viewId)

        private fun forwardFollowClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo) = fragment.onFollowClick(viewPointInfo)

        private fun forwardAvatarClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo) = fragment.onAvatarClick(viewPointInfo)

        private fun forwardVideoClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo) = fragment.onVideoClick(viewPointInfo)

        private fun forwardThumbUpClick(fragment: ViewPointListFragment, view: ThumbUpView, position: Int, viewPointInfo: ViewPointInfo) {
            fragment.handleThumbUp(view, position, viewPointInfo)
        }

        private fun forwardItemClick(fragment: ViewPointListFragment, viewPointInfo: ViewPointInfo) {
            fragment.handleItemAction(viewPointInfo)
        }
    }

    /**
     * The layout provides recycler_view, refresh_layout and progress_content used through the
     * synthetic import.
     */
    override fun getLayoutResource(): Int {
        return R.layout.fragment_headline_view_point
    }

    /**
     * Event bus registration happens here, while unregister waits until onDestroy; initViews needs
     * the inflated views, so it runs after super.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        register()
        initViews()
    }

    private fun initViews() {
        // requireArguments throws if the fragment was created without arguments.
        authorId = requireArguments().getString("authorId")

        // The second argument is true only for the general feed, that is when authorId is null or
        // empty.
        adapter = ViewPointMultiAdapter(requireActivity(), TextUtils.isEmpty(authorId), showStock = true, showLikeComment = true, source = "headline_wgd")
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.maxLines = 6
        adapter.setEnableLoadMore(true)
        // Reaching the footer calls onLoadMoreRequested, which asks for the next page.
        adapter.setOnLoadMoreListener(this, recycler_view)
        // If the tapped song is the one now playing and has a URL, it is paused when p returns
        // true for its id and resumed otherwise; a song without a URL goes to the presenter; any
        // other song starts as a one-item playlist at index 0.
        adapter.fetchAudioInfoListener = { songInfo ->
            if (MusicManager.getInstance().getNowPlayingSongId() == songInfo.songId && !TextUtils.isEmpty(songInfo.songUrl)) {
                if (MusicManager.getInstance().p(songInfo.songId)) {
                    MusicManager.getInstance().pauseMusic()
                } else {
                    MusicManager.getInstance().playMusic()
                }
            } else if (TextUtils.isEmpty(songInfo.songUrl)) {    //没有播放地址时交给presenter处理
                forwardSongClick(this, songInfo)
            } else {
                MusicManager.getInstance().playMusic(listOf(songInfo), 0)
            }
        }
        // Maps the tapped child view id to its handler; the cast assumes every adapter item is a
        // ViewPointItem, and rows with a null viewPointInfo are ignored.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val viewPointItem = adapter.data[position] as ViewPointItem
            val viewPointInfo = viewPointItem.viewPointInfo
            if (viewPointInfo != null) {
                when (view.id) {
                    R.id.rl_article_area -> forwardArticleClick(this, viewPointInfo)
                    R.id.tv_comment -> forwardCommentClick(this, viewPointInfo)
                    R.id.tv_video_title -> forwardVideoClick(this, viewPointInfo)
                    // Some ids come from the com.soltetec.uranus resource package, so they are not in
                    // this module's R.
                    R.id.iv_avater, com.soltetec.uranus.R.id.tv_name -> forwardAvatarClick(this, viewPointInfo)
                    R.id.ll_audio_title -> forwardVoiceClick(this, viewPointInfo)
                    // All three ids open the detail screen; onContentClick uses the id only to
                    // pick the analytics source.
                    R.id.cl_like_comment, com.soltetec.uranus.R.id.tv_content, R.id.ll_user_info -> forwardContentClick(this, viewPointInfo, view.id)
                    R.id.fl_follow -> forwardFollowClick(this, viewPointInfo)
                }
            }
        }
        // The presenter resolves the URL and answers through playVideo(YtxPlayerView, Int,
        // String), which hands it back to the adapter.
        adapter.fetchVideoUrlListener = { v, position, videoId, videoType ->
            forwardVideoPlay(this, v, position, videoId, videoType)
        }
        adapter.supportClickListener = { view, position, data ->
            forwardThumbUpClick(this, view, position, data)
        }
        // Each hit is passed on to presenter.recordHit.
        adapter.videoHitListener = { viewPointInfo ->
            forwardItemClick(this, viewPointInfo)
        }

        recycler_view.layoutManager = LinearLayoutManager(activity)

        val layoutManager = recycler_view.layoutManager as LinearLayoutManager
        layoutManager.findFirstVisibleItemPosition()

        recycler_view.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(requireActivity(), 1)
        dividerItemDecoration.setDrawable(requireActivity().getDrawableRes(R.drawable.list_divider))

        recycler_view.addItemDecoration(dividerItemDecoration)

        // With change animations off, notifyItemChanged refreshes from quotes and likes redraw
        // rows in place without a cross-fade; the cast expects the default animator.
        val itemAnimator = recycler_view.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false

        var header = RefreshLottieHeader(activity, TAG)
        refresh_layout.setRefreshHeader(header)
        // Pull-to-refresh always asks for page 1, so the answer replaces the whole list.
        refresh_layout.setOnRefreshListener {
            loadViewPoints(false, firstPage)
        }

        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {

            }

            // Only the error state offers a retry; tapping the empty state does nothing.
            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                loadViewPoints(false, firstPage)
            }
        })
        // The overlay stays until showViewPoints or onLoadFailed; the first request is sent only
        // from onFirstUserVisible.
        progress_content.showLoadingOverlay()

        // Logs an analytics event each time scrolling settles.
        recycler_view.addOnScrollListener(ScrollStateListener())
    }

    /**
     * 播放语音
     */
    private fun playSong(songInfo: SongInfo) {
        presenter.playSong(activity, songInfo)
    }

    /**
     * 播放视频
     */
    private fun playVideo(v: YtxPlayerView, position: Int, videoId: String, videoType: String) {
        presenter.loadVideo(v, position, videoId, videoType)
    }

    /**
     * 是否是发布者详情
     */
    private fun isPublisherDetail() = !TextUtils.isEmpty(authorId)

    /**
     * 点击了文章
     */
    private fun onArticleClick(viewPointInfo: ViewPointInfo) {
        // The analytics source depends only on whether this list belongs to one publisher.
        val sensorsData = if (isPublisherDetail()) {
            "publisherpage"
        } else {
            "headline_wgd"
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_wgd_article_link").withParam("source", sensorsData).track()
        openArticle(viewPointInfo)
    }

    /**
     * 点击了语音
     */
    private fun onVoiceClick(viewPointInfo: ViewPointInfo) {
        // The event is logged even on the publisher page, where the method then returns without
        // navigating.
        SensorsBaseEvent.onEvent("click_wgd_vioce_link", "source", if (isPublisherDetail()) "publisherpage" else "headline_wgd")
        if (isPublisherDetail()) {
            //发布者详情界面
            return
        }
        val newsBean = viewPointInfo.newsBean
        // Source of the first media, or null when newsBean or medias is null or medias is empty.
        val musicSource = newsBean?.medias?.takeIf { it.isNotEmpty() }?.get(0)?.source
        PublisherHomeActivity.launchFromSource(requireActivity(), viewPointInfo.creatorCode, "audio", musicSource)
    }

    /**
     * 点击了观点评论
     */
    private fun onCommentClick(viewPointInfo: ViewPointInfo) {
        // Guests are sent to login instead; this path opens the detail with the last argument
        // true, while onContentClick passes false.
        if (!isLoggedIn()) {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
        } else {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_comment").withParam("position", "list").withParam("type", "wgd").withParam("news_id", viewPointInfo.id).track()
            ViewPointDetailActivity.start(activity, viewPointInfo.id, true)
        }
    }

    /**
     * 点击了观点文字内容
     */
    private fun onContentClick(viewPointInfo: ViewPointInfo, viewId: Int) {
        // tv_content is tagged "headline_wgd", cl_like_comment and ll_user_info
        // "wgd_homepage_content", and the publisher page overrides both.
        var sensorsData = when (viewId) {
            com.soltetec.uranus.R.id.tv_content -> "headline_wgd"
            else -> "wgd_homepage_content"
        }
        if (isPublisherDetail()) {
            sensorsData = "publisherpage"
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("enter_wgdpage").withParam("source", sensorsData).track()
        ViewPointDetailActivity.start(activity, viewPointInfo.id, false)
    }

    /**
     * The creator's current focus flag picks the action: a followed creator is unfollowed,
     * otherwise followed, and the event name matches the choice.
     */
    private fun onFollowClick(viewPointInfo: ViewPointInfo) {
        if (!isLoggedIn()) {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
            return
        }
        var focusEventAction: String
        if (viewPointInfo.creator.focus) {
            presenter.unfollow(viewPointInfo)
            focusEventAction = "cancel_follow"
        } else {
            presenter.follow(viewPointInfo)
            focusEventAction = "add_follow"
        }
        SensorsBaseEvent.onEvent(focusEventAction, "source", "wgdpage", "type", "publisher")
    }

    /**
     * A live creator opens the publisher home with a room, passing an empty first argument;
     * otherwise the interactive publisher page opens.
     */
    private fun onAvatarClick(viewPointInfo: ViewPointInfo) {
        SensorsBaseEvent.onEvent("click_wgd_teacher_tx")
        val creator = viewPointInfo?.creator
        if (null != creator && creator.isLive) {
            //跳转到直播间
            PublisherHomeActivity.startWithRoom("", requireActivity(), viewPointInfo.creatorCode, "interactive")
        } else {
            //跳转到发布者个人详情页
            PublisherHomeActivity.launchInteractive(requireActivity(), viewPointInfo.creatorCode)
        }
    }

    /**
     * 点击了视频
     */
    private fun onVideoClick(viewPointInfo: ViewPointInfo) {
        // Analytics is logged only when a first media exists, with articleSource "3" tagged "link"
        // and any other value "self"; the video detail opens in every case.
        val medias = viewPointInfo.newsBean?.medias
        if (medias != null && medias.size > 0 && medias[0] != null) {
            val from = if ("3" == medias[0].articleSource) "link" else "self"
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_wgd_video_link").withParam("video_type", from).track()
        }
        VideoDetailActivity.startViewPointDetail(activity, viewPointInfo.id)
    }

    private fun handleItemAction(data: ViewPointInfo) {
        presenter.recordHit(data)
    }

    /**
     * 获取观点列表
     */
    private fun loadViewPoints(showPb: Boolean = false, pageNo: Int = firstPage) {
        // Setting currentPage before the request lets bindViewPoints, reached from showViewPoints,
        // decide between replace and append.
        currentPage = pageNo
        presenter.loadViewPoints(showPb, pageNo, authorId)
    }

    /**
     * Only a newsBean.isSupport of 1 leads to unlike; a null newsBean or any other value leads to
     * like. The presenter answers through onLikeSuccess or onUnlikeSuccess with the same view.
     */
    private fun handleThumbUp(thumbUpView: ThumbUpView, position: Int, data: ViewPointInfo) {
        val userInfo = UserHelper.getInstance()
        if (!userInfo.isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
            return
        }

        SensorsBaseEvent.onEvent("click_dianzan", "position", "list", "type", "wgd", "news_id", data.id)
        if (data.newsBean?.isSupport == 1) {    //点赞过后再次点击要改为取消点赞
            presenter.unlikeViewPoint(thumbUpView, data)
        } else {
            presenter.likeViewPoint(thumbUpView, data)
        }
    }

    /**
     * An empty list leaves the existing subscription running; a non-empty one finishes the old
     * subscription and opens a new one.
     */
    private fun subscribeStocks(fdStocks: List<Stock>) {
        if (fdStocks.isNotEmpty()) {
            unsubscribeStocks(stockSubscription)
            stockSubscription = QuoteSocketHelper.subscribe(fdStocks)
        }
    }

    private fun unsubscribeStocks(fdSocketCombineSubscription: SubscriberRegistry?) {
        fdSocketCombineSubscription?.finishAll()
    }

    /**
     * Only the first media is used: an inner-side article opens the in-app article page with the
     * user token, anything else a titled web page at the media address; with no media nothing
     * opens.
     */
    private fun openArticle(viewPointInfo: ViewPointInfo) {
        val medias = viewPointInfo.newsBean?.medias
        if (null != medias && medias.isNotEmpty() && medias[0] != null) {
            if (medias[0].isInnerSide) {
                val token = UserHelper.getInstance().token
                startActivity(WebViewIntentHelper.articleIntentShort(activity, "文章", medias[0].newsCode, token, 0, 0, "", 0, medias[0].title, "headline_wgd", "", ""))
            } else {
                val intent = WebViewIntentHelper.titledWebIntent(activity, medias[0].address, "文章")
                startActivity(intent)
            }
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The first fetch is the only one that asks for a progress bar.
        loadViewPoints(showPb = true)
    }

    /**
     * 更新股票下标
     */
    private fun updateMarketIndex(moments: List<ViewPointItem>, isRefresh: Boolean = true) {
        // A refresh starts both collections from scratch; an append passes all adapter data with
        // isRefresh false, so positions are counted again from 0 and existing keys only gain
        // positions they lack. Rows 0 and 2 citing A and row 1 citing B give A -> [0, 2], B -> [1]
        // and stocks [A, B].
        if (isRefresh) {
            stocks.clear()
            marketCodeIndex.clear()
        }
        var index = 0
        for (item in moments) {
            val viewPointInfo = item.viewPointInfo
            val tempStocks = viewPointInfo.stocks
            if (tempStocks != null) {
                for (stock in tempStocks) {
                    // Lower-casing makes codes that differ only in case share one key and one
                    // subscription.
                    val rawStocks = marketCodeIndex[stock.marketCode.toLowerCase()]
                    if (rawStocks == null) { // 第一次遇到
                        stocks.add(stock)     // 加入待订阅的股票列表
                        marketCodeIndex.put(stock.marketCode.toLowerCase(), mutableListOf(index)) // 记录该股票所在的列表下标
                    } else if (rawStocks != null && !rawStocks.contains(index)) {
                        rawStocks.add(index)    // 把索引添加到集合中，方便更新行情
                    }
                }
            }
            index++
        }
        // The subscription is rebuilt after every index update, refresh or append.
        subscribeStocks(stocks)
    }

    private fun bindViewPoints(isFirstIn: Boolean, moments: List<ViewPointInfo>) {
        // Page 1 scrolls to the top and replaces the data; the toast is skipped on the first load
        // and when the result is empty.
        if (currentPage == firstPage) {
            if (moments.isNotEmpty() && presenter != null && !isFirstIn) {
                showViewPointRefreshToast(context, adapter, moments)
            }
            recycler_view.scrollToPosition(0)
            val dataList = arrayListOf<ViewPointItem>()
            moments.forEach {
                val item = ViewPointItem(it)
                dataList.add(item)
            }
            adapter.setNewData(dataList)
            updateMarketIndex(dataList)
            // A page with fewer than 10 items ends load-more: 7 items call loadMoreEnd, 10 call
            // loadMoreComplete. An empty first page shows the empty state instead.
            if (moments.isEmpty()) {
                progress_content.showEmpty()
            } else if (moments.size < 10) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        } else {
            if (moments.isNotEmpty()) {
                val dataList = arrayListOf<ViewPointItem>()
                moments.forEach {
                    val item = ViewPointItem(it)
                    dataList.add(item)
                }
                adapter.addData(dataList)
                // New rows follow the old ones, so the whole adapter data is re-indexed to record
                // their positions.
                updateMarketIndex(adapter.data, false)
            }
            if (moments.size < 10) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }

    override fun onLoadFailed() {
        // Stops the refresh spinner and shows the error state, whose click retries page 1.
        refresh_layout.finishRefresh()
        progress_content.showError()
    }

    override fun showViewPoints(firstIn: Boolean, result: List<ViewPointInfo>) {
        refresh_layout.finishRefresh()
        progress_content.showContent()
        bindViewPoints(firstIn, result)
    }

    override fun playVideo(ytxPlayerView: YtxPlayerView, position: Int, url: String) {
        adapter.playVideo(ytxPlayerView, position, url)
    }

    /**
     * Count and icon change only when newsBean is non-null; a supportCount of 4 becomes 5 and is
     * shown formatted.
     */
    override fun onLikeSuccess(thumbUpView: ThumbUpView, data: ViewPointInfo) {
        val newsBean = data.newsBean
        newsBean?.isSupport = 1
        if (newsBean != null) {
            data.supportCount = data.supportCount + 1
            thumbUpView.setTotal(NumberFormatter.formatCount(data.supportCount))
            thumbUpView.performThumbUp(requireContext(), thumbUpView)
        }
    }

    /**
     * When the count drops to 0 or below the label "点赞" replaces the number, so 1 becomes 0 and
     * shows the label.
     */
    override fun onUnlikeSuccess(thumbUpView: ThumbUpView, data: ViewPointInfo) {
        val newsBean = data.newsBean
        newsBean?.isSupport = 0
        if (newsBean != null) {
            data.supportCount = data.supportCount - 1
            if (data.supportCount <= 0) {
                thumbUpView.setTotal("点赞")
            } else {
                thumbUpView.setTotal(NumberFormatter.formatCount(data.supportCount))
            }
            thumbUpView.performThumbUp(requireContext(), thumbUpView)
        }
    }

    override fun createPresenter(): ViewPointPresenter {
        return ViewPointPresenter(this)
    }

    /**
     * 头条刷新
     */
    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        // Only the visible list reacts: it scrolls to the top and autoRefresh triggers the refresh
        // listener, which loads page 1.
        if (visible) {
            recycler_view.smoothScrollToPosition(0)
            refresh_layout.autoRefresh()
        }
    }

    /**
     * 网络连接后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(connectEvent: EmptyModelThree) {
        // The safe call skips the overlay when the view is gone; the reload of page 1 is still
        // sent.
        progress_content?.showLoadingOverlay()
        loadViewPoints()
    }

    @Subscribe
    fun onLoginStatusChangedEvent(loginStateChangedEvent: Flag) {
        // Each login change reloads page 1 without a progress bar.
        loadViewPoints()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe
    fun onLoginStateChangedEvent(loginStateChangedEvent: Flag) {
        loadViewPoints(false)
    }

    /**
     * 退出全屏
     */
    @Subscribe
    fun onExitBackEvent(event: ModelStubC) {
        // Only the visible list is asked to leave full screen.
        if (visible) {
            adapter.exitFullScreenIfNeeded()
        }
    }

    override fun onLoadMoreRequested() {
        // The page is incremented before the request, so after page 1 this asks for page 2 and
        // records 2.
        loadViewPoints(false, ++currentPage)
    }

    override fun onPlayerStart() {
        // Start, pause and stop refresh only the playing item; buffering, error, completion and
        // song switch redraw every row.
        adapter.refreshPlayingItem()
    }

    override fun onBuffering() {
        adapter.notifyDataSetChanged()
    }

    override fun onPlayerPause() {
        adapter.refreshPlayingItem()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        adapter.notifyDataSetChanged()
    }

    override fun onPlayerStop() {
        adapter.refreshPlayingItem()
    }

    override fun onPlayCompletion(songInfo: SongInfo?) {
        adapter.notifyDataSetChanged()
        SongPlaybackHelper.isLastSong()
    }

    override fun onMusicSwitch(songInfo: SongInfo?) {
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's player and the event bus registration are released only here, after the
        // view is gone.
        adapter.releasePlayer()
        unregister()
    }

    @Subscribe
    fun onViewPointDetailRefreshEvent(event: FlaggedString) {
        // The event text is matched against each viewpoint id; flag true adds one like and marks
        // it liked, false removes one. Only the first matching row changes before returning.
        val itemCount = adapter.itemCount
        for (index in 0 until itemCount) {
            val item = adapter.getItem(index) as? ViewPointItem ?: continue
            if (item.viewPointInfo.id == event.text) {
                if (event.flag) {
                    item.viewPointInfo.supportCount = item.viewPointInfo.supportCount + 1
                    item.viewPointInfo.newsBean.isSupport = 1
                } else {
                    item.viewPointInfo.supportCount = item.viewPointInfo.supportCount - 1
                    item.viewPointInfo.newsBean.isSupport = 0
                }
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    @Subscribe
    fun onConcernChangedEvent(concernEvent: BadgeInfo) {
        // The adapter applies the follow change to the matching rows.
        adapter.updateCreatorFocus(concernEvent)
    }

    /**
     * Static nested class, so it holds no reference to the fragment; it logs an event each time
     * scrolling returns to idle.
     */
    class ScrollStateListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                SensorsBaseEvent.onEvent("roll", "page", "head_weiguandian")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Quotes are ignored while hidden, events with index 7 are dropped, and only codes present
        // in marketCodeIndex reach the adapter, which refreshes just the indexed rows.
        if (!visible) {
            return
        }
        if (stockEvent.index == 7) {
            return
        }
        val tempStock = stockEvent.stock

        if (!marketCodeIndex.containsKey(tempStock.marketCode.toLowerCase())) return

        marketCodeIndex[tempStock.marketCode.toLowerCase()]?.let { indexes ->
            adapter.refreshStockItems(indexes, tempStock)
        }
    }

    /**
     * Hiding the list stops quotes, stops video while remembering its state, and detaches the
     * music listener.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        visible = false
        unsubscribeStocks(stockSubscription)
        adapter.stopPlayerAndRemember()
        MusicManager.getInstance().removePlayerEventListener(this)
    }

    /**
     * Showing the list re-attaches the music listener, enables visible-gated events and
     * re-registers the full-screen listener.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        MusicManager.getInstance().addPlayerEventListener(this)
        visible = true
        adapter.registerFullScreenListener()
    }
}
