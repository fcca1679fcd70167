/*
 * Binds a feed of NewsItemEntity rows to layouts chosen by item type, and tracks whether a video
 * is playing full screen. Construction registers the given types through registerItemType. convert
 * then sets default tracking fields and dispatches on the view type to a bind method. Column rows
 * build a horizontal MainNewsColumnAdapter that copies the listeners given to setClickListener and
 * setChildClickListener, so those setters must run before such rows bind. Full-screen state is set
 * by the FullScreenPlayerManager callbacks and read by exitFullScreen, while loading rows share
 * one Broccoli that stopLoading clears.
 */
package com.soltetec.newstar.module.headline.mainnews

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.HeadlineVideoHelper
import com.soltetec.newstar.module.headline.IndexHolder
import com.soltetec.newstar.module.headline.NewsItemBinder
import com.soltetec.newstar.module.headline.mainnews.matter.main.MatterMainActivity
import com.soltetec.newstar.module.home.HomePresenter
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.support.utils.QuotationUtils
import com.soltetec.newstar.support.widget.VideoCoverView
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.setTextColorResource

class MainNewsAdapter(
    itemTypes: IntArray,
    private val source: String
) : BaseMultiItemQuickAdapter<NewsItemEntity, BaseViewHolder>(ArrayList()), FullScreenPlayerManager.FullScreenListener, FullScreenPlayerManager.ExitFullScreenListener {

    companion object {
        /**
         * Type list the two secondary constructors pass to the primary one.
         */
        private val defaultItemTypes = intArrayOf(3, 29, 31, 32, 5, 4, 10, 99, 6, 50, 0)
    }

    /**
     * Null until the setters run. The current value is copied into each column child adapter when
     * that adapter is created, so a later call does not reach adapters already built.
     */
    private var onItemClickListener: BaseQuickAdapter.OnItemClickListener? = null
    private var onItemChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null
    /**
     * Both lateinit lambdas must be assigned before any type 4 row binds, because bindVideo hands
     * them to HeadlineVideoHelper. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoClickListener: (ytxPlayerView: YtxPlayerView, position: Int, newsInfo: NewsInfo) -> Unit
    lateinit var fetchVideoUrlListener: (ytxPlayerView: YtxPlayerView, position: Int, newsInfo: NewsInfo) -> Unit
    /**
     * Set to true by onCreatedFullScreenPlayerView and cleared by onAfterExitFullScreen.
     */
    private var isFullScreen = false
    /**
     * When this is "type_from_home", bindColumn adds no refresh callback and no footer to column
     * rows.
     */
    private var typeFrom: String? = null

    init {
        itemTypes.forEach {
            registerItemType(it)
        }
        // Runs only if mContext is already set when the adapter is built. Otherwise the
        // player settings are not applied here.
        mContext?.let {
            RecyclerPlayerManager.getInstance(it).setNetworkMobileHint(false)
            VideoCoverView.NetworkTintFlag.setEnabled(true)
        }
        // Registered on the singleton manager so onAfterExitFullScreen can clear isFullScreen.
        FullScreenPlayerManager.getInstance().addExitFullScreenListener(this)
    }

    constructor(source: String) : this(defaultItemTypes, source)

    constructor() : this(defaultItemTypes, "yaowen_list")

    /**
     * A single instance shared by every loading row, so placeholders from all bound loading rows
     * stay shown until stopLoading.
     */
    private val broccoli = Broccoli()

    private fun bindVideo(helper: BaseViewHolder, item: NewsItemEntity) {
        val info = item.info
        // Overwrites the trackSource and trackTitle that convert has just set, so video rows
        // report their own values.
        info.trackSource = if (source == "zixun_subject") "zixun_subject_video" else "headline_yaowen"//追踪的来源
        info.trackTitle = info.newsTitle//文章的标题
        helper.setText(R.id.tv_title, info.newsTitle)
        // An empty or null videoDuration is formatted as 0f.
        helper.setText(R.id.tv_duration, QuotationUtils.formatDuration(if (TextUtils.isEmpty(info.videoDuration)) 0f else info.videoDuration?.toFloat() ?: 0f))
        // showTime is parsed with toLong. A null showTime sets a null text.
        helper.setText(R.id.tv_time, info.showTime?.let { DateUtils2.formatRelativeTime(it.toLong()) })
        val videoPlayer = helper.getView<YtxPlayerView>(R.id.video_view)
        val videoCover = helper.getView<VideoCoverView>(R.id.video_controller)
        HeadlineVideoHelper.bindVideoCover(mContext, videoPlayer, videoCover, info, helper, fetchVideoUrlListener, videoClickListener, info.trackSource)
        // Every video bind sets this adapter again as the manager's full-screen listener, so
        // onCreatedFullScreenPlayerView reaches it.
        FullScreenPlayerManager.getInstance().setFullScreenListener(this)
    }

    private fun bindAd(helper: BaseViewHolder, item: NewsItemEntity) {
        val info = item.info
        helper.getView<ImageView>(R.id.img1).visibility = View.VISIBLE
        ImageLoader2.with(mContext)
            .load(info.ext?.newsAD?.image)
            .placeholder(R.mipmap.img_news_ad_default)
            .error(R.mipmap.img_news_ad_default)
            .into(helper.getView<ImageView>(R.id.img1))
        // The remaining ad fields are bound by the shared NewsItemBinder after the image.
        NewsItemBinder.bindNewsItem(mContext, helper, item)
    }

    private fun bindLive(helper: BaseViewHolder, item: NewsItemEntity) {
        val info = item.info
        helper.setText(R.id.tv_title, info.periodName)
        helper.setText(R.id.tv_author_name, info.roomName)
        ImageLoader2.with(mContext)
            .load(info.headImage)
            .placeholder(R.mipmap.img_news_avatar_default)
            .error(R.mipmap.img_news_avatar_default)
            .into(helper.getView<ImageView>(R.id.riv_icon))
        helper.addOnClickListener(R.id.iv_live)
    }

    private fun bindArticle(helper: BaseViewHolder, item: NewsItemEntity) {
        val info = item.info
        //新闻标题
        val title = helper.getView<TextView>(R.id.title)
        // dateType 98 shows subtitle with tv_label2, and any other value shows newsTitle with the
        // label hidden. The label lookups use ?. because not every article layout may contain
        // them.
        if (info.dateType == 98) {
            helper.getView<TextView>(R.id.tv_label2)?.visibility = View.VISIBLE
            title.text = info.subtitle
        } else {
            helper.getView<TextView>(R.id.tv_label2)?.visibility = View.GONE
            title.text = info.newsTitle
        }

        // hasRead is nullable, so null is treated like false.
        if (info.hasRead == true) {
            title.setTextColorResource(R.color.common_text_3)
        } else {
            title.setTextColorResource(R.color.common_text_1)
        }
        if (info.topStatus == 1) {
            helper.getView<TextView>(R.id.tv_label)?.run {
                visibility = View.VISIBLE
                text = "置顶"
            }
        } else {
            helper.getView<TextView>(R.id.tv_label)?.visibility = View.GONE
        }
        val videoDuration = helper.getView<TextView>(R.id.tv_duration)
        // When the bound layout has no tv_duration, both the duration and the video background
        // image are skipped.
        if (videoDuration != null) {
            info.ext?.let {
                videoDuration.text = QuotationUtils.formatDuration(if (TextUtils.isEmpty(it.videoDuration)) 0f else it.videoDuration.toFloat())
            }
            ImageLoader2.with(mContext)
                .load(item.info.ext?.videoImg)
                .placeholder(R.mipmap.img_news_default)
                .error(R.mipmap.img_news_default)
                .into(helper.getView<ImageView>(R.id.iv_video_bg))
        }
        // The image grid and the common item fields are bound by NewsItemBinder, with this
        // adapter's source.
        NewsItemBinder.bindImageGrid(mContext, helper, item)
        NewsItemBinder.bindNewsItemWithSource(mContext, helper, item, source)
    }

    private fun bindLoading(helper: BaseViewHolder, item: NewsItemEntity) {
        val views: List<View> = listOf(
            helper.getView(R.id.loading_v1),
            helper.getView(R.id.loading_v2),
            helper.getView(R.id.loading_v3),
            helper.getView(R.id.loading_v4)
        )
        // Each bind adds four more placeholders to the shared broccoli and shows it. They are
        // removed only by stopLoading.
        for (v in views) {
            broccoli.addPlaceholder(PlaceholderParameter.Builder().setView(v).setDrawable((HomePresenter.tabBackground())).build())
        }
        broccoli.show()
    }

    /**
     * Builds the horizontal child adapter for a column row. The listeners depend on dateType, and
     * at most six specialColumns entries are kept. For example, eight entries give the first six,
     * and null gives an empty list.
     */
    private fun createColumnAdapter(item: NewsItemEntity): MainNewsColumnAdapter {
        val childAdapter =
            MainNewsColumnAdapter(item.info.dateType, mutableListOf())
        // A dateType other than 100, 200 or 300 leaves the child adapter without listeners.
        when (item.info.dateType) {
            100 -> {
                childAdapter.onItemClickListener = onItemClickListener
                childAdapter.onItemChildClickListener = onItemChildClickListener
            }
            200 -> {
                childAdapter.onItemChildClickListener = onItemChildClickListener
                // For 200, item clicks are handled here instead of by onItemClickListener. The
                // handler posts the tapped index on EventBus, tracks play_video with the author id
                // or an empty string, and opens the video child tab at that position.
                childAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                        EventBus.getDefault().post(IndexHolder(position))
                        adapter?.run {
                            val item = getItem(position) as NewsInfo
                            val isPublisher = item.author?.id ?: ""
                            EventTracker.trackEvent(
                                "play_video", "video_id" to item.newsId,
                                "position" to "headline_yaowen",
                                "publisher_id" to isPublisher
                            )
                        }

                        MainActivity.startWithChildTab(mContext, 4, "video", position)
                    }
                })
            }
            300 -> {
                childAdapter.onItemClickListener = onItemClickListener
                childAdapter.onItemChildClickListener = onItemChildClickListener
            }
        }
        val data = mutableListOf<NewsInfo>()
        item.info.specialColumns?.run {
            //取六个
            if (this.size > 6) {
                data.addAll(this.take(6))
            } else {
                data.addAll(this)
            }
        }

        childAdapter.setNewData(data)
        return childAdapter
    }

    private fun bindColumn(helper: BaseViewHolder, item: NewsItemEntity) {
        item.info.trackSource = "yaowen_more"//追踪来源
        val dateType = item.info.dateType
        // Any dateType other than 100 or 200 is tracked as hot_ticai.
        item.info.trackTitle = when (dateType) {
            100 -> {
                "vip"
            }
            200 -> {
                "video"
            }
            300 -> {
                "hot_ticai"
            }
            else -> {
                "hot_ticai"
            }
        }
        val r = helper.getView<RecyclerView>(R.id.rv)
        val hscrollView = helper.getView<HRefreshLayout>(R.id.h_scrollview)
        // dateType 100 shows a fixed title instead of newsTitle.
        helper.getView<TextView>(R.id.tv_column_name).text = if (item.info.dateType == 100) "精选" else item.info.newsTitle
        // A row rebound to the same item keeps its child adapter and data, and a rebind only
        // notifies it. A foreign adapter type returns before the layout_top click is added.
        if (r.adapter != null && r.tag === item) {
            (r.adapter as? MainNewsColumnAdapter ?: return).notifyDataSetChanged()
        } else {
            // The tag records which entity the child adapter was built for. It is compared by
            // identity, so an equal but new entity object causes a rebuild.
            r.adapter = createColumnAdapter(item)
            r.tag = item
            // Old decorations are removed so rebinds don't stack them. The offsets read the
            // dateType of the bound item: 16dp before the first child, then 6dp after each child
            // for 100, otherwise 10dp.
            while (r.itemDecorationCount > 0) r.removeItemDecorationAt(0)
            if (r.itemDecorationCount == 0) {
                r.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        outRect.set(
                            if (parent.getChildAdapterPosition(view) == 0) 16.dp2px() else 0, 0,
                            if (100 == item.info.dateType) 6.dp2px() else 10.dp2px(),
                            0
                        )
                    }
                })
            }
            r.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // Outside the home page, the row gets the refresh callback and LoadMoreFooter2. In the
            // callback, a() opens the page for the column's dateType and then calls l() on the
            // layout.
            if (typeFrom != "type_from_home") {
                hscrollView.setRefreshCallback(object : xiao.free.horizontalrefreshlayout.a {
                    override fun b() {}
                    override fun a() {
                        when (item.info.dateType) {
                            100 -> {
                                EventTracker.trackEvent("enter_subjectpage", "title" to "vip", "source" to "yaowen_more")
                                MainActivity.startWithChildTab(mContext, 4, "vip", -1)
                            }
                            200 -> {
                                EventTracker.trackEvent("enter_subjectpage", "title" to "video", "source" to "yaowen_more")
                                MainActivity.startWithChildTab(mContext, 4, "video", -1)
                            }
                            300 -> {
                                // For 300 with a null subjectCode, nothing is tracked or opened,
                                // but l() still runs.
                                item.info.subjectCode?.let {
                                    EventTracker.trackEvent("enter_subjectpage", "title" to "hot_ticai", "source" to "yaowen_more")
                                    MatterMainActivity.start(mContext, it)
                                }
                            }
                        }
                        hscrollView.l()
                    }
                })
                // The footer's flag is true only when dateType is 100.
                hscrollView.m(LoadMoreFooter2(mContext, 100 == item.info.dateType), 1)
            }
            helper.addOnClickListener(R.id.layout_top)
        }
    }

    /**
     * Maps a type to its layout. A type not listed here gets no layout from this call.
     */
    fun registerItemType(itemType: Int) {
        when (itemType) {
            3 -> addItemType(itemType, R.layout.item_news_article)
            29 -> addItemType(itemType, R.layout.item_news_article_no_pic)
            31 -> addItemType(itemType, R.layout.item_news_article_with_pics)
            32 -> addItemType(itemType, R.layout.item_news_article_with_video)
            4 -> addItemType(itemType, R.layout.item_news_video)
            6 -> addItemType(itemType, R.layout.item_news_live)
            10 -> addItemType(itemType, R.layout.item_news_column)
            99 -> addItemType(itemType, R.layout.item_news_ad)
            50 -> addItemType(itemType, R.layout.loading_bar_home_recommend)
        }
    }

    /**
     * Sets default tracking fields first, which bindVideo and bindColumn then overwrite. A view
     * type not listed here binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: NewsItemEntity) {
        item.info.trackSource = source
        item.info.trackTitle = "zixun_subject"
        when (helper.itemViewType) {
            3, 5, 29 -> this.bindArticle(helper, item)
            31 -> this.bindArticle(helper, item)
            32 -> this.bindArticle(helper, item)
            4 -> this.bindVideo(helper, item)
            6 -> this.bindLive(helper, item)
            10 -> this.bindColumn(helper, item)
            99 -> this.bindAd(helper, item)
            50 -> this.bindLoading(helper, item)
        }
    }

    /**
     * An empty payload list goes to the base class. Any payload on a type 10 row only refreshes
     * its child list, and other types ignore payloads.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: NewsItemEntity, payloads: List<Any?>) {
        if (payloads.isEmpty()) {
            super.convertPayloads(helper, item, payloads)
        } else {
            when (helper.itemViewType) {
                10 -> {
                    refreshColumn(helper)
                }
            }
        }
    }

    fun stopLoading() {
        broccoli.removeAllPlaceholders()
    }

    fun setTypeFrom(typeFrom: String?) {
        this.typeFrom = typeFrom
    }

    /**
     * 刷新【专题】数据
     */
    private fun refreshColumn(helper: BaseViewHolder) {
        // Notifies the existing child adapter without rebuilding it. This relies on the row
        // keeping the adapter that bindColumn set.
        val r = helper.getView<RecyclerView>(R.id.rv)
        r?.adapter?.notifyDataSetChanged()
    }

    fun setChildClickListener(listener: BaseQuickAdapter.OnItemChildClickListener) {
        this.onItemChildClickListener = listener
    }

    fun setClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        this.onItemClickListener = listener
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun exitFullScreen(): Boolean {
        if (isFullScreen) {
            (mContext as? Activity)?.run {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                FullScreenPlayerManager.getInstance().exitFullScreen(this)
            }
        }
        return isFullScreen
    }

    /**
     * 当创建了横屏全屏的播放器视图【后】回调
     *
     * @param container     全屏后添加横屏播放器视图的父视图
     * @param ytxPlayerView 要全屏视频显示的视图
     * @param dataPosition  列表数据位置
     */
    override fun onCreatedFullScreenPlayerView(container: FrameLayout?, ytxPlayerView: YtxPlayerView?, dataPosition: Int) {
        isFullScreen = true
        // dataPosition indexes this adapter's data list directly, and the full-screen cover is
        // built from that row's NewsInfo.
        val newsInfo = data[dataPosition].info
        container?.run {
            val videoCover = HeadlineVideoHelper.createVideoCover(mContext, ytxPlayerView, newsInfo)
            addView(videoCover)
        }
    }

    /**
     * 当全屏退出后回调
     */
    override fun onAfterExitFullScreen() {
        isFullScreen = false
    }

}
