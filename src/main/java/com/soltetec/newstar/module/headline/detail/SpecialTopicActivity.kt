/*
 * Shows a column or course feed page with a collapsing header, a paged news list, follow and like
 * actions, inline video and live stock quotes. The launch intent decides whether the page works as
 * a column or a course. That choice steers which presenter call fills the list, and the presenter
 * answers through the view callbacks. The header is first filled from the intent, then replaced by
 * the column detail once it arrives. Each loaded page is scanned for stocks, and the stocks are
 * mapped to list positions so quote events can patch single rows. EventBus events keep likes,
 * follow state, login changes and full-screen exit in step while the activity lives.
 */
package com.soltetec.newstar.module.headline.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.provider.dialog.PushSettingDialog
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.repository.ViewPointService
import com.soltetec.newstar.base.repository.ViewPointServiceImpl
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.common.constant.FollowStatus
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.event.LabeledFlag
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.headline.publisher.item.CachedRecommendItem
import com.soltetec.newstar.module.refreshSpecialTopic
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.ArticleShareType
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.image2.RoundedCornerTransformation
import com.soltetec.newstar.support.utils.AppConfig
import com.soltetec.newstar.support.utils.NotificationUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendColum
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.httpprovider.live.LiveOtherApi
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import kotlinx.android.synthetic.main.activity_special_topic.*
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import rx.android.schedulers.AndroidSchedulers

/**
 * 专题内容页
 */
class SpecialTopicActivity : NBBaseActivity<HeadlineDetailPresenter>(), BaseQuickAdapter.RequestLoadMoreListener,
    HeadlineDetailView, OnRefreshListener, ProgressContent.ProgressItemClickListener2 {

    /**
     * Set true in onResume and false in onPause. onStockEvent drops quotes while it is false, so
     * rows are only patched while the page is in the foreground.
     */
    private var isResumed = false
    private lateinit var mSpecialTopicAdapter: SpecialTopicAdapter
    /**
     * Reset to null by refreshData and passed as the cursor, so a refresh always asks for the
     * first page.
     */
    private var refreshTimestamp: Long? = null
    /**
     * sortTimestamp of the last item of the latest non-empty page. loadMoreData sends it as the
     * paging cursor. It stays null until the first page arrives.
     */
    private var lastSortTimestamp: Long? = null
    /**
     * Assigned in initPageData only when the intent has "column_code". All three Launcher builders
     * put that extra. loadColumnInfo, refreshData and loadMoreData read it.
     */
    private lateinit var mSubectCode: String
    private lateinit var userConcernModel: AuthorConcernService
    private lateinit var appCode: String
    /**
     * Present only when the page was started through createIntent. setUpView fills the header from
     * it before the server detail arrives, and onConcernChangedEvent compares its code.
     */
    private var columnInfo: VipColumnInfo? = null
    /**
     * Absolute app bar offset from the previous offset callback, kept to tell whether the header
     * is collapsing or expanding.
     */
    private var scrollOffset: Int = 0
    /**
     * Source of follow state for updateFollowViews and toggleFollow. It is replaced by
     * showColumnDetail, showAuthorProfile and showColumnAuthor.
     */
    private var columnAuthor: RecommendAuthor? = null
    /**
     * True only when a non-empty course_no extra was given. It switches the presenter load calls,
     * entry tracking, follow button and count visibility, the video detail flag and the article
     * intent builder.
     */
    private var isCourse: Boolean = false
    /**
     * Set by showColumnDetail. A header click opens SpecialTopicDialog only while this is
     * non-null.
     */
    private var authorInfo: RecommendAuthor? = null
    private var courseNo: String? = ""
    /**
     * Stays 1 when the intent carries no "course_payment" extra.
     */
    private var coursePayment = 1
    /**
     * At most one video URL request is kept. requestVideoUrl unsubscribes the previous one before
     * starting the next.
     */
    private var mediaSubscription: Subscription? = null
    /**
     * At most one hit-count request is kept. requestHitCount cancels the earlier one first.
     */
    private var hitCountSubscription: Subscription? = null
    /**
     * Current quote subscription. It is finished in onPause and before every resubscribe in
     * updateStockSubscription.
     */
    private var socketSubscription: SubscriberRegistry? = null
    /**
     * Rebuilt when a first page arrives and extended when a following page arrives. onStockEvent
     * reads it to find the rows to patch.
     */
    private var stockPositions = HashMap<String, MutableList<Int>>()
    /**
     * One entry per distinct lower-cased market code, in the order first seen, subscribed as one
     * batch. It is not cleared on pause, so onResume can subscribe again.
     */
    private var stocks = ArrayList<Stock>()


    /**
     * Created on the first like or unlike and handed to the presenter with each request.
     */
    private val lazyHelper: ViewPointService by lazy {
        ViewPointServiceImpl()
    }

    private val lazyStockCodes: Set<String> by lazy {
        // Read ids are loaded once, on first use. Every CachedRecommendItem built later gets
        // this same set.
        SpecialTopicReadStore.loadReadIds()
    }


    /**
     * The order of the steps matters. EventBus registration comes first, and onDestroy pairs it
     * with unregister. Page data comes from the intent. setUpView then builds the header and the
     * adapter, and both loads start before the entry event is tracked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_topic)
        // Registration lasts until onDestroy, so events of the subscribed types are also handled
        // while paused. Only onStockEvent checks isResumed.
        EventBus.getDefault().register(this)
        StatusBarHelper.setTransparentStatusBar(this)
        // initPageData must run before setUpView, which reads columnInfo and isCourse. setUpView
        // creates the adapter that refreshData and the list callbacks depend on.
        initPageData()
        setUpView()
        // The column detail load and the list load run independently. Either one may answer first.
        loadColumnInfo()
        refreshData()
        setupAppBarListener()
        // courseNo!! cannot fail here, because isCourse is only true when courseNo is non-null and
        // non-empty.
        if (isCourse) {
            EventTracker.trackEvent(
                "enter_course_column",
                "course_name" to intent.getStringExtra("title"),
                "course_id" to courseNo!!,
                "type" to "column"
            )
        } else {
            EventTracker.trackEvent(
                "enter_columnpage",
                "title" to intent.getStringExtra("title"),
                "source" to intent.getStringExtra("source")
            )
        }
    }

    /**
     * An empty-state click has no action.
     */
    override fun onEmptyClick() {
    }

    /**
     * This is the activity's own listener method. The listener that setUpView registers on
     * progress_content is a separate object, and it also reloads the column info.
     */
    override fun onErrorClick() {
        this.progress_content.showLoadingOverlay()
        refreshData()
    }

    override fun createPresenter(): HeadlineDetailPresenter = HeadlineDetailPresenter(this)

    /**
     * Pull-to-refresh restarts from the first page by going through refreshData.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Called by the adapter's load-more footer. It continues from lastSortTimestamp.
     */
    override fun onLoadMoreRequested() {
        loadMoreData()
    }

    /**
     * Updates the model in place instead of reloading. For example, praisesCount 9 becomes 10, is
     * formatted and shown, and then the thumb animation plays. isSupport 1 makes handleThumbUp
     * choose unlike on the next tap.
     */
    override fun onLikeSuccess(data: RecommendInfo, thumbUpView: ThumbUpView) {
        data.isSupport = 1L
        data.praisesCount += 1
        val totalStr: String = NumberFormatter.formatCount(data.praisesCount)
        thumbUpView.setTotal(totalStr)
        thumbUpView.performThumbUp(this, thumbUpView)
    }

    /**
     * Mirrors onLikeSuccess. When the count drops to 0 or below, the total label is cleared
     * instead of showing a number. For example, 1 becomes 0 and the label is left blank.
     */
    override fun onUnlikeSuccess(data: RecommendInfo, thumbUpView: ThumbUpView) {
        data.isSupport = 0L
        data.praisesCount -= 1
        if (data.praisesCount > 0) {
            val totalStr: String =
                NumberFormatter.formatCount(data.praisesCount)
            thumbUpView.setTotal(totalStr)
        } else {
            thumbUpView.setTotal("")
        }
        thumbUpView.performThumbUp(this, thumbUpView)
    }

    /**
     * authorInfo is always overwritten, even with null. When info is null, the header keeps what
     * setUpView drew from columnInfo, and header clicks do nothing. A non-null detail refills the
     * texts and images, then becomes the follow state.
     */
    override fun showColumnDetail(info: RecommendAuthor?) {
        authorInfo = info
        info?.let {
            tv_sub_title.text = it.description
            tv_title.text = it.name
            tv_name_top.text = it.name
            tv_sub_title.setSpanRight(false)
            // The listener removes itself on its first call and returns true, so that one frame is
            // drawn unchanged.
            tv_sub_title.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    tv_sub_title.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
            // Built with the same arguments as in setUpView, so the header images look the same
            // before and after the detail arrives.
            val roundedCornerTransformation = RoundedCornerTransformation(
                this, 4.dp2px(),
                0, 1.dp2px(), getCompatColor(this, R.color.white), 15
            )
            ImageLoader2.with(this).load(it.image)
                .placeholder(R.mipmap.ic_column_news_default)
                .error(R.mipmap.ic_column_news_default)
                .transform(roundedCornerTransformation)
                .into(iv_title)
            ImageLoader2.with(this).load(it.image)
                .placeholder(R.mipmap.ic_column_news_default)
                .error(R.mipmap.ic_column_news_default)
                .transform(roundedCornerTransformation)
                .into(iv_title_top)
            // The background image is loaded without the rounded transformation.
            ImageLoader2.with(this).load(it.backImage)
                .placeholder(R.drawable.bg_special_topic_head_news_default)
                .error(R.drawable.bg_special_topic_head_news_default)
                .into(iv_bg)
            columnAuthor = info
            updateFollowViews()
        }
    }

    /**
     * Posts BadgeInfo with 1, while showColumnAuthor posts 0. This activity's
     * onConcernChangedEvent receives both. The new author data then drives the follow views.
     */
    override fun showAuthorProfile(colCode: String, info: RecommendAuthor) {
        EventBus.getDefault().post(BadgeInfo(colCode, 1))
        // When notifications are disabled for the app, showLoginDialog is called, and it shows a
        // PushSettingDialog.
        if (!NotificationUtils.areNotificationsEnabled(this)) {
            showLoginDialog()
        }
        this.columnAuthor = info
        updateFollowViews()
    }

    /**
     * Same path as showAuthorProfile, but it posts 0 and skips the notification prompt.
     */
    override fun showColumnAuthor(colCode: String, info: RecommendAuthor) {
        EventBus.getDefault().post(BadgeInfo(colCode, 0))
        this.columnAuthor = info
        updateFollowViews()

    }

    /**
     * Serves both refreshes and load-more. A null publishTime is handled as a first page and a
     * non-null one as a following page, which matches refreshData sending null and loadMoreData
     * sending lastSortTimestamp.
     */
    override fun showCourseNews(listData: List<RecommendInfo>?, isError: Boolean, publishTime: Long?) {
        // Both the pull-refresh and load-more indicators are stopped whatever the result, so
        // neither stays spinning after an error.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        if (!isError) {
            progress_content.showContent()
        } else {
            progress_content.showError()
        }
        // An empty or null list ends paging on a following page. On a first page it hides the list
        // and shows the empty view.
        if (listData == null || listData.isEmpty()) {
            if (publishTime != null) {
                mSpecialTopicAdapter.loadMoreEnd()
                refresh_layout.setEnableLoadMore(false)
            } else {
                rv_news.visibility = View.GONE
                empty_view_new.visibility = View.VISIBLE
            }
        } else {
            if (publishTime != null) {
                if (listData.isEmpty()) {
                    mSpecialTopicAdapter.loadMoreEnd()
                    refresh_layout.setEnableLoadMore(false)
                } else {
                    // The refresh layout's own load-more is turned off in every branch here.
                    // Paging runs only through the adapter footer.
                    mSpecialTopicAdapter.loadMoreComplete()
                    refresh_layout.setEnableLoadMore(false)
                }
                // This moves the cursor forward. If the page's last item has sortTimestamp 1000,
                // the next loadMoreData sends 1000.
                lastSortTimestamp = listData[listData.size - 1].sortTimestamp
                val items = listData.map { CachedRecommendItem(it, lazyStockCodes) }
                // Called with false here and true in the first-page branch. appendStocks then
                // rescans the whole adapter data without clearing, so indexes match adapter
                // positions and only new positions are added.
                refreshSpecialTopic(this, false, mSpecialTopicAdapter, items)
                val currentData = mSpecialTopicAdapter.data
                appendStocks(currentData, false)
            } else {
                rv_news.visibility = View.VISIBLE
                empty_view_new.visibility = View.GONE
                lastSortTimestamp = listData[listData.size - 1].sortTimestamp
                val items = listData.map { CachedRecommendItem(it, lazyStockCodes) }
                // On a first page, appendStocks runs with its default true. It clears both stock
                // collections and rebuilds them from the new list.
                refreshSpecialTopic(this, true, mSpecialTopicAdapter, items)
                val currentData = mSpecialTopicAdapter.data
                appendStocks(currentData)
            }
        }
    }


    /**
     * Unregistering pairs with the registration in onCreate. The adapter's players are released
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mSpecialTopicAdapter.releasePlayers()
    }

    /**
     * Playback is paused and quote subscriptions are finished. The stocks list is kept for
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        mSpecialTopicAdapter.pausePlayback()
        unsubscribeSocket(socketSubscription)
    }

    /**
     * Resubscribes to the stocks gathered from earlier pages. When no stocks were gathered, no
     * subscription is made.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        mSpecialTopicAdapter.registerFullScreenListener()
        if (stocks.size > 0) {
            updateStockSubscription(stocks)
        }
    }

    /**
     * In landscape (full-screen video), back posts ModelStubC. onExitBackEvent handles it by
     * asking the adapter to leave full screen, so the activity is not finished.
     */
    override fun handleBackPress() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            EventBus.getDefault().post(ModelStubC())
        } else {
            super.handleBackPress()
        }
    }

    /**
     * Only createIntent supplies column_info. createIntentByCode and createCourseIntent leave
     * columnInfo null.
     */
    private fun initPageData() {
        intent?.let {
            if (it.hasExtra("column_code")) {
                mSubectCode = it.getStringExtra(
                    "column_code"
                )!!
                columnInfo = it.getParcelableExtra("column_info")
            }
            coursePayment = it.getIntExtra("course_payment", 1)
            courseNo = it.getStringExtra("course_no")
            // For example, course_no "C1" gives true, while "" or a missing extra gives false.
            isCourse = courseNo != null && courseNo!!.isNotEmpty()
        }
        // The package name goes out as appCode with topic-news and follow requests.
        appCode = AppConfig.getPackageName()
        userConcernModel = AuthorConcernServiceImpl()
    }

    /**
     * Sent when a video item is clicked. Any earlier request is cancelled, and the response is
     * ignored by HitCountObserver. The subscription is also added to the activity's subscriptions.
     */
    private fun requestHitCount(newsId: String) {
        hitCountSubscription?.unsubscribe()
        hitCountSubscription = HttpApiFactory.getNewStockApi()
            .getHitCount(newsId, AppConfig.getPackageName())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HitCountObserver())
        hitCountSubscription?.let { addSubscription(it) }
    }

    /**
     * Overrides only onNext, with an empty body. Errors fall through to ResultSubscriber's own
     * handling.
     */
    private class HitCountObserver : ResultSubscriber<Result<*>>() {
        override fun onNext(t: Result<*>?) {
            // intentionally left as no-op
        }
    }

    /**
     * Requested by the adapter through fetchVideoUrlListener, using the news id, the user token
     * and the app id. Cancelling the previous request first means a quick tap on a second item
     * cannot start the first item's URL. On success, the URL goes back to the same player and
     * position.
     */
    private fun requestVideoUrl(player: YtxPlayerView, position: Int, data: RecommendInfo) {
        mediaSubscription?.unsubscribe()
        val liveOtherApi: LiveOtherApi = LiveApiFactory.getLiveOtherApi()
        val userHelper = UserHelper.getInstance()
        mediaSubscription = liveOtherApi.getRecommendMediaUrl(data.newsId, userHelper.getToken(), AppConfig.getAppId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {
                // An API error shows a toast saying the video failed to load and asking the user
                // to retry.
                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                    ToastUtils2.showToast("视频加载失败，请重试")
                }

                override fun onNext(result: Result<RecommendVideoUrl>) {
                    mSpecialTopicAdapter.playVideo(player, position, result.data.url)
                }
            })
        mediaSubscription?.let { addSubscription(it) }
    }

    /**
     * Uses the same presenter calls as refreshData, but passes lastSortTimestamp as the cursor.
     */
    private fun loadMoreData() {
        if (isCourse) {
            presenter.loadCourseNews(courseNo!!, mSubectCode, lastSortTimestamp)
        } else {
            presenter.loadSpecialTopicNews("", mSubectCode, appCode, lastSortTimestamp)
        }
    }

    /**
     * refreshTimestamp is always null when it is passed, so the first page is requested.
     */
    private fun refreshData() {
        this.refreshTimestamp = null
        if (isCourse) {
            presenter.loadCourseNews(courseNo!!, mSubectCode, refreshTimestamp)
        } else {
            presenter.loadSpecialTopicNews("", mSubectCode, appCode, refreshTimestamp)
        }
    }

    /**
     * The header is drawn from columnInfo, which may be null. For courses the follow buttons are
     * hidden. The adapter and all list callbacks are wired here.
     */
    private fun setUpView() {
        val roundedCornerTransformation = RoundedCornerTransformation(
            this, 4.dp2px(),
            0, 1.dp2px(), getCompatColor(this, R.color.white), 15
        )
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.text = columnInfo?.name
        tv_name_top.text = columnInfo?.name
        tv_sub_title.setTextColor(Color.WHITE)
        tv_sub_title.isClickable = false
        tv_sub_title.isFocusable = false
        btn_follow.visibility = if (!isCourse) View.VISIBLE else View.GONE
        btn_follow_top.visibility = if (isCourse) View.GONE else View.VISIBLE
        ImageLoader2.with(this).load(columnInfo?.image)
            .placeholder(R.mipmap.ic_column_news_default)
            .error(R.mipmap.ic_column_news_default)
            .transform(roundedCornerTransformation)
            .into(iv_title)
        ImageLoader2.with(this).load(columnInfo?.image)
            .placeholder(R.mipmap.ic_column_news_default)
            .error(R.mipmap.ic_column_news_default)
            .transform(roundedCornerTransformation)
            .into(iv_title_top)
        ImageLoader2.with(this).load(columnInfo?.backImage)
            .placeholder(R.drawable.bg_special_topic_head_news_default)
            .error(R.drawable.bg_special_topic_head_news_default)
            .into(iv_bg)
        refresh_layout.setRefreshHeader(RefreshLottieHeader(this, ""))
        refresh_layout.setOnRefreshListener(this)
        // Every later use of mSpecialTopicAdapter, including onPause, onResume, onDestroy and the
        // EventBus handlers, depends on this assignment having run.
        mSpecialTopicAdapter = SpecialTopicAdapter(this)
        mSpecialTopicAdapter.setLoadMoreView(LoadMoreFooterView())
        mSpecialTopicAdapter.setEnableLoadMore(true)
        // Load-more is bound to rv_news, and it triggers onLoadMoreRequested.
        mSpecialTopicAdapter.setOnLoadMoreListener(this, rv_news)
        rv_news.adapter = mSpecialTopicAdapter
        // Any child click first marks the item as read. It sets hasRead, adds 1 to hitCount
        // locally and saves the news id through SpecialTopicReadStore. Dispatch by view id comes
        // after, so even avatar and comment clicks count as reads.
        mSpecialTopicAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = (adapter.data[position] as CachedRecommendItem).recommendInfo
            item.hasRead = true
            item.hitCount = item.hitCount + 1
            val id = (adapter.data[position] as CachedRecommendItem).recommendInfo.newsId
            val articleId = id
            SpecialTopicReadStore.saveReadId(articleId)
            when (view.id) {
                // View ids come from two R classes: this app's R and com.soltetec.uranus.R. Clicks
                // on ids not listed here only mark the item as read.
                R.id.ll_article_layout, com.soltetec.uranus.R.id.iv_image -> openArticleIfNotNull(item, position)
                R.id.iv_avatar, com.soltetec.uranus.R.id.tv_name -> handleAvatarClick(item, position)
                R.id.tv_comment -> handleCommentClick(item, position)
                R.id.tv_video_title -> startVideoDetail(item, position)
                else -> {}
            }
        }
        // Likes and unlikes go through handleThumbUp, which checks login first.
        mSpecialTopicAdapter.supportClickListener = { thumbUpView1, position, item1 ->
            handleThumbUp(
                thumbUpView1,
                position,
                item1
            )
        }
        mSpecialTopicAdapter.fetchVideoUrlListener = { player, position, data ->
            requestVideoUrl(
                player,
                position,
                data
            )
        }
        // A video click only reports a hit. The URL fetch is a separate path.
        mSpecialTopicAdapter.videoClickListener = { holder, position, recommendInfo ->
            requestHitCount(recommendInfo.newsId)
        }
        // Error retry from this listener reloads both the header detail and the first page.
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                loadColumnInfo()
                refreshData()
            }

            override fun onEmptyClick() {
            }
        })
        // The overlay stays until showCourseNews calls showContent or showError.
        progress_content.showLoadingOverlay()
        btn_follow.onClick {
            toggleFollow()
        }
        btn_follow_top.onClick {
            toggleFollow()
        }
        // Rapid double taps are ignored. Nothing opens until showColumnDetail has set authorInfo.
        // When the fragment returned by newInstance is already added, the tap dismisses it.
        ll_container.onClick {
            if (DoubleUtils.isFastDoubleClick()) {
                return@onClick
            }
            authorInfo?.let {
                var dialogFragment = SpecialTopicDialog.newInstance(it)
                if (!dialogFragment.isAdded) {
                    if (dialogFragment.dialog != null && dialogFragment.dialog!!.isShowing) {
                        return@onClick
                    }
                    dialogFragment.show(supportFragmentManager, "")
                } else {
                    dialogFragment.dismiss()
                }
            }
        }
    }

    /**
     * Logged-out users get a toast and the login flow. With no columnAuthor yet, nothing happens.
     * When the status equals PUSH_OR_FOCUS_OFF, loadAuthorProfile is called and "add_follow" is
     * tracked. Any other status calls loadColumnAuthor and tracks "cancel_follow". colum.code!!
     * requires the author code to be present.
     */
    private fun toggleFollow() {
        val userHelper = UserHelper.getInstance()
        if (!userHelper.isLogin()) {
            ToastUtils2.showToast("请先登录")
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }
        columnAuthor?.let { colum ->
            val type = if (colum.isConcern == FollowStatus.PUSH_OR_FOCUS_OFF.status) {
                presenter.loadAuthorProfile(userConcernModel, colum.code!!, appCode)
                "add_follow"
            } else {
                presenter.loadColumnAuthor(userConcernModel, colum.code!!, appCode)
                "cancel_follow"
            }
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(type)
                .withParam("source", "columnpage")
                .withParam("type", "column")
                .track()
        }
    }

    /**
     * The last flag is true for columns and false for courses.
     */
    private fun startVideoDetail(recommendInfo: RecommendInfo, position: Int) {
        VideoDetailActivity.startVideoDetail(this, recommendInfo.newsId, !isCourse)
    }

    /**
     * Tracking runs before the login check, so taps by logged-out users are tracked too. dataType
     * "3" is tracked as an article and "4" as a video, and the list-comment event is sent for
     * every type.
     */
    private fun handleCommentClick(recommendInfo: RecommendInfo?, position: Int) {
        if (recommendInfo == null) return
        // sensors
        if ("3" == recommendInfo.attribute.dataType) {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_comment")
                .withParam("position", "columnpage_list")
                .withParam("news_id", recommendInfo.newsId)
                .withParam("type", "article")
                .track()
        } else if ("4" == recommendInfo.attribute.dataType) {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_comment")
                .withParam("news_id", recommendInfo.newsId)
                .withParam("position", "list")
                .withParam("type", "video")
                .track()
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_list_comment")
            .withParam("position", "columnpage")
            .track()
        val userHelper2 = UserHelper.getInstance()
        if (!userHelper2.isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }
        // An article opens with goComment 1, a video opens its detail from the comment entry, and
        // any other dataType does nothing.
        if ("3" == recommendInfo.attribute.dataType) {
            openArticle(recommendInfo, position, 1)
        } else if ("4" == recommendInfo.attribute.dataType) {
            // open video comment
            VideoDetailActivity.startVideoDetailFromComment(this, recommendInfo.newsId, true, !isCourse)
        }
    }

    /**
     * If the item has columns, the first one opens this same activity by code. Otherwise an author
     * with status 1 and a non-empty functions list opens the publisher home. In all other cases
     * nothing happens.
     */
    private fun handleAvatarClick(recommendInfo: RecommendInfo?, position: Int) {
        if (recommendInfo == null) return
        val columnBeans = recommendInfo.columnBeans

        if (columnBeans != null && columnBeans.size > 0) {
            val column = recommendInfo.columnBeans[0]
            // click entering column page
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_columnpage")
                .withParam("title", column.name)
                .withParam("source", "columnpage")
                .track()
            // Launcher is this class's companion object, so the page for another column starts
            // with only its code.
            val intent = Launcher.createIntentByCode(
                this,
                column.code
            )
            startActivity(intent)
        } else {
            val recommendAuthor = recommendInfo.author
            if (recommendAuthor != null) {
                if (recommendAuthor.status == 1 && recommendInfo.author.functions.isNotEmpty()) {
                    PublisherHomeActivity.launchInteractive(
                        this,
                        recommendInfo.author.id
                    )
                }
            }
        }
    }

    /**
     * Column code and name are passed only when isShowColumn is 1 and the item has columns.
     * Otherwise empty strings and a blank RecommendColum are passed. Courses use the tracked
     * builder with ArticleShareType.PAY_TYPE. The row is then redrawn to show the read state set
     * in the click listener.
     */
    private fun openArticle(recommendInfo: RecommendInfo, position: Int, goComment: Int) {
        val userHelper = UserHelper.getInstance()
        val token = userHelper.getToken()
        var column = RecommendColum()
        var code = ""
        var name = ""
        val columnBeans = recommendInfo.columnBeans
        if (recommendInfo.isShowColumn == 1 && columnBeans != null && columnBeans.size > 0) {
            column = recommendInfo.columnBeans[0]
            code = recommendInfo.columnBeans[0].code
            name = recommendInfo.columnBeans[0].name
        }
        if (isCourse) {
            startActivity(
                WebViewIntentHelper.articleIntentTracked(this,
                    "文章",
                    recommendInfo.newsId,
                    token,
                    0,
                    goComment,
                    code,
                    name,
                    0,
                    recommendInfo.title,
                    "columnpage",
                    column.code,
                    column.name,
                    "vip_jingxuan",
                    1,
                    ArticleShareType.PAY_TYPE)
            )
        } else {
            startActivity(
                WebViewIntentHelper.articleIntentWithColumn(this,
                    "文章",
                    recommendInfo.newsId,
                    token,
                    0,
                    goComment,
                    code,
                    name,
                    0,
                    recommendInfo.title,
                    "columnpage",
                    column.code,
                    column.name,
                    "vip_jingxuan",
                    1
                )
            )
        }
        mSpecialTopicAdapter.notifyItemChanged(position)
    }

    /**
     * A login is required. isSupport 1 selects unlike and any other value selects like. The item
     * and its ThumbUpView go to the presenter, the same pair of types that onLikeSuccess and
     * onUnlikeSuccess receive. The click is tracked as an article like on every tap.
     */
    private fun handleThumbUp(thumbUpView1: ThumbUpView, position: Int, item1: RecommendInfo) {
        val userHelper = UserHelper.getInstance()
        if (!userHelper.isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }
        if (item1.isSupport == 1L) {
            presenter.unlikeNews(lazyHelper, item1, thumbUpView1)
        } else {
            presenter.likeNews(lazyHelper, item1, thumbUpView1)
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_dianzan")
            .withParam("position", "list")
            .withParam("type", "article")
            .withParam("news_id", item1.newsId)
            .track()
    }

    /**
     * Called from onCreate, from the error retry, and from the concern and login events.
     */
    private fun loadColumnInfo() {
        presenter.loadColumnDetail(mSubectCode)
    }

    /**
     * Delivered on the main thread because the adapter's views are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitBackEvent(exitFullScreenEvent: ModelStubC) {
        mSpecialTopicAdapter.exitFullScreenIfNeeded()
    }

    /**
     * Reloads the header detail only when the event label equals columnInfo's code.
     */
    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        if (columnInfo?.code == event.label) {
            loadColumnInfo()
        }
    }

    /**
     * Any Flag event reloads the column detail, so the follow state matches the current login.
     */
    @Subscribe
    fun onLoginStatusChangedEvent(event: Flag) {
        loadColumnInfo()
    }

    private fun showLoginDialog() {
        val pushSettingDialog = PushSettingDialog(this)
        pushSettingDialog.show()
    }

    /**
     * Example: scroll range 300, toolbar height 100, reserved 150, offset 225. totalRangeFactor is
     * 0.75, so the container alpha is 0.25. smallRangeFactor is (225-150)/150 = 0.5. While
     * collapsing, the title takes 0.5 once the offset is past 150, and 0 before that. While
     * expanding, the title always takes smallRangeFactor. The toolbar gets its solid color only
     * when fully collapsed.
     */
    private fun setupAppBarListener() {
        appbar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = Math.abs(verticalOffset)
            val totalRangeFactor = 1f * offset / appBarLayout.getTotalScrollRange()
            ll_title.alpha = totalRangeFactor
            ll_container.alpha = 1 - totalRangeFactor
            val appBarReservedHeight = toolbar.height * 1.5f
            val smallRangeFactor = (offset - appBarReservedHeight) * 1f / (appBarLayout.getTotalScrollRange() - appBarReservedHeight)
            if (offset < scrollOffset) {
                ll_title.alpha = smallRangeFactor
            } else {
                if (offset > appBarReservedHeight) {
                    ll_title.alpha = smallRangeFactor
                } else {
                    ll_title.alpha = 0f
                }
            }
            scrollOffset = offset
            toolbar.setBackgroundColor(if (totalRangeFactor == 1f) Color.parseColor("#3E536E") else Color.TRANSPARENT)
        }
    }


    /**
     * Scans the list in order for the first item whose circleNewsId equals the label. It applies
     * the like (+1) or unlike (-1), redraws the whole list and stops. Items that do not match are
     * left as they are.
     */
    @Subscribe
    fun onRecommentSupportRefreshEvent(event: LabeledFlag) {
        var i = 0
        val size = mSpecialTopicAdapter.itemCount
        while (i < size) {
            val `object` = mSpecialTopicAdapter.getItem(i)
            // The cast assumes every adapter item is a CachedRecommendItem.
            if ((`object` as CachedRecommendItem).recommendInfo.attribute?.circleNewsId.equals(event.label)) {
                if (event.flag) {
                    `object`.recommendInfo.isSupport = 1
                    `object`.recommendInfo.praisesCount += 1
                } else {
                    `object`.recommendInfo.isSupport = 0
                    `object`.recommendInfo.praisesCount += - 1
                }
                mSpecialTopicAdapter.notifyDataSetChanged()
                return
            }
            i++
        }
    }

    /**
     * Does nothing until columnAuthor is set. For columns, the formatted concernCount is shown
     * with the "people follow" suffix, and courses hide the count. A PUSH_OR_FOCUS_OFF status
     * shows the unfollowed icon and label, and any other status shows the followed state.
     */
    private fun updateFollowViews() {
        val column = columnAuthor ?: return
        if (isCourse) {
            tv_follow.visibility = View.GONE
        } else {
            tv_follow.visibility = View.VISIBLE
            tv_follow.text = "${NumberFormatter.formatCount(column.concernCount)}人关注"
        }
        if (column.isConcern == FollowStatus.PUSH_OR_FOCUS_OFF.status) {
            btn_follow.setImageResource(R.mipmap.ic_special_unfollow)
            btn_follow_top.text = "关注"
        } else {
            btn_follow.setImageResource(R.mipmap.ic_special_follow)
            btn_follow_top.text = "已关注"
        }
    }

    /**
     * Accepts null, so it can be called before any subscription exists.
     */
    private fun unsubscribeSocket(fdSocketCombineSubscription: SubscriberRegistry?) {
        fdSocketCombineSubscription?.finishAll()
    }

    // Maps each stock's lower-case market code to the list positions that show it
    private fun appendStocks(moments: List<CachedRecommendItem>, isRefresh: Boolean = true) {
        // Example: items 0 and 3 both carry market code "ABC". stocks gets one entry, and
        // stockPositions["abc"] becomes [0, 3]. On a following page the old entries are kept, and
        // only new indexes are added. The whole stocks list is then subscribed again.
        if (isRefresh) {
            stocks.clear()
            stockPositions.clear()
        }
        moments.forEachIndexed { index, item ->
            val info = item.recommendInfo
            info.stocks?.forEach { stock ->
                if (stockPositions[stock.marketCode.toLowerCase()] == null) {
                    stocks.add(stock)
                    stockPositions[stock.marketCode.toLowerCase()] = mutableListOf(index)
                } else {
                    val list = stockPositions[stock.marketCode.toLowerCase()]!!
                    if (!list.contains(index)) {
                        list.add(index)
                    }
                }
            }
        }
        updateStockSubscription(stocks)
    }

    /**
     * An empty list leaves any current subscription in place. Otherwise the old one is finished
     * before a single new subscription covers all the stocks.
     */
    private fun updateStockSubscription(fdStocks: List<Stock>) {
        if (fdStocks.isNotEmpty()) {
            unsubscribeSocket(socketSubscription)
            socketSubscription = QuoteSocketHelper.subscribe(fdStocks)
        }
    }

    /**
     * Ignored while paused. The lower-cased market code selects the rows to patch, and codes that
     * are not on the page are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        if (!isResumed) return
        val stock = stockEvent.stock
        val positions = stockPositions[stock.marketCode.toLowerCase()]
        if (positions != null) {
            mSpecialTopicAdapter.updateStockInItems(positions, stock)
        }
    }

    /**
     * Opens the article with goComment 0.
     */
    private fun openArticleIfNotNull(recommendInfo: RecommendInfo?, position: Int) {
        recommendInfo ?: return
        openArticle(recommendInfo, position, 0)
    }

    /**
     * Has three intent builders. createIntent carries the column info and tracking extras.
     * createIntentByCode carries only the code, so the header waits for the detail.
     * createCourseIntent adds course_no, which makes the page a course.
     */
    companion object Launcher {
        // The launcher itself, as callers reach it (SpecialTopicActivity.INSTANCE_LAUNCHER).
        @JvmField val INSTANCE_LAUNCHER = this

        fun createIntent(context: Context, info: VipColumnInfo): Intent {
            val intent = Intent(context, SpecialTopicActivity::class.java)
            intent.putExtra("column_code", info.code)
            intent.putExtra("column_info", info)
            intent.putExtra("source", info.trackSource)
            intent.putExtra("title", info.trackTitle)
            return intent
        }

        /**
         * Without "column_info", setUpView starts the header with null name and images.
         */
        fun createIntentByCode(context: Context, columnCode: String): Intent {
            val intent = Intent(context, SpecialTopicActivity::class.java)
            intent.putExtra("column_code", columnCode)
            return intent
        }

        /**
         * A non-empty courseNo is what turns isCourse on. The payment value is stored as
         * coursePayment.
         */
        fun createCourseIntent(
            context: Context,
            courseNo: String,
            courseName: String,
            columnCode: String,
            payment: Int
        ): Intent {
            val intent = Intent(context, SpecialTopicActivity::class.java)
            intent.putExtra("column_code", columnCode)
            intent.putExtra("course_no", courseNo)
            intent.putExtra("course_payment", payment)
            intent.putExtra("title", courseName)
            return intent
        }
    }

}
