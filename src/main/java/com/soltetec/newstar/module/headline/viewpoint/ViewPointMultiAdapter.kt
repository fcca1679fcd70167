/*
 * Binds a mixed feed of viewpoint rows into a RecyclerView. Init picks a layout for each item
 * type, and convert runs the shared header, content, like/comment and stock-strip binding before
 * it dispatches to one routine per type. Inline video plays through the shared
 * RecyclerPlayerManager, while full-screen playback goes through FullScreenPlayerManager, whose
 * callbacks set isFullScreen; that flag then decides whether detached rows release the player and
 * whether exitFullScreenIfNeeded acts. Audio rows drive MusicManager, and stock quotes, follow
 * state and live state are refreshed through partial-update payloads handled in convertPayloads.
 * The host must assign the four lateinit listeners before the clicks that invoke them, and must
 * call releasePlayer to drop the player and the manager registrations.
 */
package com.soltetec.newstar.module.headline.viewpoint

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.android.kotlin.ext.clickThrottled
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.recommend.CommonStockAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.support.utils.DensityUtil
import com.soltetec.newstar.support.utils.DensityUtils
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.VideoTimeUtils
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity
import com.soltetec.newstar.support.widget.ExpandableTextView2
import com.soltetec.newstar.support.widget.FollowView
import com.soltetec.newstar.support.widget.RadioStateImage
import com.soltetec.newstar.support.widget.VideoCoverView
import com.soltetec.newstar.support.widget.imageview.ImagePoolSingleLayout
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import rx.subscriptions.CompositeSubscription
import java.util.Locale

/**
 * 观点多类型列表适配器
 */
class ViewPointMultiAdapter(private val activity: Activity,
                            val showPublisher: Boolean,//是否显示发布者信息
                            private val showStock: Boolean = false,//是否展示股票列表
                            private val showLikeComment: Boolean = true,//是否展示点赞评论
                            var source: String,
                            private var isTradeMustRead: Boolean = false) :
    BaseMultiItemQuickAdapter<ViewPointItem, BaseViewHolder>(emptyList()), FullScreenPlayerManager.FullScreenListener,
    FullScreenPlayerManager.ExitFullScreenListener {

    /**
     * Set to true in onCreatedFullScreenPlayerView and to false in onAfterExitFullScreen; while it
     * is true, detached video rows keep the player and exitFullScreenIfNeeded performs an exit.
     */
    private var isFullScreen = false
    /**
     * Captured by stopPlayerAndRemember from the shared player just before it is stopped.
     */
    private var wasPlaying = false
    /**
     * A value of 0 leaves each content view's own line limit and expand-on-click untouched; any
     * other value is applied to every bound row and switches off expand-on-click.
     */
    var maxLines = 0
    /**
     * A value of -1 means no row is tracked, and refreshPlayingItem then does nothing; it is set
     * from an audio row's status click when that row was current at bind time.
     */
    var playingPosition = -1
    /**
     * Payload passed by refreshStockItems and matched first in convertPayloads; the literal
     * payloads 2 and 3 refresh the follow and live-status views instead.
     */
    private val stockPayload = 1
    /**
     * Emptied by clearDisposables, which stopPlayerAndRemember also calls.
     */
    private var disposables: CompositeSubscription = CompositeSubscription()
    /**
     * Invoked from an inline video's play tap when the first media is inner-side and its URL is
     * not loaded yet; it receives the row's layout position, the media's newsCode and its
     * videoType, with an empty string when the type is missing.
     */
    lateinit var fetchVideoUrlListener: (ytxPlayerView: YtxPlayerView, position: Int, videoId: String, queryVideoType: String) -> Unit
    /**
     * Invoked from the throttled thumb-up click with the position the row holds at click time.
     */
    lateinit var supportClickListener: (tm: ThumbUpView, position: Int, unit: ViewPointInfo) -> Unit
    /**
     * Invoked on every inline play tap, whether the video starts directly or its URL is requested
     * first.
     */
    lateinit var videoHitListener: (info: ViewPointInfo) -> Unit
    /**
     * Invoked after stopMusic whenever the tapped song is not the one loaded, or is loaded without
     * a URL.
     */
    lateinit var fetchAudioInfoListener: (songInfo: SongInfo) -> Unit

    /**
     * The type-to-layout pairs here must match the dispatch in convert: typeImage gets the audio
     * layout, typeStock the video layout and typeAuthor the article layout. The article layout is
     * picked once from isTradeMustRead, so changing that flag later has no effect on layouts.
     */
    init {
        if (isTradeMustRead) {
            addItemType(ViewPointItem.typeArticle, R.layout.item_view_point_text_trade_must_read)
        } else {
            addItemType(ViewPointItem.typeArticle, R.layout.item_view_point_text)
        }
        addItemType(ViewPointItem.typeVideo, R.layout.item_view_point_gt)
        addItemType(ViewPointItem.typeImage, R.layout.item_view_point_audio)
        addItemType(ViewPointItem.typeStock, R.layout.item_view_point_video)
        addItemType(ViewPointItem.typeAuthor, R.layout.item_view_point_article)
        addItemType(ViewPointItem.typeTopic, R.layout.item_view_point_gt)
        addItemType(ViewPointItem.typeLive, R.layout.item_view_point_gt)
        // These two calls act on the shared player manager and on the cover-view flag, so turning
        // off the mobile-network hint reaches beyond this adapter.
        RecyclerPlayerManager.getInstance(activity).setNetworkMobileHint(false)
        VideoCoverView.NetworkTintFlag.setEnabled(false)
        // Removed again in releasePlayer; the full-screen creation listener is attached
        // separately, by registerFullScreenListener.
        FullScreenPlayerManager.getInstance().addExitFullScreenListener(this)
    }

    /**
     * A 16:9 height for element 0 of the screen size minus 29dp, computed once at construction.
     * The division happens before the multiply: 1080 px minus 87 px (29dp at 3x) gives 993, 993 /
     * 16 = 62, and 62 * 9 = 558.
     */
    private var videoHeight: Int = (DensityUtils.getScreenSize(activity)[0] -
        DensityUtils.dpToPx(activity, 29.0f)) / 16 * 9

    /**
     * Shorter screen side minus 45dp, handed to ImagePoolAdapter as the image width.
     */
    private val imageWidth: Int = DensityUtil.requireInstance().minScreenSide - DensityUtil.requireInstance().dipToPx(45)

    /**
     * Keeps an 11:8 width-to-height ratio with integer truncation, for example 990 * 8 / 11 = 720.
     */
    private val imageHeight: Int = imageWidth * 8 / 11

    /**
     *股票列表点击
     */
    private fun openStockDetail(stock: Stock) {
        // Passes the current source, which an earlier audio or image click may already have
        // changed to "publisherpage".
        mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, IndexConverter.normalizeStockSymbol(stock), source))
    }

    /**
     * 绑定关注状态
     */
    private fun bindFollow(helper: BaseViewHolder, info: ViewPointInfo) {
        //更新关注状态
        val view = helper.getView<FollowView>(R.id.iv_follow)
        // Shared by full binds and by payload 2, so a follow change can be redrawn without
        // rebinding the whole row.
        view.setFollowMain(info.creator.focus)
    }

    /**
     * 绑定实时状态
     */
    private fun bindLiveStatus(helper: BaseViewHolder, info: ViewPointInfo) {
        val view = helper.getView<ImageView>(R.id.iv_status)
        // The live badge is an animated GIF loaded only while the creator is live; the else branch
        // hides the view and clears its background.
        if (info.creator.isLive) {
            view.visibility = View.VISIBLE
            ImageLoader2.with(mContext).asGif().load(R.mipmap.icon_live_must_read).format(DecodeFormat.PREFER_ARGB_8888).into(view)
        } else {
            view.visibility = View.GONE
            view.background = null
        }
    }

    /**
     * 更新发布者关注状态
     */
    fun updateCreatorFocus(event: BadgeInfo) {
        // A null or empty label leaves every row untouched.
        if (event.label.isNullOrEmpty()) {
            return
        }
        var index = 0
        // Walks all of data so that every row by the same creator gets the new focus value and a
        // payload-2 refresh, not only the first match.
        for (unit in data) {
            if (unit.viewPointInfo.creatorCode == event.label) {
                unit.viewPointInfo.creator.setFocus(event.count.toString())
                notifyItemChanged(index, 2)
            }
            index++
        }
    }

    fun refreshPlayingItem() {
        // A full rebind of the tracked row, which recomputes its audio play-state icon.
        if (playingPosition != -1) {
            notifyItemChanged(playingPosition)
        }
    }

    /**
     * After this call, full-screen callbacks no longer reach this adapter and the shared player is
     * released.
     */
    fun releasePlayer() {
        RecyclerPlayerManager.getInstance(activity).release()
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
        FullScreenPlayerManager.getInstance().removeFullScreenListener(this)
    }

    /**
     * Records whether the player was running before stopping it, then clears the subscriptions.
     */
    fun stopPlayerAndRemember() {
        val instance = RecyclerPlayerManager.getInstance(activity)
        wasPlaying = instance.isPlaying
        RecyclerPlayerManager.getInstance(activity).stop()
        clearDisposables()
    }

    fun registerFullScreenListener() {
        // Uses setFullScreenListener, unlike the add-based exit listener in init; without this
        // call onCreatedFullScreenPlayerView is not received.
        FullScreenPlayerManager.getInstance().setFullScreenListener(this)
    }

    /**
     * 绑定视频封面
     */
    private fun bindVideoCover(playerView: YtxPlayerView, coverView: VideoCoverView, info: ViewPointInfo) {
        // Links the cover and the player both ways, then fills the player's cover image; the
        // inline row and the full-screen view both use this routine.
        coverView.setPlayerView(playerView)
        coverView.visibility = View.VISIBLE
        coverView.setControlView(playerView.controller)
        playerView.setOnBindPlayerListener(coverView)
        val medias = info.newsBean?.medias
        // Options are built exactly when a first media exists, which is the same condition under
        // which the else branch below applies them, so options!! holds there.
        val options = if (!(medias.isNullOrEmpty()) && (medias!![0] != null)) {
            RequestOptions.bitmapTransform(
                RoundedCorners(
                    DensityUtil.dpToPx(2f)
                        .toInt()
                ))
        } else {
            null
        }
        if (medias.isNullOrEmpty() || medias[0] == null) {
            //默认占位图
            (playerView.coverView as ImageView).setImageResource(R.mipmap.placeholder_video_cover)
        } else {
            ImageLoader2
                .with(activity)
                .load(medias[0].content?.headImage)
                .apply(options!!)
                .placeholder(R.mipmap.placeholder_video_cover)
                .error(R.mipmap.placeholder_video_cover)
                .into(playerView.coverView as ImageView)
        }
    }

    /**
     * 设置股票列表数据
     */
    private fun bindStockList(rv_stock_list: RecyclerView?, b: List<Stock>?) {
        // A null RecyclerView is ignored and a null or empty list hides the strip. The first bind
        // creates a horizontal LinearLayoutManager and a CommonStockAdapter; recycled views keep
        // that adapter and only swap in the new data and the click handler.
        if (rv_stock_list != null) {
            if (!b.isNullOrEmpty()) {
                rv_stock_list.visibility = View.VISIBLE
                if (rv_stock_list.adapter == null) {
                    rv_stock_list.layoutManager = LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL,
                        false)
                    val adapter = CommonStockAdapter()
                    adapter.setNewData(b)
                    adapter.onTagClickListener = ::openStockDetail
                    rv_stock_list.adapter = adapter
                } else {
                    (rv_stock_list.adapter as CommonStockAdapter).run {
                        setNewData(b)
                        onTagClickListener = ::openStockDetail
                    }
                }
            } else {
                rv_stock_list.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定文章样式
     * */
    private fun bindArticle(helper: BaseViewHolder, info: ViewPointInfo) {
        // Acts only when a first media exists: it sets that media's title, registers the area
        // click, and shows the cover only when headImage is non-empty.
        val context = helper.itemView.context
        val medias = info.newsBean?.medias
        if (!(medias.isNullOrEmpty()) && (medias[0] != null)) {
            helper.setText(R.id.tv_article_content, medias[0].title)
            helper.addOnClickListener(R.id.rl_article_area)
            val coverView = helper.getView<View>(R.id.iv_article_cover)
            coverView.visibility = if ((!medias[0].content?.headImage.isNullOrEmpty())) View.VISIBLE else View.GONE
            // Options are non-null exactly when the load below runs, so the assertion there holds.
            val options = if (!(medias[0].content?.headImage.isNullOrEmpty())) {
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        DensityUtil.dpToPx(2f)
                            .toInt()
                    ))
            } else {
                null
            }
            if (!(medias[0].content?.headImage.isNullOrEmpty())) {
                ImageLoader2
                    .with(context)
                    .load(medias[0].content?.headImage)
                    .apply(options!!)
                    .placeholder(R.mipmap.placeholder_home_circle_avatar)
                    .error(R.mipmap.placeholder_home_circle_avatar)
                    .into(helper.getView<ImageView>(R.id.iv_article_cover))
            }
        }
    }

    /**
     * 绑定音频布局
     * */
    private fun bindAudio(helper: BaseViewHolder, item: ViewPointItem) {
        // Converts the viewpoint to a SongInfo. musicManager.q on its songId gives isCurrent,
        // which, together with musicManager.m(), sets the status icon.
        val info = item.viewPointInfo
        helper.addOnClickListener(R.id.ll_audio_title)
        val context = helper.itemView.context
        val songInfo = SongPlaybackHelper.convertViewPointToSong(info)
        val musicManager = MusicManager.getInstance()
        val isCurrent: Boolean = musicManager.q(songInfo.songId)
        val audioStatusView = helper.getView<RadioStateImage>(R.id.iv_audio_status)
        val medias = info.newsBean?.medias
        // Title and cover come from the first media. The cover view is hidden when there is no
        // headImage, but the load still runs with an empty model so that the placeholder and error
        // images apply.
        if (medias != null && medias.size > 0) {
            val media = medias[0]
            helper.setText(R.id.tv_audio_title, media.title)
            val imageUrl = if (media.content != null) {
                media.content.headImage
            } else null
            helper.getView<View>(com.soltetec.uranus.R.id.iv_cover).visibility = if (TextUtils.isEmpty(imageUrl)) View.GONE else View.VISIBLE
            val options = RequestOptions.bitmapTransform(
                RoundedCorners(
                    DensityUtil.dpToPx(2f)
                        .toInt()
                ))
            ImageLoader2
                .with(context)
                .load(if (TextUtils.isEmpty(imageUrl)) "" else imageUrl)
                .apply(options)
                .placeholder(R.mipmap.placeholder_home_ad_banner_news)
                .error(R.mipmap.placeholder_home_ad_banner_news)
                .into(helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_cover))
        }
        audioStatusView.updatePlayState(isCurrent, musicManager.m())
        // Overwriting source changes the adapter-wide value, so later stock-detail intents and
        // tracking events from any row also carry "publisherpage".
        helper.getView<View>(R.id.fl_status_container).setOnClickListener {
            if (!showPublisher) {
                source = "publisherpage"
            }
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("play_wgd_radio").withParam("source", source).track()
            // If the same song is already loaded with a URL, the click toggles between pauseMusic() and
            // playMusic(). Otherwise stopMusic() runs first and the song is handed to fetchAudioInfoListener to be
            // loaded.
            if (musicManager.getNowPlayingSongId() == songInfo.songId) {
                val playingSong = musicManager.getNowPlayingSongInfo()
                if (!TextUtils.isEmpty(playingSong?.songUrl)) {
                    if (musicManager.p(songInfo.songId)) {
                        musicManager.pauseMusic()
                    } else {
                        musicManager.playMusic()
                    }
                } else {
                    MusicManager.getInstance().stopMusic()
                    fetchAudioInfoListener.invoke(songInfo)
                }
            } else {
                MusicManager.getInstance().stopMusic()
                fetchAudioInfoListener.invoke(songInfo)
            }
            // isCurrent was captured at bind time, so the tracked position is updated only when
            // this row was current at its last bind; indexOf depends on ViewPointItem equality.
            if (isCurrent) {
                playingPosition = data.indexOf(item)
            }
        }
    }

    /**
     * 绑定图片池布局
     * */
    private fun bindImagePool(helper: BaseViewHolder, info: ViewPointInfo) {
        // Collects every media address in order. The same list feeds the pool adapter and the
        // preview intent, where "urls" holds all addresses and "pos" holds the tapped index.
        val context = helper.itemView.context
        val imagePoolLayout = helper.getView<ImagePoolSingleLayout>(R.id.ipl_circle_image)
        val urls = ArrayList<String>()

        // A null newsBean, null medias or an empty medias list hides the image pool.
        if (info.newsBean != null && info.newsBean.medias != null && info.newsBean.medias.size > 0) {
            imagePoolLayout.visibility = View.VISIBLE
            info.newsBean.medias.indices.forEach {
                val address = info.newsBean.medias[it].address
                urls.add(address)
            }
            val adapter = ImagePoolAdapter(context, urls, imageWidth, imageHeight)
            imagePoolLayout.setAdapter(adapter)
            imagePoolLayout.setOnImageClickListener(object : ImagePoolSingleLayout.OnImageClickListener {
                override fun onImageClick(position: Int, imageView: View?) {
                    if (!showPublisher) {
                        source = "publisherpage"
                    }
                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_wgd_picture").withParam("source", source).track()
                    val intent = Intent(context, ImagePreviewActivity::class.java)
                    intent.putStringArrayListExtra("urls", urls)
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                }
            })
        } else {
            imagePoolLayout.visibility = View.GONE
        }
    }

    /**
     * 绑定视频布局
     * */
    private fun bindVideo(helper: BaseViewHolder, info: ViewPointInfo) {
        // Acts only when a first media exists: it shows the title and the play-count row, fills
        // the count and duration, and forces the video area to videoHeight.
        val context = helper.itemView.context

        val medias = info.newsBean?.medias
        if (!(medias.isNullOrEmpty()) && (medias[0] != null)) {
            helper.setText(R.id.tv_video_title, medias[0].title)
            helper.addOnClickListener(R.id.tv_video_title)
            val videoTitleView = helper.getView<View>(R.id.tv_video_title)
            videoTitleView.visibility = View.VISIBLE
            val videoTimesView = helper.getView<View>(R.id.rl_times)
            videoTimesView.visibility = View.VISIBLE
            helper.setText(R.id.tv_times, context.getString(R.string.video_play_times, "" + medias[0].clicks))
            helper.setText(R.id.tv_duration, VideoTimeUtils.formatDuration(medias[0].duration))
            val rlVideoContainer = helper.getView<View>(R.id.rl_video_area)
            // The cast requires rl_video_area's parent to be a FrameLayout, or binding throws a
            // ClassCastException.
            val layoutParams = rlVideoContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = videoHeight
            rlVideoContainer.layoutParams = layoutParams

            val playerView = helper.getView<YtxPlayerView>(R.id.video_view)
            val coverView = helper.getView<VideoCoverView>(R.id.video_controller)
            bindVideoCover(playerView, coverView, info)
            coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
                override fun onShowOrHide(visible: Boolean) {
                    // The title follows the cover's visibility, and the play-count row shows only
                    // once the controller reports the end of playback.
                    videoTitleView.visibility = if (visible) View.VISIBLE else View.GONE
                    videoTimesView.visibility = if (playerView.controller!!.isPlayEnd) View.VISIBLE else View.GONE
                }

                // A media whose URL is already loaded, or that is not inner-side, plays at once at
                // adapterPosition; otherwise the URL is requested through the listener with
                // layoutPosition. For example, the first tap on an inner-side video requests the
                // URL, but once playVideo has marked isLoadedVideoUrl, later taps play directly.
                override fun play() {
                    val media = medias[0]
                    // The tracked type is "link" when isVideoInnerSide is true and "self"
                    // otherwise.
                    val videoType = if (medias[0].isVideoInnerSide) "link" else "self"
                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("play_wgd_video").withParam("video_type", videoType).track()
                    if (media != null) {
                        if (medias[0].isLoadedVideoUrl || !medias[0].isInnerSide) {
                            playVideo(
                                playerView, helper.adapterPosition,
                                if (medias[0].address.isEmpty()) "" else medias[0].address
                            )
                        } else {
                            fetchVideoUrlListener.invoke(
                                playerView,
                                helper.layoutPosition,
                                medias[0].newsCode,
                                if (medias[0].videoType.isNullOrEmpty()) "" else medias[0].videoType)

                        }
                    } else {
                        playVideo(playerView, helper.adapterPosition, "")
                    }
                    // The hit listener and the play_video event run after whichever branch was
                    // taken.
                    videoHitListener.invoke(info)
                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("play_video").withParam("video_id", info.id)
                        .withParam("position", "other").withParam("publisher_id", info.creatorCode).track()
                }

                override fun onFullScreenClick() {
                    //NO OP
                }
            })
        }
    }

    private fun exitFullScreenView() {
        // Forces portrait before asking the manager to exit; isFullScreen is reset only later, by
        // onAfterExitFullScreen.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        FullScreenPlayerManager.getInstance().exitFullScreen(activity)
    }

    fun exitFullScreenIfNeeded(): Boolean {
        // Exits only while isFullScreen is set; the returned flag is read after the exit request
        // and is cleared only by onAfterExitFullScreen.
        if (isFullScreen) {
            exitFullScreenView()
        }
        return isFullScreen
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * A non-empty list shows and fills the strip and an empty list hides it; bindStockList repeats
     * the same visibility checks.
     */
    fun bindStocks(helper: BaseViewHolder, jsonStockList: List<Stock>) {
        val rv_stock_list = helper.getView<RecyclerView>(com.soltetec.uranus.R.id.rv_stock_list)
        if (rv_stock_list != null) {
            if (jsonStockList.isNotEmpty()) {
                rv_stock_list.visibility = View.VISIBLE
                bindStockList(rv_stock_list, jsonStockList)
            } else {
                rv_stock_list.visibility = View.GONE
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releases the shared player when the adapter leaves its RecyclerView; the manager
        // listeners stay registered until releasePlayer runs.
        RecyclerPlayerManager.getInstance(activity).release()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only typeStock rows carry the video layout. Release is skipped while full screen is
        // active, so moving to full screen does not free the player, and it is skipped for holders
        // with no adapter position.
        if (holder.itemViewType == ViewPointItem.typeStock) {
            if (isFullScreen) {
                return
            }
            if (holder.adapterPosition == -1) {
                return
            }
            RecyclerPlayerManager.getInstance(activity).release(holder.layoutPosition)
        }
    }

    /**
     * Registers child-click ids and binds the header, content, time, like/comment and stock strip
     * for every type, then binds the type-specific body.
     */
    override fun convert(helper: BaseViewHolder, item: ViewPointItem) {
        val info = item.viewPointInfo
        val context = helper.itemView.context
        helper.addOnClickListener(R.id.tv_comment)
        helper.addOnClickListener(R.id.ll_user_info)
        helper.addOnClickListener(R.id.iv_avater)
        helper.addOnClickListener(com.soltetec.uranus.R.id.tv_name)
        helper.addOnClickListener(com.soltetec.uranus.R.id.tv_content)
        helper.addOnClickListener(R.id.cl_like_comment)

        if (showPublisher) {
            // When showPublisher is set but creator is null, the header views are neither shown
            // nor hidden and keep whatever state the recycled view had.
            if (info.creator != null) {
                helper.addOnClickListener(R.id.fl_follow)
                helper.getView<FrameLayout>(R.id.ll_user_info).visibility = View.VISIBLE
                ImageLoader2.with(context)
                    .load(info.creator?.image)
                    .placeholder(R.mipmap.ic_login_avatar_default)
                    .error(R.mipmap.ic_login_avatar_default).into(helper.getView<ImageView>(R.id.iv_avater))
                helper.setText(com.soltetec.uranus.R.id.tv_name, info.creator?.nickName ?: "--")
                bindFollow(helper, info)
                bindLiveStatus(helper, info)
            }
        } else {
            helper.getView<FrameLayout>(R.id.ll_user_info).visibility = View.GONE
        }

        val contentView = helper.itemView.findViewById<ExpandableTextView2>(R.id.tv_content)
        // The is check also covers a null result from findViewById.
        if (contentView is ExpandableTextView2 && maxLines != 0) {
            contentView.maxLines = maxLines
            contentView.setNeedExpanedClick(false)
        }

        NumberFormatter.setRichContent(context, true, contentView, info.newsBean?.content, "")
        // Only one time view stays visible: setGone treats its flag as "visible", so tv_time shows
        // without the like/comment bar and tv_time_view_point shows with it.
        helper.setText(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatRelativeTimeShort(info.createTime))
        if (showLikeComment) {
            helper.setText(R.id.tv_time_view_point, TimeFormatter.formatRelativeTimeShort(info.createTime))
        }
        helper.setGone(com.soltetec.uranus.R.id.tv_time, !showLikeComment)
        helper.setGone(R.id.tv_time_view_point, showLikeComment)

        if (showLikeComment) {
            helper.getView<FrameLayout>(R.id.cl_like_comment).visibility = View.VISIBLE
            val thumbUpView = helper.getView<ThumbUpView>(R.id.thumpUpView)
            val supportCount = info.supportCount
            // A count of zero shows the literal label, and any other count is formatted by
            // NumberFormatter; the comment count below follows the same rule.
            val format: String = if (supportCount == 0L) {
                "点赞"
            } else {
                NumberFormatter.formatCount(supportCount)
            }
            thumbUpView.setTotal(format)
            // A row counts as liked only when newsBean exists and isSupport equals 1; the same
            // test drives both the checked state and the tv_like color.
            thumbUpView.setCheckedState(info.newsBean != null && info.newsBean!!.isSupport == 1)
            if (info.newsBean != null && info.newsBean!!.isSupport == 1) {
                helper.getView<TextView>(R.id.tv_like).setTextColor(context.resources.getColor(R.color.common_brand_red))
            } else {
                helper.getView<TextView>(R.id.tv_like).setTextColor(context.resources.getColor(R.color.common_text_grey))
            }
            // Repeated taps within 800 ms are dropped, and the position is read when the click
            // happens rather than at bind time.
            thumbUpView.clickThrottled(800) {
                supportClickListener.invoke(thumbUpView, helper.layoutPosition, info)
            }
            val reviewCount = info.reviewCount
            helper.setText(R.id.tv_comment, if (reviewCount == 0L) "评论" else NumberFormatter.formatCount(reviewCount))
        } else {
            helper.getView<FrameLayout>(R.id.cl_like_comment).visibility = View.GONE
        }


        // The strip shows only when showStock is set and the row has a non-empty stock list; every
        // other case hides it.
        if (showStock) {
            if (info.stocks.isNullOrEmpty()) {
                helper.getView<RecyclerView>(com.soltetec.uranus.R.id.rv_stock_list).visibility = View.GONE
            } else {
                bindStocks(helper, info.stocks!!)
            }
        } else {
            helper.getView<RecyclerView>(com.soltetec.uranus.R.id.rv_stock_list).visibility = View.GONE
        }

        // typeVideo, typeTopic and typeLive bind an image pool, typeImage binds audio, typeStock
        // binds video, and typeAuthor or any other type binds an article, matching the layouts
        // registered in init.
        when (item.itemType) {
            ViewPointItem.typeVideo -> {
                bindImagePool(helper, info)
            }
            ViewPointItem.typeImage -> {
                bindAudio(helper, item)
            }
            ViewPointItem.typeStock -> {
                bindVideo(helper, info)
            }
            ViewPointItem.typeAuthor -> {
                bindArticle(helper, info)
            }
            ViewPointItem.typeTopic -> {
                bindImagePool(helper, info)
            }
            ViewPointItem.typeLive -> {
                bindImagePool(helper, info)
            }
            else -> {
                bindArticle(helper, info)
            }
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: ViewPointItem?, payloads: MutableList<Any>) {
        // Only the first payload is read. Payload 1 rebinds the stock strip, 2 the follow view and
        // 3 the live badge, and any other value leaves the row unchanged.
        when (payloads[0]) {
            stockPayload -> {
                val view = helper.getView<RecyclerView>(com.soltetec.uranus.R.id.rv_stock_list)
                val stocks = item?.viewPointInfo?.stocks
                bindStockList(view, stocks)
            }
            2 -> {
                if (item?.viewPointInfo != null) {
                    bindFollow(helper, item.viewPointInfo!!)
                }
            }
            3 -> {
                if (item?.viewPointInfo != null) {
                    bindLiveStatus(helper, item.viewPointInfo!!)
                }
            }
        }
    }

    /**
     * Each index must be valid in data. Every stock whose marketCode matches ignoring case, so
     * "sh600000" matches "SH600000", takes the new statistics and dynaQuotation. Any row with a
     * non-empty list is notified with stockPayload even if nothing matched, and rows without
     * stocks are skipped.
     */
    fun refreshStockItems(array: List<Int>, stock: Stock) {
        for (intValue in array) {
            val stocks = this.data[intValue].viewPointInfo.stocks
            if (!stocks.isNullOrEmpty()) {
                stocks.forEach { mStock ->
                    if (mStock.marketCode.lowercase(Locale.getDefault()) == stock.marketCode.lowercase(Locale.getDefault())) {
                        mStock.statistics = stock.statistics
                        mStock.dynaQuotation = stock.dynaQuotation
                    }
                }
                notifyItemChanged(intValue, stockPayload)
            }
        }
    }

    override fun onAfterExitFullScreen() {
        isFullScreen = false
    }

    /**
     * dataPosition indexes data directly. The full-screen cover shows the first media's title, or
     * the app name when there is none, takes its play button state from the shared player,
     * delegates play to the controller and leaves full screen through its full-screen button.
     */
    override fun onCreatedFullScreenPlayerView(container: FrameLayout, playerView: YtxPlayerView, dataPosition: Int) {
        val item = this.data[dataPosition]
        val info = item.viewPointInfo
        isFullScreen = true
        val medias = info.newsBean?.medias
        val appName = mContext.getString(R.string.my_app_name)
        val videoTitle =
            if (medias.isNullOrEmpty() || (medias[0] == null)) appName else medias[0].title
        val headCover = VideoCoverView(activity, true)
        container.addView(headCover)
        headCover.setFullScreenTitle(videoTitle)
        bindVideoCover(playerView, headCover, info)
        val instance = RecyclerPlayerManager.getInstance(activity)
        headCover.setPlayBtnState(instance.isPlaying)
        headCover.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun play() {
                val controller = playerView.controller
                if (controller != null) {
                    controller.play()
                }
            }

            override fun onShowOrHide(visible: Boolean) {
                //NO OP
            }

            override fun onFullScreenClick() {
                exitFullScreenView()
            }
        })
    }

    /**
     * Closes any open floating video window first, then writes the URL into the first media and
     * marks it loaded so that later taps skip the fetch. Finally it binds the player to the
     * position and starts playback; position must index data and the first media must exist, or
     * the code throws.
     */
    fun playVideo(playerView: YtxPlayerView, position: Int, videoUrl: String) {
        var floatWindow = FloatVideoWindow.peekInstance()
        floatWindow?.onCloseClicked()
        val unit = data[position]
        val media = unit.viewPointInfo.newsBean?.medias?.get(0)!!
        media.address = videoUrl
        media.isLoadedVideoUrl = true
        val instance = RecyclerPlayerManager.getInstance(activity)
        instance.bindPlayerView(playerView, position)
        instance.setUriParam(videoUrl)
        instance.start()
    }

    companion object
}
