/*
 * Binds a list of special-topic items (article rows, video rows and untyped rows) into
 * RecyclerView rows. Each row shows the publisher, title, time, counts, a thumb-up control and up
 * to two related stocks. Video rows share one RecyclerPlayerManager tied to the activity: the
 * cover view starts playback, and players are released as rows detach or the list detaches.
 * Full-screen callbacks from FullScreenPlayerManager toggle isFullScreen, so detaching rows do not
 * release a video while it is full screen. Stock chips come only from stockCache, which
 * updateStockCache fills before forcing a rebind. The host assigns the three listener lambdas
 * before rows are clicked and calls releasePlayers when it is finished with the adapter.
 */
package com.soltetec.newstar.module.headline.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.lzx.starrysky.manager.MusicManager
import com.soltetec.android.kotlin.ext.clickThrottled
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.publisher.model.SpecialTopicMultipleItem
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.support.utils.DensityUtils
import com.soltetec.newstar.support.utils.QuotationUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.VideoCoverView
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.SpecialTopicStock
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import java.util.WeakHashMap
import org.jetbrains.anko.runOnUiThread

class SpecialTopicAdapter2(private val activity: Activity, private val showAuthor: Boolean, private val showFocus: Boolean) : BaseMultiItemQuickAdapter<SpecialTopicMultipleItem, BaseViewHolder>(emptyList()), FullScreenPlayerManager.FullScreenListener, FullScreenPlayerManager.ExitFullScreenListener {
    /**
     * Weakly keyed by RecyclerView, so an entry goes away once its stock-list view is garbage
     * collected.
     */
    private var stockAdapters: WeakHashMap<RecyclerView, SpecialTopicStockAdapter?>? = null
    /**
     * Recorded by pausePlayback and read by resumePlayback.
     */
    private var wasPlaying = false
    /**
     * Set to true when the full-screen player view is created and back to false in
     * onAfterExitFullScreen; while true, onViewDetachedFromWindow does not release players.
     */
    private var isFullScreen = false
    /**
     * Holds the adapter most recently created in setupStockList; reading it before that first
     * creation throws UninitializedPropertyAccessException.
     */
    private lateinit var tagAdapter: SpecialTopicStockAdapter

    /**
     * Returns the flag as read after the exit request. The flag is cleared only in
     * onAfterExitFullScreen, so the result depends on whether that callback has run by the time
     * exitFullScreen returns.
     */
    fun exitFullScreenIfShowing(): Boolean {
        if (isFullScreen) {
            exitFullScreen()
        }
        return isFullScreen
    }

    /**
     * Undoes the registrations made in init and registerFullScreenListener and frees the shared
     * player.
     */
    fun releasePlayers() {
        RecyclerPlayerManager.getInstance(activity).release()
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
        FullScreenPlayerManager.getInstance().setFullScreenListener(null)
    }

    fun pausePlayback() {
        // Reads the playing state before stopping it; after stop the manager would no longer
        // report it as playing.
        wasPlaying = RecyclerPlayerManager.getInstance(activity).isPlaying
        RecyclerPlayerManager.getInstance(activity).stop()
    }

    fun resumePlayback() {
        // Playback restarts only if it was playing when pausePlayback ran.
        if (wasPlaying) {
            RecyclerPlayerManager.getInstance(activity).start()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == SpecialTopicMultipleItem.TYPE_VIDEO) {
            if (isFullScreen) {
                return
            }
            // A position of -1 means the holder no longer maps to an adapter item, so every player
            // is released; otherwise only the player bound at this layout position is released.
            if (holder.adapterPosition == -1) {
                RecyclerPlayerManager.getInstance(activity).release()
            } else {
                RecyclerPlayerManager.getInstance(activity).release(holder.getLayoutPosition())
            }
        }
    }

    fun registerFullScreenListener() {
        FullScreenPlayerManager.getInstance().setFullScreenListener(this)
    }

    fun openStockDetail(stock: Stock) {
        // The symbol is normalized first, and a fixed source tag string is passed to the detail
        // screen along with it.
        mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, IndexConverter.normalizeStockSymbol(stock), "zhuanti_lanmu_list"))
    }

    fun playVideo(playerView: YtxPlayerView, position: Int, videoUrl: String) {
        // Stores the URL on the item and marks it loaded, so the next play() on this row plays
        // directly instead of calling fetchVideoUrlListener again.
        val recommendMultipleItem = data[position]
        recommendMultipleItem.recommendInfo.attribute?.articleVideo = videoUrl
        recommendMultipleItem.recommendInfo.isLoadedVideoUrl = true
        val musicManager = MusicManager.getInstance()
        if (musicManager.v()) {
            // Music is paused on the UI thread through Anko's runOnUiThread before the video
            // player is bound and started.
            playerView.context?.runOnUiThread { MusicManager.getInstance().pauseMusic() }
        }
        // Binding, then setting the URI, then starting is the order used here for the shared
        // manager.
        RecyclerPlayerManager.getInstance(activity).bindPlayerView(playerView, position)
        RecyclerPlayerManager.getInstance(activity).setUriParam(videoUrl)
        RecyclerPlayerManager.getInstance(activity).start()
    }

    /**
     * These three lambdas must be assigned before the events that call them: supportClickListener
     * on a thumb-up click, and fetchVideoUrlListener and videoClickListener from a video cover's
     * play(). Calling one before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var videoClickListener: (videoView: YtxPlayerView, position: Int, item: RecommendInfo) -> Unit
    lateinit var fetchVideoUrlListener: (videoView: YtxPlayerView, position: Int, item: RecommendInfo) -> Unit
    lateinit var supportClickListener: (view: ThumbUpView, position: Int, item: RecommendInfo) -> Unit

    override fun onAfterExitFullScreen() {
        isFullScreen = false
    }

    /**
     * Called when the manager builds the full-screen player. It lays a full-screen cover over the
     * container, binds the cover to the player, and makes the cover's play button match whether
     * the shared manager is playing right now.
     */
    override fun onCreatedFullScreenPlayerView(container: FrameLayout, playerView: YtxPlayerView, dataPosition: Int) {
        val multipleItem = data[dataPosition]
        val recommendInfo = multipleItem.recommendInfo
        isFullScreen = true
        val fullscreenCoverView = VideoCoverView(activity, true)
        container.addView(fullscreenCoverView)
        fullscreenCoverView.setFullScreenTitle(recommendInfo.title)
        bindVideoCover(playerView, fullscreenCoverView, recommendInfo)
        fullscreenCoverView.setPlayBtnState(RecyclerPlayerManager.getInstance(activity).isPlaying)
        fullscreenCoverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun play() {
                playerView.controller?.play()
            }

            override fun onFullScreenClick() {
                // The cover's full-screen button here acts as the way back out of full screen.
                exitFullScreen()
            }

            override fun onShowOrHide(isShow: Boolean) {
            }
        })
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private fun exitFullScreen() {
        // Portrait is requested first, then the manager tears down its full-screen view;
        // isFullScreen is reset later by onAfterExitFullScreen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        FullScreenPlayerManager.getInstance().exitFullScreen(activity)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releasing here stops playback once the adapter is removed from its RecyclerView.
        RecyclerPlayerManager.getInstance(activity).release()
    }

    constructor(activity: Activity, showAuthor: Boolean) : this(activity, showAuthor, true)

    fun bindStockList(helper: BaseViewHolder, data: RecommendInfo) {
        val rvStockList = helper.getView<RecyclerView>(R.id.rv_stock_list)
        // The list is shown only when there is an attribute with non-empty stockList JSON.
        if (data.attribute != null && !TextUtils.isEmpty(data.attribute.stockList)) {
            rvStockList.visibility = View.VISIBLE
            setupStockList(rvStockList, data.attribute.stockList)
        } else {
            rvStockList.visibility = View.GONE
        }
    }

    fun bindVideoCover(playerView: YtxPlayerView, coverView: VideoCoverView, data: RecommendInfo) {
        // Wires the cover and the player both ways: the cover gets the player and its controller,
        // and the player reports bind events to the cover.
        coverView.setPlayerView(playerView)
        coverView.visibility = View.VISIBLE
        coverView.setControlView(playerView.controller)
        playerView.setOnBindPlayerListener(coverView)
        // Loads the attribute's background image into the player's own cover ImageView, with the
        // video placeholder used while loading and on error.
        ImageLoader2.with(activity)
                .load(data.attribute?.bgImageUrl)
                .placeholder(R.mipmap.placeholder_video_cover)
                .error(R.mipmap.placeholder_video_cover)
                .into(playerView.coverView as ImageView)
    }

    /**
     * Maps a market-plus-symbol key to a Stock; created in init and filled by updateStockCache.
     */
    private var stockCache: HashMap<String, Stock>? = null
    fun setupStockList(rv_stock_list: RecyclerView, jsonStockList: String) {
        val stockList = parseStockList(jsonStockList)
        if (stockList == null) {
            rv_stock_list.visibility = View.GONE
        } else {
            rv_stock_list.visibility = View.VISIBLE
        }
        // When a RecyclerView has no entry yet, it gets a horizontal layout manager and a new
        // adapter; otherwise tagAdapter receives the new data. The click listener is always
        // pointed at tagAdapter.
        if (stockAdapters == null) {
            stockAdapters = WeakHashMap()
        }
        val tempAdapter = stockAdapters!![rv_stock_list]
        if (tempAdapter == null) {
            rv_stock_list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            tagAdapter = SpecialTopicStockAdapter()
            tagAdapter.setNewData(stockList)
            rv_stock_list.adapter = tagAdapter
            stockAdapters!![rv_stock_list] = tempAdapter
        } else {
            tagAdapter.setNewData(stockList)
        }
        tagAdapter.onTagClickListener = { stock -> openStockDetail(stock) }
    }

    override fun convert(helper: BaseViewHolder, item: SpecialTopicMultipleItem) {
        // Rows whose item carries no recommendInfo are left exactly as they were bound before.
        val recommendInfo = item.recommendInfo
        val context = helper.itemView.context
        if (recommendInfo == null) {
            return
        }
        // Rows that are neither video nor topic get the article body first; their container is
        // hidden again at the end of this method.
        if (item.itemType != SpecialTopicMultipleItem.TYPE_VIDEO && item.itemType != SpecialTopicMultipleItem.TYPE_TOPIC) {
            convertArticle(helper, recommendInfo)
        }
        var anchorName = ""
        var avatarUrl = ""
        var isFollowedUser = false
        // 设置发布者信息：用户或者栏目以及是否关注此用户
        // 优先使用栏目作为发布者显示
        if (recommendInfo.columnBeans != null && recommendInfo.columnBeans.size > 0) {
            val column = recommendInfo.columnBeans[0]
            avatarUrl = column.image
            anchorName = column.name

            // The follow state comes only from the column's isConcern being 1; a row shown under
            // its author is always treated as not followed.
            isFollowedUser = column.isConcern == 1
        } else { // 普通用户，用户名称用普通用户昵称
            // An author is used only when its status is 1; otherwise the name stays empty and is
            // shown as "--".
            if (recommendInfo.author != null && recommendInfo.author.status == 1) {
                avatarUrl = recommendInfo.author.logo
                anchorName = recommendInfo.author.name
            }
            isFollowedUser = false
        }
        if (showAuthor) {
            // 头像显示
            ImageLoader2.with(context)
                    .load(avatarUrl)
                    .placeholder(R.mipmap.ic_login_avatar_default)
                    .error(R.mipmap.ic_login_avatar_default)
                    .into(helper.getView<View>(R.id.iv_avatar) as ImageView)
            // 作者显示
            helper.setText(R.id.tv_name, if (TextUtils.isEmpty(anchorName)) "--" else anchorName)

            // 有栏目信息的时候显示作者信息
            val columnBeans = recommendInfo.columnBeans
            // The author block is shown when the column flag is 1 with at least one column, or
            // when an author with status 1 exists.
            if (recommendInfo.isShowColumn == 1 && columnBeans != null && columnBeans.size > 0) {
                helper.getView<View>(R.id.ll_author).visibility = View.VISIBLE
            } else if (recommendInfo.author != null && recommendInfo.author.status == 1) {
                helper.getView<View>(R.id.ll_author).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.ll_author).visibility = View.GONE
            }
            val cbFocus: CheckBox? = helper.getView<CheckBox>(R.id.cb_focus)
            // The focus checkbox may be absent from the layout, so the null check is kept.
            if (cbFocus != null) {
                if (showFocus) {
                    cbFocus.setVisible()
                } else {
                    cbFocus.setGone()
                }
                cbFocus.isChecked = isFollowedUser
                cbFocus.text = if (isFollowedUser) "已关注" else "关注"
            }
        } else {
            helper.getView<View>(R.id.ll_author).visibility = View.GONE
        }
        // 标题显示
        // 置顶文章，标题前面加入空格占位便于显示置顶标志
        if (recommendInfo.topStatus == 1) {
            // Eight spaces of padding keep the title text clear of the top-flag image drawn over
            // the start of the line.
            helper.setText(R.id.tv_title, "        " + recommendInfo.title)
        } else {
            helper.setText(R.id.tv_title, recommendInfo.title)
        }
        // 置顶文章显示置顶标志
        val topStatusView = helper.getView<View>(R.id.iv_top_flag) as ImageView
        topStatusView.visibility = if (recommendInfo.topStatus == 1) View.VISIBLE else View.GONE

        // 时间显示
        helper.setText(R.id.tv_time, TimeFormatter.formatRelativeTimeShort(recommendInfo.showTime))

        val commentNum = recommendInfo.reviewCount
        // A count of 0 shows an empty label rather than "0"; the same rule is used for praises
        // below.
        helper.setText(R.id.tv_comment, if (commentNum == 0L) "" else NumberFormatter.formatCount(commentNum))
        helper.addOnClickListener(R.id.tv_name)
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_comment)
        helper.addOnClickListener(R.id.cb_focus)
        val thumpUpView = helper.getView<ThumbUpView>(R.id.thumpUpView)
        thumpUpView.setTotal(if (recommendInfo.praisesCount == 0L) "" else NumberFormatter.formatCount(recommendInfo.praisesCount) ?: "")
        thumpUpView.setCheckedState(recommendInfo.isSupport == 1L)
        // Repeated taps within 800 ms are throttled. The listener receives the row's current
        // layoutPosition at click time, not at bind time.
        thumpUpView.clickThrottled(800L) { v ->
            supportClickListener(v as ThumbUpView, helper.layoutPosition, recommendInfo)
        }
        if (item.itemType == SpecialTopicMultipleItem.TYPE_TOPIC) {
            convertArticle(helper, recommendInfo)
        } else if (item.itemType == SpecialTopicMultipleItem.TYPE_VIDEO) {
            convertVideo(helper, recommendInfo)

        } else {
            hideContainer(helper)
        }

    }

    fun convertArticle(helper: BaseViewHolder, data: RecommendInfo) {
        val context = helper.itemView.context
        helper.addOnClickListener(R.id.ll_article_layout)
        helper.addOnClickListener(R.id.iv_image)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        if (data.introduction.isNullOrEmpty()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            helper.setText(R.id.tv_content, data.introduction)
        }
        helper.setText(R.id.tv_read, NumberFormatter.formatCount(data.hitCount) + "浏览")
        val ivImage = helper.getView<View>(R.id.iv_image)
        // The image view is hidden whenever the attribute is null or has no image URL, and the
        // image is loaded only in the opposite case.
        ivImage.visibility = if (data.attribute?.wenzhangpeitu.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!data.attribute?.wenzhangpeitu.isNullOrEmpty()) {
            ImageLoader2
                    .with(mContext)
                    .load(data.attribute.wenzhangpeitu)
                    .placeholder(R.mipmap.placeholder_home_ad_banner_2)
                    .error(R.mipmap.placeholder_home_ad_banner_2)
                    .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(4)))
                    .into(helper.getView<View>(R.id.iv_image) as ImageView)
        }
        bindStockList(helper, data)
    }

    fun hideContainer(helper: BaseViewHolder) {
        // Setting the height to 0 as well as GONE collapses the container.
        val containerLayout = helper.getView<View>(R.id.ll_container_layout)
        containerLayout.visibility = View.GONE
        containerLayout.layoutParams.height = 0
    }

    fun convertVideo(helper: BaseViewHolder, data: RecommendInfo) {
        val context = helper.itemView.context
        helper.addOnClickListener(R.id.tv_title)
        val videoDuration = data.attribute?.videoDuration
        // A null or empty duration counts as 0. Any other text is parsed with toFloat, which
        // throws NumberFormatException on non-numeric input.
        val duration = if (TextUtils.isEmpty(videoDuration)) 0.0f else videoDuration?.toFloat()!!

        // 视频时常显示
        helper.setText(R.id.tv_duration, QuotationUtils.formatDuration(duration))
        helper.setText(R.id.tv_times, context.getString(R.string.video_play_times, NumberFormatter.formatCount(data.hitCount)))
        val videoContainer = helper.getView<View>(R.id.video_container)
        val layoutParams = videoContainer.layoutParams as LinearLayout.LayoutParams
        // Keeps a 16:9 box after taking 29dp off the first value from getScreenSize. The sum is
        // integer math, so it truncates before multiplying: with 1080 and 87 px, 993 / 16 = 62,
        // and 62 * 9 = 558.
        layoutParams.height = (DensityUtils.getScreenSize(context)[0] - DensityUtils.dp2px(context, 29f)) / 16 * 9
        videoContainer.layoutParams = layoutParams
        val videoView = helper.getView<YtxPlayerView>(R.id.video_view)
        val videoController = helper.getView<VideoCoverView>(R.id.video_controller)
        bindVideoCover(videoView, videoController, data)
        videoController.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun onShowOrHide(isShow: Boolean) {
                val rl_times = helper.getView<View>(R.id.rl_times)
                // The play-count block is visible only once playback has reached its end.
                rl_times.visibility = if (videoView.controller.isPlayEnd) View.VISIBLE else View.GONE
            }

            override fun play() {
                if (data.attribute != null) {
                    // The URL is played directly when it was already stored by playVideo, or when
                    // videoSource is "1"; otherwise fetching it is handed to the host.
                    // videoClickListener runs after any of these branches.
                    if (data.isLoadedVideoUrl || data.attribute.videoSource == "1") {
                        playVideo(videoView, helper.adapterPosition, data.attribute.articleVideo)
                    } else {
                        fetchVideoUrlListener(videoView, helper.layoutPosition, data)
                    }
                } else {
                    playVideo(videoView, helper.adapterPosition, "")
                }
                videoClickListener(videoView, helper.adapterPosition, data)
            }

            override fun onFullScreenClick() {

            }
        })
    }

    /**
     * Returns at most two stocks in JSON order, taking only those already in stockCache. A parse
     * exception is swallowed and yields an empty list.
     */
    fun parseStockList(jsonStockList: String): MutableList<Stock> {
        var list: MutableList<SpecialTopicStock>? = ArrayList()
        val stockList: MutableList<Stock> = ArrayList()
        try {
            list = JSON.parseArray(jsonStockList, SpecialTopicStock::class.java)
        } catch (ignored: Exception) {
        }
        if (list == null || stockCache == null) {
            return stockList
        }
        for (stock in list) {
            // The key is market followed by code, such as "sh" + "600000" giving "sh600000",
            // matching the market + symbol key used by updateStockCache.
            val key = stock.stockMarket + stock.stockCode
            if (TextUtils.isEmpty(key)) {
                continue
            }
            if (stockCache!![key] == null) {
                continue
            }
            stockList.add(stockCache!![key]!!)
            if (stockList.size == 2) {
                return stockList
            }
        }
        return stockList
    }

    fun updateStockCache(cacheList: List<Stock>?) {
        // A null or empty list changes nothing. Otherwise the stocks are stored or overwritten
        // under their keys, and every row is rebound so stock lists pick up the new entries.
        if (!cacheList.isNullOrEmpty()) {
            for (stock in cacheList) {
                stockCache!![stock.market + stock.symbol] = stock
            }
            notifyDataSetChanged()
        }
    }

    init {
        // The untyped item kind reuses the article layout.
        addItemType(SpecialTopicMultipleItem.TYPE_TOPIC, R.layout.item_special_topic_article)
        addItemType(SpecialTopicMultipleItem.TYPE_VIDEO, R.layout.item_special_topic_video)
        addItemType(SpecialTopicMultipleItem.TYPE_NONE, R.layout.item_special_topic_article)
        RecyclerPlayerManager.getInstance(activity).setNetworkMobileHint(false)
        VideoCoverView.NetworkTintFlag.setEnabled(true)
        // Paired with removeExitFullScreenListener in releasePlayers.
        FullScreenPlayerManager.getInstance().addExitFullScreenListener(this)

        // Both maps are created here, so their null checks elsewhere do not fail on a freshly
        // built adapter.
        stockCache = HashMap()
        stockAdapters = WeakHashMap()
    }
}
