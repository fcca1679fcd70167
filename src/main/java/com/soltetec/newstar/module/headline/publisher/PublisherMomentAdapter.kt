/*
 * Binds a mixed feed of articles, videos, audio items, adverts and loading rows to one
 * RecyclerView, choosing a layout per item type and filling author, source, title and stock rows
 * around each body. Video rows share a single RecyclerPlayerManager for the activity, and
 * full-screen playback is handled through FullScreenPlayerManager callbacks that toggle the
 * fullScreen flag. Audio rows drive MusicManager directly, and the clicked row is remembered so it
 * can be redrawn later. Stock quotes are written into the item data, then only the stock strip is
 * rebound through a payload. Hosts must set the lateinit listeners before users can tap play, and
 * should call releasePlayer when done.
 */
package com.soltetec.newstar.module.headline.publisher

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.lzx.starrysky.manager.MusicManager
import com.soltetec.newstar.R
import com.soltetec.newstar.event.LabeledFlag
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem
import com.soltetec.newstar.module.headline.recommend.CommonStockAdapter
import com.soltetec.newstar.module.home.HomePresenter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.support.utils.DensityUtils
import com.soltetec.newstar.support.utils.QuotationUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.RadioStateImage
import com.soltetec.newstar.support.widget.VideoCoverView
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import java.util.WeakHashMap
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description: 发布者动态列表适配器（文章、视频、音频、广告）
 */
open class PublisherMomentAdapter(val activity: Activity, private val showAuthor: Boolean = true, private val showStock: Boolean = false,

                                  val source: String = "other",
                                  private var isPublisher: Boolean = false) : BaseMultiItemQuickAdapter<RecommendItem, BaseViewHolder>(emptyList()), FullScreenPlayerManager.FullScreenListener, FullScreenPlayerManager.ExitFullScreenListener {
    /**
     * Set true when the full-screen player view is created and cleared by onAfterExitFullScreen.
     * While true, detached video rows keep their player, and exitFullScreenIfNeeded acts.
     */
    private var fullScreen: Boolean = false
    /**
     * Playing state captured by pausePlayback so that resume restarts only a player that was
     * running.
     */
    private var wasPlaying: Boolean = false
    /**
     * Each of these three lateinit callbacks must be assigned before the matching video play or
     * audio click fires, or the access throws.
     */
    lateinit var videoClickListener: (YtxPlayerView, Int, RecommendInfo) -> Unit
    lateinit var fetchVideoUrlListener: (YtxPlayerView, Int, RecommendInfo) -> Unit
    lateinit var fetchAudioInfoListener: (RecommendInfo) -> Unit
    /**
     * One placeholder manager shared by every loading row the adapter binds.
     */
    private val skeleton = Broccoli()
    /**
     * Payload marker passed to notifyItemChanged so that convertPayloads rebinds only the stock
     * list.
     */
    private val stockPayload = 1
    var clickedPosition: Int = -1 //记录是音频播放的item点击
    private val stockAdapters = WeakHashMap<RecyclerView, CommonStockAdapter>()
    private val stockCache = HashMap<String, Stock>()
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private val screenWidth: Int = DensityUtils.getScreenSize(activity)[0]
    private val contentWidth: Int = screenWidth - DensityUtils.dp2px(activity, 29f)
    /**
     * Integer 16:9 height. With a 1080 px screen and a 29dp margin of 87 px, contentWidth is 993,
     * 993/16 truncates to 62, and 62*9 gives 558.
     */
    private val videoHeight = contentWidth / 16 * 9

    /**
     * Registers this adapter as an exit-full-screen listener; releasePlayer removes it. Type 10 is
     * the loading row, and typeNone reuses the article layout.
     */
    init {
        initSkeleton()
        RecyclerPlayerManager.getInstance(activity).setNetworkMobileHint(false)
        VideoCoverView.NetworkTintFlag.setEnabled(true)
        FullScreenPlayerManager.getInstance().addExitFullScreenListener(this)
        addItemType(RecommendItem.typeTopic, R.layout.item_recommend_article)
        addItemType(RecommendItem.typeVideo, R.layout.item_recommend_video)
        addItemType(RecommendItem.typeLive, R.layout.item_recommend_audio)
        addItemType(RecommendItem.typeOther, R.layout.item_recommend_advert)
        addItemType(RecommendItem.typeNone, R.layout.item_recommend_article)
        addItemType(10, R.layout.loading_bar_home_video)
    }

    override fun onAfterExitFullScreen() {
        fullScreen = false
    }

    /**
     * Subscribes to EventBus for support-count events. EventBus rejects a second register of the
     * same object, so the adapter should be attached to only one RecyclerView at a time.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        EventBus.getDefault().register(this)
    }

    /**
     * dataPosition indexes data directly. A new cover view in full-screen mode is bound to the
     * same player, and its play button starts from the manager's current playing state.
     */
    override fun onCreatedFullScreenPlayerView(container: FrameLayout, playerView: YtxPlayerView, dataPosition: Int) {
        val item = data[dataPosition]
        val recommendInfo = item.recommendInfo
        fullScreen = true
        val coverView = VideoCoverView(activity, true)
        container.addView(coverView)
        coverView.setFullScreenTitle(recommendInfo.title)
        bindPlayer(playerView, coverView,recommendInfo)
        val instance = RecyclerPlayerManager.getInstance(activity)
        coverView.setPlayBtnState(instance.isPlaying)
        coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun play() {
                playerView.controller?.play()
            }

            override fun onFullScreenClick() {
                exitFullScreen()
            }

            override fun onShowOrHide(show: Boolean) {

            }
        })
    }

    /**
     * Releases the shared player and drops the EventBus subscription made on attach.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        RecyclerPlayerManager.getInstance(activity).release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finds the first item whose attribute.circleNewsId equals the event label and redraws only
     * that row. A true flag sets isSupport to 1 and raises praisesCount, for example from 4 to 5;
     * false reverses both. Each event is applied once, so a repeated event changes the count
     * again.
     */
    @Subscribe
    fun onRecommentSupportRefreshEvent(event: LabeledFlag) {
        for (i in 0 until data.size) {
            val recommendInfo = data[i].recommendInfo
            val attribute = recommendInfo.attribute
            if (attribute?.circleNewsId == event.label) {
                if (event.flag) {
                    recommendInfo.isSupport = 1
                    recommendInfo.praisesCount += 1
                } else {
                    recommendInfo.isSupport = 0
                    recommendInfo.praisesCount -= 1
                }
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * The returned value is the flag as it stands after the exit call, which onAfterExitFullScreen
     * is what clears.
     */
    fun exitFullScreenIfNeeded(): Boolean {
        if (fullScreen) {
            exitFullScreen()
        }
        return fullScreen
    }

    /**
     * Author rows are bound only for article, video and audio types, and stock rows for every type
     * except the loading row. typeNone and any unlisted type fall through to hideArticleLayout.
     */
    override fun convert(helper: BaseViewHolder, item: RecommendItem) {
        val info = item.recommendInfo

        if (item.itemType != RecommendItem.typeOther && item.itemType != RecommendItem.typeNone && item.itemType != 10) {
            bindAuthor(helper, info)
        }

        if (item.itemType != 10) {
            bindStockSection(helper, info)
        }

        when {
            item.itemType == RecommendItem.typeVideo -> convertVideo(helper, info)
            item.itemType == RecommendItem.typeLive -> convertLive(helper, info)
            item.itemType == RecommendItem.typeOther -> convertAdvert(helper, info)
            item.itemType == RecommendItem.typeTopic -> convertArticle(helper, info)
            item.itemType == 10 -> showLoadingPlaceholder(helper, info)
            else -> hideArticleLayout(helper, info)
        }
    }

    /**
     * Reads only the first payload, so a call is expected to carry a non-empty list. Any payload
     * other than stockPayload leaves the row unchanged.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: RecommendItem?, payloads: MutableList<Any>) {
        if (payloads[0] == stockPayload) {
            bindStocks(helper.getView(R.id.rv_stock_list), item?.recommendInfo?.stocks)
        }
    }

    /**
     * Binds nothing when ext or its newsAD is missing. Otherwise the banner image is loaded with a
     * default drawable for both the loading and error states, and clicks are routed through the
     * adapter's child-click listener.
     */
    fun convertAdvert(helper: BaseViewHolder, info: RecommendInfo) {
        if (info.ext == null || info.ext.newsAD == null) {
            return
        }
        val context = helper.itemView.context
        val newsAD = info.ext.newsAD
        ImageLoader2.with(context).load(newsAD.image).placeholder(R.mipmap.bg_me_banner_default)
                .error(R.mipmap.bg_me_banner_default).into(helper.getView<ImageView>(R.id.iv_advert))
        helper.addOnClickListener(R.id.iv_advert)
    }

    /**
     * Audio row. The title falls back to "--". The source line is the station label alone when
     * there is no author, the station label plus relative time when author status is 0, and the
     * author name plus time otherwise. The like count is appended only when it is above zero.
     */
    private fun convertLive(helper: BaseViewHolder, info: RecommendInfo) {
        val context = helper.itemView.context
        helper.addOnClickListener(R.id.ll_title_container)
        val mgr = MusicManager.getInstance()
        val focused = mgr.q(info.newsId)
        val author = info.author
        val radioName = author?.name
        val coverUrl = info.attribute?.bgImageUrl

        val audioState = helper.getView<RadioStateImage>(R.id.iv_audio_status)
        val sourceTime = helper.getView<TextView>(R.id.tv_source_time)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        applyTitleColor(helper.getView(R.id.tv_title), info)
        tvTitle.text = if (TextUtils.isEmpty(info.title)) "--" else info.title
        var radioAuthorName = ""
        radioAuthorName = if (author == null) {
            "股市电台"
        } else {
            if (author.status == 0) {
                "股市电台" + " " + TimeFormatter.formatRelativeTimeShort(info.showTime)
            } else {
                radioName + " " + TimeFormatter.formatRelativeTimeShort(info.showTime)
            }
        }

        val numberStr = if (info.praisesCount > 0) "   " + NumberFormatter.formatCount(info.praisesCount) + "赞" else ""
        sourceTime?.text = radioAuthorName + numberStr
        ImageLoader2.with(context).load(if (TextUtils.isEmpty(coverUrl)) "" else coverUrl)
                .placeholder(R.mipmap.placeholder_home_radio_130x130).error(R.mipmap.placeholder_home_radio_130x130)
                .into(helper.getView<ImageView>(R.id.iv_cover))
        audioState.updatePlayState(focused, mgr.m())
        // If this item is the one MusicManager holds and it has a song URL, the tap toggles pause
        // and play. Otherwise playback stops and fetchAudioInfoListener is asked to load this
        // item. In either case the row position is stored for refreshClickedItem and stopPlayback.
        helper.getView<View>(R.id.fl_status_container)?.setOnClickListener {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_audioplay").withParam("source", "headline_recommend").track()
            if (mgr.getNowPlayingSongId() == info.newsId) {
                val curMusic = mgr.getNowPlayingSongInfo()
                if (!TextUtils.isEmpty(curMusic?.songUrl)) {
                    if (mgr.p(info.newsId)) {
                        mgr.pauseMusic()
                    } else {
                        mgr.playMusic()
                    }
                } else {
                    MusicManager.getInstance().stopMusic()
                    fetchAudioInfoListener(info)
                }
            } else {
                MusicManager.getInstance().stopMusic()
                fetchAudioInfoListener(info)
            }
            this.clickedPosition = helper.layoutPosition
        }
    }

    /**
     * The cover view is hidden when the attribute or its imageUrl is null or empty, and shown with
     * a 1-pixel rounded-corner transform otherwise.
     */
    open fun convertArticle(helper: BaseViewHolder, info: RecommendInfo) {
        val context = helper.itemView.context
        helper.addOnClickListener(R.id.ll_article_layout)
        bindPublishInfo(helper, info)
        helper.setText(R.id.tv_title, info.title)
        applyTitleColor(helper.getView(R.id.tv_title), info)
        helper.getView<View>(R.id.iv_cover).visibility = if (info.attribute?.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!info.attribute?.imageUrl.isNullOrEmpty()) {
            ImageLoader2.with(context).load(info.attribute.imageUrl).placeholder(R.mipmap.placeholder_home_ad_banner_news)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(1)))
                    .error(R.mipmap.placeholder_home_ad_banner_news).into(helper.getView<ImageView>(R.id.iv_cover))
        }
    }

    /**
     * Clears every placeholder from the shared skeleton; it is called from init.
     */
    fun initSkeleton() {
        skeleton.removeAllPlaceholders()
    }

    open fun showLoadingPlaceholder(helper: BaseViewHolder, info: RecommendInfo) {
        val skeletonViews = arrayOf(helper.getView<View>(R.id.loading_v1),
                helper.getView<View>(R.id.loading_v2),
                helper.getView<View>(R.id.loading_v3),
                helper.getView<View>(R.id.loading_v4),
                helper.getView<View>(R.id.loading_v5)
        )
        skeletonViews.forEach {
            // Each of the five loading views gets the shared placeholder drawable, then
            // skeleton.show() runs once for the whole batch.
            val constraint = PlaceholderParameter.Builder().setView(it)
                    .setDrawable(HomePresenter.tabBackground())
                    .build()
            skeleton.addPlaceholder(constraint)
        }
        skeleton.show()
    }

    /**
     * Used for typeNone and unlisted types, so those rows keep their layout but show no article
     * body.
     */
    open fun hideArticleLayout(helper: BaseViewHolder, info: RecommendInfo) {
        helper.getView<View>(R.id.ll_article_layout).visibility = View.GONE
    }

    /**
     * Column icon and name are picked first, but the row stays visible only when the author is
     * non-null with status 1. In that case the author's logo and name replace the column values,
     * so a null or non-1 author hides the row.
     */
    fun bindAuthor(helper: BaseViewHolder, info: RecommendInfo) {
        val context = helper.itemView.context
        if (!showAuthor) {
            helper.getView<View>(R.id.ll_author).visibility = View.GONE
            return
        }
        helper.getView<View>(R.id.ll_author).visibility = View.VISIBLE
        var iconUrl: String? = ""
        var name: String? = ""
        if (info.isShowColumn == 1 && info.columnBeans != null && info.columnBeans.size > 0) {
            iconUrl = info.columnBeans[0].image
            name = info.columnBeans[0].name
        }
        var author = info.author
        if (author != null && author.status == 1) {
            iconUrl = author.logo
            name = info.author.name
        } else {
            helper.getView<View>(R.id.ll_author).visibility = View.GONE
        }
        if (helper != null && helper.getView<View>(R.id.ll_author).visibility == View.VISIBLE) {
            ImageLoader2.with(context).load(iconUrl).placeholder(R.mipmap.ic_login_avatar_default).error(R.mipmap.ic_login_avatar_default)
                    .into(helper.getView<ImageView>(R.id.avatar))
            helper.setText(R.id.tv_name, if (TextUtils.isEmpty(name)) "--" else name)
            helper.addOnClickListener(R.id.tv_name)
            helper.addOnClickListener(R.id.avatar)
        }
    }

    /**
     * Read items get the grey title colour, and unread items get the dark text colour.
     */
    private fun applyTitleColor(textView: TextView, info: RecommendInfo) {
        textView.setTextColor(activity.resources.getColor(
                if (info.hasRead) R.color.common_quote_title_grey else R.color.common_sub_text_dark))
    }

    /**
     * Source name priority: the first column name when isShowColumn is 1, then the author name for
     * status 1, then info.source for status 0, else empty. Layouts without tv_source are skipped
     * after the values are computed.
     */
    private fun bindPublishInfo(helper: BaseViewHolder, info: RecommendInfo) {
        val isShowColumn = info?.isShowColumn
        val columnBeans = info?.columnBeans
        val zanNum = if (info.praisesCount > 0) NumberFormatter.formatCount(info.praisesCount) + "赞" else ""
        val sourceTime = TimeFormatter.formatRelativeTimeShort(info.showTime)
        var sourceName = ""
        if (isShowColumn == 1 && columnBeans != null && columnBeans.size > 0) {
            sourceName = info.columnBeans[0].name
        } else if (info.author != null && info.author.status == 1) {
            sourceName = info.author.name
        } else if (info.author != null && info.author.status == 0) {
            sourceName = info.source
        }
        if (helper.getView<View>(R.id.tv_source) == null) {
            return
        }
        helper.getView<View>(R.id.tv_source).visibility = if (isPublisher) View.GONE else View.VISIBLE
        helper?.setText(R.id.tv_source, sourceName)
        helper?.setText(R.id.tv_zan, zanNum)
        // A leading space separates the time from a non-empty source name; with no source name the
        // time is shown bare.
        if (!sourceName.isNullOrEmpty()) {
            helper?.setText(R.id.tv_time, " $sourceTime")
        } else {
            helper?.setText(R.id.tv_time, sourceTime)
        }
    }

    /**
     * Video row. The duration string is parsed as a float, with empty or null counting as 0, and
     * the container height is forced to videoHeight so every video keeps the same 16:9 box.
     */
    open fun convertVideo(helper: BaseViewHolder, info: RecommendInfo) {
        val context = helper.itemView.context
        helper.addOnClickListener(R.id.iv_share)
        helper.addOnClickListener(R.id.tv_video_title)
        helper.addOnClickListener(R.id.tv_time)

        applyTitleColor(helper.getView(R.id.tv_video_title), info)
        helper.setText(R.id.tv_video_title, info?.title)

        bindPublishInfo(helper, info)

        helper.setText(R.id.tv_times, context.getString(R.string.video_play_times, NumberFormatter.formatCount(info.hitCount)))
        var videoDuration = if (TextUtils.isEmpty(info.attribute?.videoDuration)) {
            0f
        } else {
            info.attribute.videoDuration.toFloat()
        }
        helper.setText(R.id.tv_duration, QuotationUtils.formatDuration(videoDuration))

        val container = helper.getView<View>(R.id.video_container)

        container.layoutParams = container.layoutParams.apply {
            height = videoHeight
        }

        val playerView = helper.getView<YtxPlayerView>(R.id.video_view)
        val coverView = helper.getView<VideoCoverView>(R.id.video_controller)

        bindPlayer(playerView, coverView, info)

        coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            // With a URL already loaded, or videoSource "1", articleVideo is played at once;
            // otherwise fetchVideoUrlListener is asked to obtain it. A missing attribute plays an
            // empty URL. The tracking event and videoClickListener run after either path.
            override fun play() {
                info.attribute?.let {
                    if (info.isLoadedVideoUrl || it.videoSource == "1") {
                        playVideo(playerView, helper.adapterPosition, it.articleVideo)
                    } else {
                        fetchVideoUrlListener(playerView, helper.layoutPosition, info)
                    }
                } ?: run {
                    playVideo(playerView, helper.adapterPosition, "")
                }

                SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("play_video")
                        .withParam("video_id", info.newsId).withParam("position", source)
                        .withParam("publisher_id", if (info.author != null) info.author.id else "").track()
                videoClickListener.invoke(playerView, helper.adapterPosition, info)
            }

            override fun onFullScreenClick() {
            }

            // The play-count strip is visible only once playback has ended.
            override fun onShowOrHide(show: Boolean) {
                val rlTimes = helper.getView<View>(R.id.rl_times)
                rlTimes?.visibility = if (playerView.controller.isPlayEnd) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Closes any floating video window first, then writes the URL into the item and marks it
     * loaded, so the next play() skips the fetch. The shared manager must be bound to this view
     * and position before the URI is set and start is called. position is used directly as a data
     * index.
     */
    fun playVideo(playerView: YtxPlayerView, position: Int, videoUrl: String) {
        FloatVideoWindow.getInstance()?.onCloseClicked()
        val item = data[position]
        item.recommendInfo.attribute.articleVideo = videoUrl
        item.recommendInfo.isLoadedVideoUrl = true
        RecyclerPlayerManager.getInstance(activity).bindPlayerView(playerView, position)
        RecyclerPlayerManager.getInstance(activity).setUriParam(videoUrl)
        RecyclerPlayerManager.getInstance(activity).start()
    }

    /**
     * Does nothing until an audio row has been clicked, since clickedPosition stays -1 until then.
     */
    fun refreshClickedItem() {
        if (clickedPosition != -1) {
            notifyItemChanged(clickedPosition)
        }
    }

    fun stopPlayback() {
        RecyclerPlayerManager.getInstance(activity).stop()
        if (clickedPosition != -1) {
            notifyItemChanged(clickedPosition)
        }
    }


    /**
     * Counterpart to init and registerFullScreenListener: releases the shared player and removes
     * both full-screen registrations.
     */
    fun releasePlayer() {
        RecyclerPlayerManager.getInstance(activity).release()
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
        FullScreenPlayerManager.getInstance().removeFullScreenListener(this)
    }

    /**
     * Only video rows are handled, and nothing is released while full screen is active. A position
     * of -1 means the holder no longer maps to an adapter item, so there is nothing to release.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == RecommendItem.typeVideo) {
            if (fullScreen) {
                return
            }
            if (holder.adapterPosition != -1) {
                RecyclerPlayerManager.getInstance(activity).release(holder.layoutPosition)
            }
        }
    }

    fun pausePlayback() {
        wasPlaying = RecyclerPlayerManager.getInstance(activity).isPlaying
        RecyclerPlayerManager.getInstance(activity).stop()
    }

    fun resume() {
        // Restarts only what pausePlayback stopped.
        if (wasPlaying) {
            RecyclerPlayerManager.getInstance(activity).start()
        }
    }

    /**
     * Needed before full-screen callbacks such as onCreatedFullScreenPlayerView reach this
     * adapter; init registers only the exit listener.
     */
    open fun registerFullScreenListener() {
        FullScreenPlayerManager.getInstance().setFullScreenListener(this)
    }

    /**
     * Links the cover and the player both ways, through the controller and the bind listener. The
     * background image goes into the player's coverView, which must be an ImageView for the cast
     * to succeed.
     */
    fun bindPlayer(playerView: YtxPlayerView, coverView: VideoCoverView, info: RecommendInfo) {
        coverView.setPlayerView(playerView)
        coverView.visibility = View.VISIBLE
        coverView.setControlView(playerView.controller)
        playerView.setOnBindPlayerListener(coverView)
        ImageLoader2.with(activity).load(info.attribute.bgImageUrl).placeholder(R.mipmap.placeholder_video_cover)
                .error(R.mipmap.placeholder_video_cover).into(playerView.coverView as ImageView)
    }

    /**
     * Returns silently for layouts without rv_stock_list. The list is hidden when showStock is
     * false or the item has no stocks.
     */
    fun bindStockSection(helper: BaseViewHolder, info: RecommendInfo) {
        val rvStockList = helper.getView<RecyclerView>(R.id.rv_stock_list) ?: return

        if (!showStock) {
            rvStockList.visibility = View.GONE
            return
        }

        if (info.stocks.isNullOrEmpty()) {
            rvStockList.visibility = View.GONE
        } else {
            rvStockList.visibility = View.VISIBLE
            bindStocks(rvStockList, info.stocks)
        }
    }

    /**
     * The layout manager and CommonStockAdapter are created only the first time a given
     * RecyclerView is seen. Recycled rows reuse that adapter and just swap in new data and the
     * tag-click handler. Visibility is set here too because convertPayloads calls this directly.
     */
    fun bindStocks(rvStockList: RecyclerView?, stocks: List<Stock>?) {
        rvStockList ?: return
        rvStockList.visibility = if (stocks.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (rvStockList.adapter == null) {
            rvStockList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val adapter = CommonStockAdapter()
            adapter.setNewData(stocks)
            adapter.onTagClickListener = { stock ->
                openStockDetail(stock)
            }
            rvStockList.adapter = adapter
        } else {
            val adapter = rvStockList.adapter as CommonStockAdapter
            adapter.setNewData(stocks)
            adapter.onTagClickListener = { stock ->
                openStockDetail(stock)
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun exitFullScreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        FullScreenPlayerManager.getInstance().exitFullScreen(activity)
    }

    /**
     * The stock symbol is normalised through IndexConverter before the detail screen opens, tagged
     * with the headline_recommend source.
     */
    fun openStockDetail(stock: Stock) {
        val stockData = IndexConverter.normalizeStockSymbol(stock)
        mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, stockData, "headline_recommend"))
    }

    /**
     * Matches on market plus symbol, ignoring case, so "sh"+"600000" and "SH"+"600000" both
     * compare as "SH600000". Every matching entry in every item is updated with copy(stock), but
     * only visible rows are notified.
     */
    fun updateStockQuote(stock: Stock) {
        if (!showStock) {
            return
        }
        data.forEach { item ->
            if (!item.recommendInfo.stocks.isNullOrEmpty()) {
                item.recommendInfo.stocks.forEach {
                    if ((stock.market + stock.symbol).toUpperCase() == (it.market + it.symbol).toUpperCase()) {
                        it.copy(stock)
                    }
                }
            }
        }
        recyclerView.apply {
            val firstVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastVisible = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // Returns when the layout manager reports no visible item (-1). Visible adapter
            // positions are turned into a data index range with an exclusive end.
            if (firstVisible < 0) return
            // Example: headerLayoutCount 1, visible adapter positions 0..5 and 10 items give data
            // indices 0 to 5 (exclusive). Rows with stocks are notified at positions 1..5 with
            // stockPayload.
            val startPosition = (firstVisible - headerLayoutCount).coerceAtLeast(0)
            val endPosition = (lastVisible - headerLayoutCount + 1).coerceAtMost(data.size)
            if (startPosition >= endPosition) return
            data.subList(startPosition, endPosition).forEachIndexed { index, item ->
                if (!item.recommendInfo.stocks.isNullOrEmpty()) {
                    notifyItemChanged(startPosition + index + headerLayoutCount, stockPayload)
                }
            }
        }
    }

    /**
     * Keys are market plus symbol without case folding; a later stock with the same key replaces
     * the earlier one.
     */
    fun cacheStocks(cacheList: List<Stock>?) {
        if (cacheList != null && cacheList.isNotEmpty()) {
            cacheList.forEach {
                stockCache[it.market + it.symbol] = it
            }
        }
    }

    /**
     * array holds data indices, and each index must lie within data. Inside the inner loop, it
     * shadows the outer index, but the notifyItemChanged call sits outside that loop and uses the
     * outer index. Matching compares marketCode case-insensitively and shares the new statistics
     * and dynaQuotation objects.
     */
    fun updateStockStatistics(array: List<Int>, stock: Stock) {
        array.forEach {
            val stocks = data[it].recommendInfo.stocks
            if (!stocks.isNullOrEmpty()) {
                stocks.forEach {
                    if (it.marketCode.toLowerCase() == stock.marketCode.toLowerCase()) {
                        it.statistics = stock.statistics
                        it.dynaQuotation = stock.dynaQuotation
                    }
                }
                notifyItemChanged(it, stockPayload)
            }
        }

    }
}
