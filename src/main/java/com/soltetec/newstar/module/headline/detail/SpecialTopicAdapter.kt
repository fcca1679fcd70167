/*
 * Binds a mixed feed of article, video and hidden recommendation rows, and manages the one shared
 * inline video player those rows use. Data arrives as CachedRecommendItem objects: convert picks a
 * binder by item type, and every binder fills the common title, time, like and stock-chip views.
 * Video rows go through bindVideoCover and playVideo, which drive the RecyclerPlayerManager
 * singleton. Full-screen state is tracked through FullScreenPlayerManager callbacks in
 * isFullScreen. Quote updates reach the stock chips through updateStockInItems and a partial-bind
 * payload.
 */
package com.soltetec.newstar.module.headline.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.clickThrottled
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.publisher.item.CachedRecommendItem
import com.soltetec.newstar.module.headline.recommend.CommonStockAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.support.utils.DensityUtils
import com.soltetec.newstar.support.utils.QuotationUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.VideoCoverView
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import java.util.Locale

/**
 * Adapter for the feed. The host assigns the three listener lambdas before binding rows, and calls
 * registerFullScreenListener before full screen is used; init registers only the exit listener.
 */
class SpecialTopicAdapter(private val activity: Activity) : BaseMultiItemQuickAdapter<CachedRecommendItem, BaseViewHolder>(emptyList()), FullScreenPlayerManager.FullScreenListener, FullScreenPlayerManager.ExitFullScreenListener {
    lateinit var supportClickListener: (thumbUpView: ThumbUpView, position: Int, recommend: RecommendInfo) -> Unit
    lateinit var videoClickListener: (playerView: YtxPlayerView, position: Int, recommend: RecommendInfo) -> Unit
    lateinit var fetchVideoUrlListener: (playerView: YtxPlayerView, position: Int, recommend: RecommendInfo) -> Unit
    private var isFullScreen: Boolean = false
    /**
     * Payload passed to notifyItemChanged by updateStockInItems; convertPayloads compares the
     * first payload against it and then rebinds only the stock list.
     */
    private val stockPayload = 1

    private val screenWidth = DensityUtils.getScreenSize(activity)[0]
    private val videoWidth = screenWidth - DensityUtils.dp2px(activity, 29.0f)
    /**
     * Integer division runs before the multiply, so the height is rounded down. For example, a
     * width of 1051 gives 1051 / 16 = 65, times 9 = 585, where the exact 16:9 height would be 591.
     */
    private val videoHeight = videoWidth / 16 * 9
    private var wasPlaying = false



    /**
     * typeNone uses the article layout, and bindHiddenItem then collapses it to zero height. Item
     * types not registered here are not matched in convert, so no fields are bound for them.
     */
    init {
        addItemType(CachedRecommendItem.typeTopic, R.layout.item_special_topic_article)
        addItemType(CachedRecommendItem.typeVideo, R.layout.item_column_detail_video)
        addItemType(CachedRecommendItem.typeNone, R.layout.item_special_topic_article)

        RecyclerPlayerManager.getInstance(activity).setNetworkMobileHint(false)
        VideoCoverView.NetworkTintFlag.setEnabled(true)

        FullScreenPlayerManager.getInstance().addExitFullScreenListener(this)
    }

    /**
     * Used only by video rows, so their title colour depends on hasRead alone. Article rows are
     * also greyed when the item is cached.
     */
    private fun setTitleColor(textView: TextView, recommendInfo: RecommendInfo) {
        textView.setTextColor(if (recommendInfo.hasRead) activity.resources.getColor(R.color.common_quote_title_grey) else activity.resources.getColor(R.color.common_sub_text_dark))
    }

    override fun convert(helper: BaseViewHolder, item: CachedRecommendItem) {
        when (item.itemType) {
            CachedRecommendItem.typeTopic -> {
                bindArticleItem(helper, item)
            }
            CachedRecommendItem.typeVideo -> {
                bindVideoItem(helper, item)
            }
            CachedRecommendItem.typeNone -> {
                bindHiddenItem(helper, item)
            }
        }
    }

    /**
     * Only the first payload is checked. Any other payload value binds nothing, which leaves the
     * row's existing views as they were.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: CachedRecommendItem?, payloads: MutableList<Any>) {
        when {
            payloads[0] == stockPayload -> {
                val rvStockList = helper.getView<RecyclerView>(com.soltetec.uranus.R.id.rv_stock_list)
                val stocks = item?.recommendInfo?.stocks
                bindStockAdapter(rvStockList, stocks)
            }
        }
    }

    private fun bindVideoItem(helper: BaseViewHolder, item: CachedRecommendItem) {
        val recommend = item.recommendInfo
        val itemView = helper.itemView
        val context = itemView.context

        helper.addOnClickListener(R.id.tv_video_title)
        setTitleColor(helper.getView(R.id.tv_video_title), recommend)
        helper.setText(R.id.tv_video_title, recommend.title)

        val llAuthor = helper.getView<View>(R.id.ll_author)
        llAuthor.visibility = View.GONE
        bindStockList(helper, recommend)

        val attribute = recommend.attribute
        var duration = 0f
        // A null attribute, a null duration or an empty string all leave the duration at 0.
        attribute?.videoDuration?.run {
            duration = if (!TextUtils.isEmpty(this)) {
                this.toFloat()
            } else {
                0f
            }
        }
        helper.setText(R.id.tv_duration, QuotationUtils.formatDuration(duration))

        val videoContainer = helper.getView<View>(R.id.video_container)
        val lp = videoContainer.layoutParams
        lp.height = videoHeight
        videoContainer.layoutParams = lp

        val playerView = helper.getView<YtxPlayerView>(R.id.video_view)
        val videoCoverView = helper.getView<VideoCoverView>(R.id.video_controller)
        bindVideoCover(playerView, videoCoverView, recommend)

        // The listener captures this row's recommend and helper, so it is replaced on every rebind
        // of a recycled view.
        videoCoverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun play() {
                if (recommend.attribute != null) {
                    // A URL fetched earlier, or a source of "1", is played straight from
                    // articleVideo. Otherwise the host's fetchVideoUrlListener must obtain the URL
                    // and call playVideo itself.
                    if (recommend.isLoadedVideoUrl || TextUtils.equals(recommend.attribute.videoSource, "1")) {
                        playVideo(playerView, helper.adapterPosition, recommend.attribute.articleVideo)
                    } else {
                        fetchVideoUrlListener.invoke(playerView, helper.layoutPosition, recommend)
                    }
                } else {
                    playVideo(playerView, helper.adapterPosition, "")
                }
                // Runs after either branch, so the host is told of the click even while the URL is
                // still being fetched.
                videoClickListener.invoke(playerView, helper.adapterPosition, recommend)
            }

            override fun onShowOrHide(isHide: Boolean) {
                // isHide is not used; the play-count block is shown only once playback has ended.
                helper.getView<View>(R.id.rl_times)?.apply {
                    visibility = if (playerView.controller.isPlayEnd) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

            override fun onFullScreenClick() {}
        })

        helper.setText(com.soltetec.uranus.R.id.tv_date, TimeFormatter.formatRelativeTimeShort(recommend.showTime))
        helper.setText(R.id.tv_times, context.getString(R.string.video_play_times, NumberFormatter.formatCount(recommend.hitCount)))
    }

    private fun bindArticleItem(helper: BaseViewHolder, item: CachedRecommendItem) {
        // common fields
        bindCommonFields(helper, item)
        val recommend = item.recommendInfo

        // Registered as child clicks, so they reach the base adapter's item child click listener.
        helper.addOnClickListener(R.id.ll_article_layout)
        helper.addOnClickListener(com.soltetec.uranus.R.id.iv_image)

        val tvContent = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_content)
        if (recommend.introduction.isNullOrEmpty()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            helper.setText(com.soltetec.uranus.R.id.tv_content, recommend.introduction)
        }

        // The hit count is formatted and followed by a fixed suffix.
        helper.setText(R.id.tv_read, NumberFormatter.formatCount(recommend.hitCount) + "浏览")
    }

    private fun bindHiddenItem(helper: BaseViewHolder, item: CachedRecommendItem) {
        bindCommonFields(helper, item)

        // Setting the height to 0 as well as GONE keeps the hidden row from taking any space in
        // the list.
        helper.getView<View>(R.id.ll_container_layout).apply {
            visibility = View.GONE
            layoutParams.apply {
                height = 0
            }
        }
    }

    private fun bindCommonFields(helper: BaseViewHolder, item: CachedRecommendItem) {
        val itemView = helper.itemView
        val context = itemView.context
        val recommend = item.recommendInfo

        bindStockList(helper, recommend)

        val llAuthor = helper.getView<View>(R.id.ll_author)
        llAuthor.visibility = View.GONE

        // A topStatus of exactly 1 shows the top flag and prefixes the title with spaces; any
        // other value binds the plain title.
        helper.setVisible(R.id.iv_top_flag, recommend.topStatus == 1)

        if (recommend.topStatus == 1) {
            helper.setText(com.soltetec.uranus.R.id.tv_title, "          ${recommend.title}")
        } else {
            helper.setText(com.soltetec.uranus.R.id.tv_title, recommend.title)
        }

        if (item.isCached || recommend.hasRead) {
            helper.setTextColor(com.soltetec.uranus.R.id.tv_title, ContextCompat.getColor(context, R.color.common_quote_title_grey))
        } else {
            helper.setTextColor(com.soltetec.uranus.R.id.tv_title, ContextCompat.getColor(context, R.color.common_sub_text_dark))
        }
        helper.setText(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatRelativeTimeShort(recommend.showTime))
        helper.setText(R.id.tv_comment, if (recommend.reviewCount == 0L) "" else NumberFormatter.formatCount(recommend.reviewCount))
        val thumbUpView = helper.getView<ThumbUpView>(R.id.thumpUpView)
        // Counts of zero show an empty total rather than "0"; the same rule applies to the comment
        // count above.
        thumbUpView.setTotal((if (recommend.praisesCount == 0L) "" else NumberFormatter.formatCount(recommend.praisesCount)) ?: "")
        thumbUpView.setCheckedState(recommend.isSupport == 1L)
        // clickThrottled(800) limits repeated taps. The position is read when the tap happens, so
        // the callback sees the row's current position.
        thumbUpView.clickThrottled(800) { supportClickListener.invoke(thumbUpView, helper.layoutPosition, recommend) }

        helper.addOnClickListener(com.soltetec.uranus.R.id.tv_name)
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_comment)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun exitFullScreen2() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        FullScreenPlayerManager.getInstance().exitFullScreen(activity)
    }

    /**
     * The returned flag is read after the exit request. isFullScreen is cleared only in
     * onAfterExitFullScreen, so the result depends on whether that callback has already run.
     */
    fun exitFullScreenIfNeeded(): Boolean {
        if (isFullScreen) {
            exitFullScreen2()
        }
        return isFullScreen
    }

    /**
     * Releases all players and removes both listeners from FullScreenPlayerManager, the
     * full-screen one while it is still this adapter.
     * registerFullScreenListener must be called again before full screen is used.
     */
    fun releasePlayers() {
        RecyclerPlayerManager.getInstance(activity).release()
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
        FullScreenPlayerManager.getInstance().removeFullScreenListener(this)
    }

    fun pausePlayback() {
        // Reads the playing state before stop, because stop would change it.
        wasPlaying = RecyclerPlayerManager.getInstance(activity).isPlaying
        RecyclerPlayerManager.getInstance(activity).stop()
    }

    fun registerFullScreenListener() {
        FullScreenPlayerManager.getInstance().setFullScreenListener(this)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == CachedRecommendItem.typeVideo) {
            // While full screen is showing, the detached row's player is kept alive. Only rows
            // that still have an adapter position are released.
            if (isFullScreen) return
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                RecyclerPlayerManager.getInstance(activity).release(holder.layoutPosition)
            }
        }
    }

    fun playVideo(playerView: YtxPlayerView, position: Int, videoUrl: String) {
        // Closes any floating video window first, so that only one video plays.
        FloatVideoWindow.peekInstance()?.onCloseClicked()

        val item = data[position]
        // Stores the URL and marks it loaded, so the next play on this row skips
        // fetchVideoUrlListener. A null attribute leaves the URL unsaved, but the loaded flag is
        // still set.
        item.recommendInfo.attribute?.articleVideo = videoUrl
        item.recommendInfo.isLoadedVideoUrl = true

        // The player view must be bound to the position before the URI is set and playback starts.
        RecyclerPlayerManager.getInstance(activity).bindPlayerView(playerView, position)
        RecyclerPlayerManager.getInstance(activity).setUriParam(videoUrl)
        RecyclerPlayerManager.getInstance(activity).start()
    }

    fun bindStockList(helper: BaseViewHolder, data: RecommendInfo) {
        // Returns early when the layout has no stock list view; a null or empty stock list hides
        // the view.
        val rvStockList = helper.getView<RecyclerView>(com.soltetec.uranus.R.id.rv_stock_list) ?: return
        with(data.stocks) {
            if (!isNullOrEmpty()) {
                rvStockList.visibility = View.VISIBLE
                bindStockAdapter(rvStockList, data.stocks)
            } else {
                rvStockList.visibility = View.GONE
            }
        }
    }

    fun openStockDetail(stock: Stock) {
        // The symbol is normalized before the detail screen opens; the fixed string identifies
        // where the screen was opened from.
        mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, IndexConverter.normalizeStockSymbol(stock), "headline_recommend"))
    }

    /**
     * array holds adapter positions to refresh. Positions whose item has no stocks get no notify.
     */
    fun updateStockInItems(array: List<Int>, stock: Stock) {
        for (position in array) {
            val item = data[position]
            val recommend = item.recommendInfo
            if (!recommend.stocks.isNullOrEmpty()) {
                for (stockInfo in recommend.stocks!!) {
                    // The match ignores case, so "SH600000" and "sh600000" match. Every matching
                    // entry in the item receives the new statistics and quotation.
                    if (stockInfo.marketCode.lowercase(Locale.getDefault()) == stock.marketCode.lowercase(Locale.getDefault())) {
                        stockInfo.statistics = stock.statistics
                        stockInfo.dynaQuotation = stock.dynaQuotation
                    }
                }
                // Sends stockPayload, so only convertPayloads runs and the rest of the row is not
                // rebound.
                notifyItemChanged(position, stockPayload)
            }
        }
    }

    override fun onAfterExitFullScreen() {
        isFullScreen = false
    }

    /**
     * Builds a separate full-screen cover for the row at position and wires it to the full-screen
     * player view. Setting isFullScreen here is what makes onViewDetachedFromWindow stop releasing
     * the player.
     */
    override fun onCreatedFullScreenPlayerView(container: FrameLayout, playerView: YtxPlayerView, position: Int) {
        val recommend = data[position].recommendInfo
        isFullScreen = true
        val videoCoverView = VideoCoverView(activity, true)
        container.addView(videoCoverView)
        videoCoverView.setFullScreenTitle(recommend.title)
        bindVideoCover(playerView, videoCoverView, recommend)
        val videoPlayingState = RecyclerPlayerManager.getInstance(activity).isPlaying
        // The play button starts in the shared player's current state, so the button matches
        // whether the video is playing or paused.
        videoCoverView.setPlayBtnState(videoPlayingState)
        videoCoverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun onFullScreenClick() {
                exitFullScreen2()
            }

            override fun play() {
                playerView.controller?.play()
            }

            override fun onShowOrHide(isHide: Boolean) {}
        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releases every player when the list detaches, not only the rows that are visible.
        RecyclerPlayerManager.getInstance(activity).release()
    }

    //数据绑定
    fun bindVideoCover(playerView: YtxPlayerView, videoCoverView: VideoCoverView, data: RecommendInfo) {
        // Links the cover and the player both ways: the cover controls the player's controller,
        // and the player reports binding events back to the cover.
        videoCoverView.setPlayerView(playerView)
        videoCoverView.visibility = View.VISIBLE
        videoCoverView.setControlView(playerView.controller)
        playerView.setOnBindPlayerListener(videoCoverView)

        // A null attribute leaves no cover URL, so the placeholder is shown.
        ImageLoader2.with(activity).load(data.attribute?.bgImageUrl)
            .placeholder(R.mipmap.placeholder_video_cover)
            .error(R.mipmap.placeholder_video_cover)
            .into(playerView.coverView as ImageView)
    }

    /**
     * Shows the view only when stocks has items. The existing CommonStockAdapter is reused when
     * present, so the horizontal layout manager is set only once. The click listener is reassigned
     * on each bind.
     */
    fun bindStockAdapter(rvStockList: RecyclerView?, stocks: List<Stock>?) {
        if (rvStockList == null) return
        if (stocks==null || stocks.isEmpty()) {
            rvStockList.visibility = View.GONE
        } else {
            rvStockList.visibility = View.VISIBLE
        }
        if (rvStockList.adapter == null) {
            rvStockList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            val stockAdapter = CommonStockAdapter()
            stockAdapter.setNewData(stocks)
            stockAdapter.onTagClickListener = { openStockDetail(it) }
            rvStockList.adapter = stockAdapter
        } else {
            val stockAdapter = rvStockList.adapter as CommonStockAdapter
            stockAdapter.setNewData(stocks)
            stockAdapter.onTagClickListener = { openStockDetail(it) }
        }
    }
}
