/*
 * Shows one subject topic: a header with its name and introduction, a horizontal row of its
 * columns with follow buttons, and a paged list of news items that can carry related stocks,
 * videos and likes. onCreate reads the subject code and starts two independent requests, one for
 * column info and one for the first news page. Whichever returns second still gets the column
 * follow states merged into the news items through refreshConcernStates. Paging uses the last
 * item's sort timestamp as a cursor, and stocks parsed from each page feed a shared cache that
 * drives a quote socket opened in onResume and closed in onPause. EventBus events for login,
 * follow changes, stock updates, likes and full-screen exit keep the lists in step with other
 * screens.
 */
package com.soltetec.newstar.module.headline.detail

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.repository.ViewPointService
import com.soltetec.newstar.base.repository.ViewPointServiceImpl
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.event.LabeledFlag
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.headline.publisher.model.SpecialTopicMultipleItem
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.dialog.NotificationPermissionDialog
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppConfig
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendColum
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialTopicStock
import com.sina.ggt.httpprovider.data.SubjectColumnInfo
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import kotlinx.android.synthetic.main.activity_special_topic2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashMap

/**
 * Activity for one subject topic; it is its own load-more listener for the news list, so the
 * adapter calls onLoadMoreRequested when the footer comes into view. Every request goes through a
 * Subscription field that is cancelled before being replaced and again in onDestroy.
 */
@NBSInstrumented
class SpecialTopicActivity2 : NBBaseActivity<NBPresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request for the first news page; cancelled on every refresh so an older refresh cannot
     * overwrite a newer one.
     */
    private var topicNewsSubscription: Subscription? = null
    /**
     * Request for the subject header and column list, re-issued on login changes and on follow
     * changes that touch one of this subject's columns.
     */
    private var columnInfoSubscription: Subscription? = null
    /**
     * Like and unlike requests are kept apart so a pending unlike is not cancelled by a later
     * like, and the reverse.
     */
    private var cancelPraiseSubscription: Subscription? = null
    private var praiseSubscription: Subscription? = null
    /**
     * Request for a following page; a refresh cancels it too, so a stale page is never appended to
     * fresh data.
     */
    private var newsListSubscription: Subscription? = null
    /**
     * Live quote push registration for the stocks in cacheStocks; replaced by each new
     * subscription and closed in onPause and onDestroy.
     */
    private var socketSubscription: SubscriberRegistry? = null
    /**
     * Reset to null at the start of each refresh, so the first-page request always sends a null
     * timestamp.
     */
    private var refreshTimestamp: Long? = null
    /**
     * 最后一条数据的时间戳，用于加载更多
     */
    private var loadMoreTimestamp: Long? = null
    /**
     * Topic identifier from the launching intent; both the column request and the news requests
     * read it.
     */
    private lateinit var subjectCode: String
    /**
     * Follow and unfollow requests are shared by the column row and by the follow box on news
     * items, so a click in either place cancels a pending request of the same kind from the other.
     */
    private var followSubscription: Subscription? = null
    private var unfollowSubscription: Subscription? = null
    /**
     * Columns of this subject from the last column-info response; null until it arrives. It is the
     * source of follow states copied onto news items.
     */
    private var subjectColumns: List<SubjectColumnInfo.SubjectColumns>? = null
    private lateinit var userConcernModel: AuthorConcernService
    private lateinit var columnAdapter: ColumnAdapter
    private lateinit var specialTopicAdapter: SpecialTopicAdapter2
    private var mediaUrlSubscription: Subscription? = null
    private var hitCountSubscription: Subscription? = null
    /**
     * The like service is built on first use, so screens where nobody taps like never create it.
     */
    private val newsApiLazy: Lazy<ViewPointService> = lazy { ViewPointServiceImpl() }

    /**
     * 数据区
     */
    private val initialPage = 1
    private var page = 1

    /**
     * Sort direction passed unchanged to both the refresh and the load-more request.
     */
    private val sortOrder = "DOWN"

    /**
     * Raw news items currently listed: replaced on refresh and appended on load more.
     * refreshConcernStates walks this list.
     */
    private val recommendInfos = ArrayList<RecommendInfo>()
    private val topicStocks = ArrayList<SpecialTopicStock>()
    /**
     * Stocks shown in the list, in insertion order; the adapter and the quote socket both read
     * this list.
     */
    private val cacheStocks = ArrayList<Stock>()

    /**
     * Stocks already added, keyed by market plus code; parseRecommendStocks uses it to add each
     * stock once across all pages.
     */
    private val stockCache = HashMap<String, Stock>()

    /**
     * The order matters: the view references must exist before initViews, and initViews must
     * create the adapters before either request can deliver data into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SpecialTopicActivity2::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_topic2)
        // Registers for the @Subscribe handlers below; it is undone in onDestroy.
        EventBus.getDefault().register(this)
        StatusBarHelper.initStatusBar(this)
        userConcernModel = AuthorConcernServiceImpl()
        if (intent != null && intent.hasExtra(SUBJECT_CODE)) {
            subjectCode = intent.getStringExtra(SUBJECT_CODE)!!
        }
        initViews()
        // Both requests start at once with no ordering between them; refreshConcernStates is
        // called from both callbacks to handle either arrival order.
        loadSubjectColumnInfo()
        loadNews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Wires the two lists, pull-to-refresh, the loading overlay, and two layout tricks: sizing the
     * news list to fill the space under the title bar, and turning the bar solid once the header
     * scrolls away.
     */
    private fun initViews() {
        iv_back.setOnClickListener {
            finish()
        }
        rv_column.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_news.layoutManager = LinearLayoutManager(this)
        columnAdapter = ColumnAdapter()
        rv_column.adapter = columnAdapter
        // Column row taps are told apart by the child view id: the container opens the column
        // page, the focus label toggles following.
        columnAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rl_column_container -> {
                    val item = adapter.data[position] as SubjectColumnInfo.SubjectColumns
                    enterSpecialTopic(item)
                }
                R.id.tv_focus -> {
                    val item = adapter.data[position] as SubjectColumnInfo.SubjectColumns
                    onColumnFollowClicked(position, item)
                }
            }
        }
        // Each news item child click is routed by view id in onNewsItemClicked; the video, play
        // and like callbacks are separate lambdas the adapter invokes directly.
        specialTopicAdapter = SpecialTopicAdapter2(this, true)
        specialTopicAdapter.setLoadMoreView(LoadMoreFooterView())
        specialTopicAdapter.setEnableLoadMore(true)
        specialTopicAdapter.setOnLoadMoreListener(this, rv_news)
        rv_news.adapter = specialTopicAdapter
        specialTopicAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as SpecialTopicMultipleItem
            val recommendInfo = item.recommendInfo
            onNewsItemClicked(view, position, recommendInfo)
        }
        // The adapter asks for a playable address when a video is about to play; the address comes
        // back through loadVideoUrl and playVideo.
        specialTopicAdapter.fetchVideoUrlListener = { view, position, data ->
            onVideoPlay(view, position, data)
        }
        // Tapping a video only records a hit; the playback itself is run by the adapter.
        specialTopicAdapter.videoClickListener = { view, position, data ->
            recordNewsHit(data.newsId)
        }
        specialTopicAdapter.supportClickListener = { view, position, data ->
            onThumbUpClicked(view, position, data)
        }
        refresh_layout?.apply {
            setRefreshHeader(HeaderRefreshView(this@SpecialTopicActivity2))
        }

        // Pull-to-refresh reloads the news only; the header and column row are not requested again
        // here.
        refresh_layout.setOnRefreshListener {
            onRefreshRequested()
        }

        // Tapping the error state shows the loading overlay again and retries the same refresh
        // path; tapping the empty state does nothing.
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                onRefreshRequested()
            }

            override fun onEmptyClick() {

            }

        })
        progress_content.showLoadingOverlay()

        //动态设置
        scroll_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val containerHeight = scroll_view.height
                val topbarHeight = ll_title.height
                val newsHeight = containerHeight - topbarHeight
                // Before the first real layout both heights can be 0, so the listener stays
                // registered until it gets a non-zero result, then removes itself so the height is
                // set only once.
                if (newsHeight != 0) {
                    val params = LinearLayout.LayoutParams(MATCH_PARENT, newsHeight)
                    rv_news.layoutParams = params
                    // removeOnGlobalLayoutListener exists only from API 16; older devices fall
                    // back to the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        @Suppress("DEPRECATION")
                        scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })
        // Switches the title bar between transparent and solid as the header scrolls past it. With
        // a 600 px container and a 150 px title bar, the switch happens at scrollY 450.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val containerHeight = ll_container.height
            val topBarHeight = ll_title.height
            if (scrollY >= containerHeight - topBarHeight) {
                // The status bar colour is changed together with the title bar so they read as one
                // band; the top name label appears only in the solid state.
                ll_title.setBackgroundColor(resources.getColor(R.color.common_brand_red))
                tv_name_top?.visibility = VISIBLE
                StatusBarHelper.setStatusBarColor(this, R.color.common_brand_red)
            } else {
                ll_title.setBackgroundColor(resources.getColor(R.color.transparent))
                tv_name_top?.visibility = GONE
                StatusBarHelper.setStatusBarColor(this, R.color.transparent)
            }
        })
    }


    /**
     * Follows or unfollows a column from the column row, depending on its current isConcern (0
     * means not followed). The analytics event records the chosen action at tap time, before the
     * server answers.
     */
    private fun onColumnFollowClicked(position: Int, columns: SubjectColumnInfo.SubjectColumns?) {
        columns ?: return
        // Users who are not logged in get a prompt and the login flow, and no request is sent.
        if (!UserHelper.getInstance().isLogin) {
            ToastUtils2.showToast("请先登录")
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }

        val elementContent = if (columns.isConcern == 0) { // 没关注
            cancelSubscription(followSubscription)
            followSubscription = userConcernModel.addConcern(columns.colCode,
                AuthorConcernServiceImpl.ONE_CODE,
                AppConfig.getPackageName())
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess && result.data != null) {
                            // 发送关注状态变更事件
                            EventBus.getDefault().post(BadgeInfo(columns.colCode))
                            // Only a successful follow shows the notification permission dialog;
                            // unfollow does not.
                            onFollowSuccess()
                        }
                    }
                })
            "add_follow"
        } else {
            cancelSubscription(unfollowSubscription)
            unfollowSubscription = userConcernModel.cancelConcern(columns.colCode,
                AuthorConcernServiceImpl.ONE_CODE,
                AppConfig.getPackageName())
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess && result.data != null) {
                            // 发送关注状态变更事件
                            EventBus.getDefault().post(BadgeInfo(columns.colCode))
                        }
                    }
                })
            "cancel_follow"
        }
        // Sent for both branches; elementContent holds the value of whichever branch ran.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(elementContent)
                .withParam("source", "columnpage")
                .withParam("type", "column")
                .track()
    }

    /**
     * Opens the column page for a tapped column of the header row and records which column was
     * entered.
     */
    private fun enterSpecialTopic(item: SubjectColumnInfo.SubjectColumns) {
        //神策
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_columnpage")
                .withParam("title", item.colName)
                .withParam("source", "subject_head")
                .track()
        startActivity(SpecialTopicActivity.createIntentByCode(this, item.colCode))
    }

    /**
     * Routes a child click on a news item by view id. Ids from the shared item layout and from
     * this app's layout lead to the same handler; ids with no branch here are ignored.
     */
    private fun onNewsItemClicked(view: View, position: Int, recommendInfo: RecommendInfo?) {
        when (view.id) {
            com.soltetec.uranus.R.id.iv_image,
            R.id.ll_article_layout -> {
                onArticleClick(recommendInfo)
            }

            com.soltetec.uranus.R.id.tv_name,
            R.id.iv_avatar -> {
                openAuthorPage(recommendInfo)
            }

            com.soltetec.uranus.R.id.tv_title -> {
                onTitleClick(recommendInfo)
            }

            R.id.tv_comment -> {
                onCommentClick(recommendInfo)
            }

            R.id.cb_focus -> {
                toggleFollowFor(position, recommendInfo)
            }
        }
    }

    private fun toggleFollowFor(position: Int, recommendInfo: RecommendInfo?) {
        toggleColumnConcern(position, recommendInfo)
    }

    /**
     * Follow toggle for the first column attached to a news item. It does the same as
     * onColumnFollowClicked but reads code and isConcern from the item's column bean rather than
     * from the header list.
     */
    private fun toggleColumnConcern(position: Int, recommendInfo: RecommendInfo?) {
        // The login check comes before the null checks, so a user who is not logged in is sent to
        // login even when the item has no column.
        if (!UserHelper.getInstance().isLogin) {
            ToastUtils2.showToast("请先登录")
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }
        recommendInfo ?: return
        val columnList = recommendInfo.columnBeans ?: return
        // Only the first column bean of a news item is used here and in refreshConcernStates.
        val column = columnList[0] ?: return

        val elementContent = if (column.isConcern == 0) { // 没关注
            cancelSubscription(followSubscription)
            followSubscription = userConcernModel.addConcern(column.code,
                AuthorConcernServiceImpl.ONE_CODE,
                AppConfig.getPackageName()
            )
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess && result.data != null) {
                            // 发送关注状态变更事件
                            EventBus.getDefault().post(BadgeInfo(column.code))
                            onFollowSuccess()
                        }
                    }

                })
            "add_follow"
        } else {
            cancelSubscription(unfollowSubscription)
            val code = column.code
            // When the column has no code, no request is sent and the field is set to null, but
            // the analytics event below is still recorded.
            unfollowSubscription = if (code != null) {
                userConcernModel.cancelConcern(code,
                        AuthorConcernServiceImpl.ONE_CODE,
                        AppConfig.getPackageName())
                    .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                        override fun onNext(result: Result<RecommendAuthor>) {
                            if (result.isNewSuccess && result.data != null) {
                                // 发送关注状态变更事件
                                EventBus.getDefault().post(BadgeInfo(code))
                            }
                        }

                    })
            } else {
                null
            }
            "cancel_follow"
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(elementContent)
                .withParam("source", "columnpage")
                .withParam("type", "column")
                .track()
    }

    private fun onFollowSuccess() {
        showFollowSuccessDialog()
    }

    /**
     * Opens the detail screen for a news item. The call runs only when the item is non-null, and
     * the extra flag passed is always true here.
     */
    private fun openNewsDetail(recommendInfo: RecommendInfo?) {
        recommendInfo
                ?.let { VideoDetailActivity.startVideoDetail(this, recommendInfo.newsId, true) }
    }

    /**
     * 请求点击量
     */
    private fun requestHitCount(newsId: String) {
        // A fire-and-forget hit count: the response is ignored, and a new hit cancels a previous
        // one that is still pending.
        cancelSubscription(hitCountSubscription)
        hitCountSubscription = HttpApiFactory.getNewStockApi()
                .getHitCount(newsId, AppConfig.getPackageName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<*>>() {
                    override fun onNext(result: Result<*>?) {
                    }
                })
    }

    /**
     * 解析新闻关联股票
     */
    private fun parseRecommendStocks(recommendStockListString: String?, cacheHashMap: HashMap<String, Stock>, cacheList: ArrayList<Stock>) {
        // Empty or null text, or JSON that fails to parse, adds nothing and leaves both caches
        // unchanged.
        if (TextUtils.isEmpty(recommendStockListString)) {
            return
        }

        val stocks: List<SpecialTopicStock> = if (recommendStockListString?.isNotEmpty() == true) {
            try {
                JSON.parseArray(recommendStockListString, SpecialTopicStock::class.java)
            } catch (e: Exception) {
                return
            }
        } else {
            return
        }

        var index = 0
        stocks.forEach {
            // The key is the market prefix joined to the stock code; an entry where both are empty
            // is skipped.
            val codeFull = it.stockMarket + it.stockCode
            if (codeFull.isNotEmpty() && cacheHashMap[it.stockMarket + it.stockCode] == null && index < 2) {
                val stock = Stock()
                stock.symbol = it.stockCode
                stock.market = it.stockMarket
                stock.name = it.stockName
                stock.exchange = it.stockExchange
                // The map and the list are updated together, so cacheList keeps the order of first
                // appearance and the map blocks later duplicates.
                cacheHashMap[codeFull] = stock
                cacheList.add(stock)
                index++
            }
        }
    }


    /**
     * 根据简介的行数，调整相关文本区域
     */
    private fun updateSubTitleCollapse() {
        if (tv_sub_title.lineCount > 3) {
            // The full line count is captured before collapsing, so the toggle can restore exactly
            // that many lines.
            val lineCount = tv_sub_title.lineCount
            iv_arrow.visibility = VISIBLE
            iv_arrow.setImageDrawable(resources.getDrawable(R.mipmap.ic_arrow_expand))

            iv_arrow.setOnClickListener {
                // The toggle decides by the line count at tap time: above 3 it collapses,
                // otherwise it expands back to the captured count and shows the up arrow.
                if (tv_sub_title.lineCount > 3) {
                    tv_sub_title.setLines(3)
                    tv_sub_title.ellipsize = TextUtils.TruncateAt.END
                    iv_arrow.setImageDrawable(resources.getDrawable(R.mipmap.ic_arrow_expand))
                } else {
                    tv_sub_title.setLines(lineCount)
                    iv_arrow.setImageDrawable(resources.getDrawable(R.mipmap.ic_arrow_up))
                }
            }
            tv_sub_title.setLines(3)
            tv_sub_title.ellipsize = TextUtils.TruncateAt.END
        } else {
            iv_arrow.visibility = INVISIBLE
        }
    }

    private fun onThumbUpClicked(view: ThumbUpView, position: Int, recommendInfo: RecommendInfo) {
        toggleThumbUp(view, position, recommendInfo)
    }

    private fun onTitleClick(info: RecommendInfo?) {
        openNewsDetail(info)
    }

    private fun onArticleClick(recommendInfo: RecommendInfo?) {
        handleArticleClick(recommendInfo)
    }

    private fun onCommentClick(recommendInfo: RecommendInfo?) {
        openCommentPage(recommendInfo)
    }

    private fun handleArticleClick(recommendInfo: RecommendInfo?) {
        recommendInfo ?: return
        openArticle(recommendInfo)
    }

    private fun openArticle(recommendInfo: RecommendInfo) {
        openWebArticle(recommendInfo, 0)
    }

    /**
     * Dialog show功能
     */
    private fun showFollowSuccessDialog() {
        // Shown after a successful follow; a new dialog is built each time.
        val dialog = NotificationPermissionDialog(this)
        dialog.show()
    }

    /**
     * 订阅股票行情推送
     */
    private fun subscribeStockQuotes(fdStocks: List<Stock>) {
        if (fdStocks.isNotEmpty()) {
            closeSocket(socketSubscription)
            socketSubscription = QuoteSocketHelper.subscribeQuotes(fdStocks)
        }
    }

    /**
     * Opens the web article screen. scrollBottom is 0 for a plain article tap and 1 from the
     * comment button, which asks the page to open at its comments.
     */
    private fun openWebArticle(recommendInfo: RecommendInfo, scrollBottom: Int) {
        val token = UserHelper.getInstance().token
        var recommendColum: RecommendColum? = RecommendColum()
        // The column code is sent only when the item is marked to show its column and has at least
        // one column bean. Otherwise recommendColum keeps the freshly built object, and the author
        // code and name come from its defaults.
        val columnCode: String = if (recommendInfo.isShowColumn == 1 && recommendInfo.columnBeans?.isNotEmpty() == true) {
            recommendColum = recommendInfo.columnBeans?.get(0)
            recommendInfo.columnBeans?.get(0)?.code ?: ""
        } else {
            ""
        }
        val newsTitle = recommendInfo.title
        val authorCode = if (recommendColum != null) recommendColum.code else ""
        val authorName = if (recommendColum != null) recommendColum.name else ""
        val intent = WebViewIntentHelper
                .articleIntentShort(this@SpecialTopicActivity2, "文章", recommendInfo.newsId, token, 0,
                        scrollBottom, columnCode, 0, newsTitle, "columnpage", authorCode, authorName)
        startActivity(intent)
    }

    /**
     * 刷新专题文章列表
     */
    private fun loadNews() {
        refreshTimestamp = null
        var businessType: String? = null
        // businessType is sent only for a logged-in user whose profile has an attachment;
        // otherwise it stays null.
        if (UserHelper.getInstance().isLogin) {
            if (null != UserHelper.getInstance().user.attachment) {
                businessType = UserHelper.getInstance().user.attachment.businessType
            }
        }
        val authorCode = ""
        val userToken: String? = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().token else null
        val userType = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user.userType else 0
        // Both the previous refresh and any pending load more are cancelled, so neither can land
        // after this reload.
        cancelSubscription(topicNewsSubscription)
        cancelSubscription(newsListSubscription)
        topicNewsSubscription = HttpApiFactory.getNewStockApi()
                .getSpecialTopicNewsList(subjectCode,
                        authorCode,
                        AppConfig.getPackageName(),
                        userType,
                        refreshTimestamp, 1, 1, 1,
                        sortOrder, 20, 3000L, businessType, null, userToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<List<RecommendInfo>>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        // A failed first page replaces the list with the error overlay, whose
                        // retry calls onRefreshRequested.
                        progress_content.showError()
                        refresh_layout.finishRefresh()
                    }

                    override fun onNext(result: Result<List<RecommendInfo>>?) {
                        progress_content.showContent()
                        refresh_layout.finishRefresh()
                        val newsList = result?.data
                        // A successful but empty page shows the empty view instead of the list;
                        // both success cases fall through to refreshConcernStates.
                        if (result?.isNewSuccess == true && newsList?.isNotEmpty() == true) {
                            rv_news.visibility = VISIBLE
                            empty_view_new.visibility = GONE
                            //文章时间循环加载
                            loadMoreTimestamp = newsList[newsList.size - 1].sortTimestamp
                            val mappedList = newsList.map { SpecialTopicMultipleItem(it) }
                            specialTopicAdapter.setNewData(mappedList)
                            recommendInfos.clear()
                            recommendInfos.addAll(newsList)
                            // Stock caches start over on refresh, so stocks from dropped items no
                            // longer get quotes.
                            cacheStocks.clear()
                            stockCache.clear()
                            newsList.forEach {
                                // A news item with a missing attribute or a bad stock list is
                                // skipped, and the remaining items are still parsed.
                                try {
                                    parseRecommendStocks(it.attribute.stockList, stockCache, cacheStocks)
                                } catch (e: Exception) {
                                }
                            }
                            specialTopicAdapter.updateStockCache(cacheStocks)
                            // The new stock set replaces the previous quote registration, as long
                            // as it is not empty.
                            updateStockQuotes(cacheStocks)
                        } else {
                            rv_news.visibility = GONE
                            empty_view_new.visibility = VISIBLE
                        }
                        // Column follow states are merged into the new items, provided the column
                        // info has already arrived.
                        refreshConcernStates()
                    }
                })
    }

    private fun recordNewsHit(newsId: String) {
        requestHitCount(newsId)
    }

    private fun updateStockQuotes(fdStocks: List<Stock>) {
        subscribeStockQuotes(fdStocks)
    }

    /**
     * Stops all quote subscriptions held by the registry; the field keeps its reference, so
     * calling this again is harmless.
     */
    private fun closeSocket(fdSocketCombineSubscription: SubscriberRegistry?) {
        fdSocketCombineSubscription?.finishAll()
    }

    /**
     * 取消订阅
     */
    private fun cancelSubscription(subscribe: Subscription?) {
        subscribe
                ?.apply {
                    if (!isUnsubscribed) {
                        unsubscribe()
                    }
                }
    }

    private fun onRefreshRequested() {
        //刷新文章
        loadNews()
    }

    /**
     * 根据上一次的数据来加载更多
     */
    override fun onLoadMoreRequested() {
        loadMoreNews()
    }

    /**
     * Fetches the page after loadMoreTimestamp and appends it. Stock caches are kept, so stocks
     * already seen on earlier pages are not added again.
     */
    private fun loadMoreNews() {
        var businessType: String? = null
        if (UserHelper.getInstance().isLogin) {
            if (null != UserHelper.getInstance().user.attachment) {
                businessType = UserHelper.getInstance().user.attachment.businessType
            }
        }
        var token: String? = null
        if (UserHelper.getInstance().isLogin) {
            token = UserHelper.getInstance().token
        }
        // Unlike the refresh, which sends an empty string, this request sends a null author code.
        val authorCode: String? = null
        val userType = if (UserHelper.getInstance().isLogin) UserHelper.getInstance().user.userType else 0
        // Only a previous load more is cancelled; a refresh in flight is left running.
        cancelSubscription(newsListSubscription)
        newsListSubscription = HttpApiFactory.getNewStockApi()
                .getSpecialTopicNewsList(subjectCode,
                        authorCode,
                        AppConfig.getPackageName(),
                        userType,
                        loadMoreTimestamp, 1, 1, 1,
                        sortOrder, 20, 3000L, businessType, null, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<List<RecommendInfo>>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        // A failed page swaps the whole list for the error overlay, just as a
                        // failed refresh does.
                        progress_content.showError()
                        refresh_layout.finishRefresh()
                    }

                    override fun onNext(result: Result<List<RecommendInfo>>?) {
                        progress_content.showContent()
                        refresh_layout.finishRefresh()
                        val newsList = result?.data

                        // A failed or empty page ends paging, so the footer stops asking for more
                        // until the next refresh resets the adapter.
                        if (result?.isNewSuccess == true && newsList?.isNotEmpty() == true) {
                            if (newsList.size < 1) {
                                specialTopicAdapter.loadMoreEnd()
                            } else {
                                specialTopicAdapter.loadMoreComplete()
                            }
                            //文章时间循环加载
                            loadMoreTimestamp = newsList[newsList.size - 1].sortTimestamp
                            val mappedList = newsList.map { SpecialTopicMultipleItem(it) }
                            specialTopicAdapter.addData(mappedList)

                            recommendInfos.addAll(newsList)

                            newsList.forEach {
                                try {
                                    parseRecommendStocks(it.attribute.stockList, stockCache, cacheStocks)
                                } catch (e: Exception) {
                                }
                            }
                            specialTopicAdapter.updateStockCache(cacheStocks)
                            updateStockQuotes(cacheStocks)
                        } else {
                            specialTopicAdapter.loadMoreEnd()
                        }
                    }
                })
    }

    /**
     * Likes or unlikes a news item. The counter and the icon animation change only after the
     * server confirms. The item's circleNewsId, not its newsId, is the key sent to the like
     * service.
     */
    private fun toggleThumbUp(c: ThumbUpView, position: Int, b: RecommendInfo) {
        // Users who are not logged in are sent straight to login with no toast, unlike the follow
        // paths.
        if (!UserHelper.getInstance().isLogin) {
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }

        // isSupport 1 means the user already liked the item, so this tap removes the like.
        if (b.isSupport == 1L) { //已点赞，则取消点赞
            cancelSubscription(cancelPraiseSubscription)
            cancelPraiseSubscription = newsApiLazy.value
                    .unlikeViewPoint2(UserHelper.getInstance().token, b.attribute.circleNewsId)
                    .subscribe(object : ResultSubscriber<Result<*>>() {

                        override fun onApiError(exception: NBApiException?) {
                            super.onApiError(exception)
                            ToastUtils2.showToast("取消点赞失败")
                        }

                        override fun onNext(result: Result<*>?) {
                            if (result?.isNewSuccess == true) {
                                b.isSupport = 0L
                                b.praisesCount = b.praisesCount - 1L
                                // At zero or below, the label text is shown instead of a number.
                                // For example, 1 like removed shows the label, while 1235 removed
                                // leaves 1234 formatted by NumberFormatter.
                                if (b.praisesCount <= 0L) {
                                    c.setTotal("点赞")
                                } else {
                                    c.setTotal(NumberFormatter.formatCount(b.praisesCount))
                                }
                                // The item object is updated in place, so a later rebind shows the
                                // new state without reloading the list.
                                c.performThumbUp(this@SpecialTopicActivity2, c)
                            } else {
                                ToastUtils2.showToast(result?.message)
                            }
                        }
                    })
        } else {
            //提交点赞
            cancelSubscription(praiseSubscription)
            praiseSubscription = newsApiLazy.value
                    .likeViewPoint(UserHelper.getInstance().token, b.attribute.circleNewsId)
                    .subscribe(object : ResultSubscriber<Result<*>>() {

                        override fun onApiError(exception: NBApiException?) {
                            super.onApiError(exception)
                            ToastUtils2.showToast("点赞失败")
                        }

                        override fun onNext(result: Result<*>?) {
                            if (result?.isNewSuccess == true) { //点赞成功
                                // A successful like sets the flag and raises the count by one;
                                // failures only show the server message.
                                b.isSupport = 1L
                                b.praisesCount = b.praisesCount + 1L
                                c.setTotal(NumberFormatter.formatCount(b.praisesCount))
                                c.performThumbUp(this@SpecialTopicActivity2, c)
                            } else {
                                ToastUtils2.showToast(result?.message)
                            }
                        }
                    })
        }

        //神策
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_dianzan")
            .withParam("position", "list")
            .withParam("type", "article")
            .withParam("news_id", b.newsId)
            .track()
    }

    /**
     * Opens the first column of a news item when it has one. Otherwise it opens the author's
     * publisher page, but only for an author with status 1 and a non-empty functions list; other
     * items do nothing.
     */
    private fun openColumnOrAuthor(recommendInfo: RecommendInfo?) {
        recommendInfo ?: return
        val columnBeans = recommendInfo.columnBeans
        if (columnBeans?.isNotEmpty() == true) {
            val columnBean = columnBeans[0]
            startSensorData(columnBean.name)
            val columnCode = columnBean.code
            startActivity(SpecialTopicActivity.createIntentByCode(this, columnCode))
        } else if (recommendInfo.author?.status == 1) {
            val author = recommendInfo.author
            if (author?.functions?.isNotEmpty() == true) {
                PublisherHomeActivity.launchInteractive(this@SpecialTopicActivity2, author.id)
            }
        }
    }


    /**
     * Analytics for entering a column from a news item; the source here is the column page, not
     * the header row.
     */
    private fun startSensorData(name: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_columnpage")
                .withParam("title", name)
                .withParam("source", "columnpage")
                .track()
    }


    private fun openAuthorPage(recommendInfo: RecommendInfo?) {
        openColumnOrAuthor(recommendInfo)
    }

    /**
     * Handles the comment button. dataType "3" is an article and opens the web page scrolled to
     * comments, while "4" is a video and opens the video detail on its comments. Any other type
     * records analytics and, once logged in, does nothing.
     */
    private fun openCommentPage(recommendInfo: RecommendInfo?) {
        recommendInfo ?: return
        if (recommendInfo.attribute.dataType == "3") {
            //神策
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_comment")
                .withParam("news_id", recommendInfo.newsId)
                .withParam("position", "list")
                .withParam("type", "article")
                .track()
        } else if (recommendInfo.attribute.dataType == "4") {
            //神策
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_comment")
                .withParam("news_id", recommendInfo.newsId)
                .withParam("position", "list")
                .withParam("type", "video")
                .track()
        }

        //神策
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_list_comment")
            .withParam("position", "columnpage")
            .track()

        // The login check comes after analytics, so a user who is not logged in is counted and
        // then sent to login.
        if (!UserHelper.getInstance().isLogin) {
            FreeLoginHelper.getInstance().startLoginFrom(this@SpecialTopicActivity2, "other")
            return
        }

        if (recommendInfo.attribute.dataType == "3") {
            openWebArticle(recommendInfo, 1)
        } else if (recommendInfo.attribute.dataType == "4") {
            VideoDetailActivity.startVideoDetailFromComment(this@SpecialTopicActivity2, recommendInfo.newsId, true, true)
        }
    }

    /**
     * A login or logout changes the token and so the follow states; only the header and column
     * info are requested again.
     */
    @Subscribe
    fun onLoginStatusChangedEvent(event: Flag) {
        loadSubjectColumnInfo()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SpecialTopicActivity2::class.java.name)
        super.onResume()
        // onPause closes the quote socket, so returning to the screen reopens it for the stocks
        // already listed.
        if (cacheStocks.size > 0) {
            subscribeStockQuotes(cacheStocks)
        }
        // Video playback follows the activity lifecycle: resumed here, paused in onPause, released
        // in onDestroy.
        specialTopicAdapter.resumePlayback()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        closeSocket(socketSubscription)
        specialTopicAdapter.pausePlayback()
    }

    /**
     * Every request field and the quote socket are stopped and the players released, so no
     * callback reaches views that have been destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        closeSocket(socketSubscription)
        cancelSubscription(hitCountSubscription)
        cancelSubscription(mediaUrlSubscription)
        cancelSubscription(columnInfoSubscription)
        cancelSubscription(topicNewsSubscription)
        cancelSubscription(newsListSubscription)
        cancelSubscription(praiseSubscription)
        cancelSubscription(cancelPraiseSubscription)
        cancelSubscription(followSubscription)
        cancelSubscription(unfollowSubscription)
        specialTopicAdapter.releasePlayers()
    }

    /**
     * Runs on the main thread for each stock push. Each cached stock is refreshed from the
     * application's stock store, and then the adapter gets the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        for (i in cacheStocks.indices) {
            val stock = IndexConverter.normalizeStockSymbol(
                cacheStocks[i]
            )
            // These four fields are saved before copy and put back after it, so the push cannot
            // overwrite the display name, market or flags parsed from the news item.
            val isTop = stock.isTop
            val isFromSina = stock.isFromSina
            val market = stock.market
            val name = stock.name
            val cachedStock = NBApplication.getInstance2().fillStockExchange(stock)
            if (cachedStock != null) {
                stock.copy(cachedStock)
                stock.isFromSina = isFromSina
                stock.market = market
                stock.isTop = isTop
                stock.name = name
            }
        }
        //更新相关内容
        specialTopicAdapter.updateStockCache(cacheStocks)
    }

    /**
     * Copies isConcern from the subject's columns onto the first column bean of each listed news
     * item whose code matches, then redraws the list. It returns early when there are no news
     * items or the column list is empty; when the columns have not arrived yet (null), the loop
     * does nothing.
     */
    private fun refreshConcernStates() {
        if (recommendInfos.size == 0) {
            return
        }

        // 过滤掉 栏目关注列表为空的情况
        if (subjectColumns?.isEmpty() == true) {
            return
        }

        // 更新栏目关注状态
        for (recommendInfo in recommendInfos) {
            // The loop goes over every pair of news item and column, so its cost is items times
            // columns.
            for (subjectColumn in subjectColumns.orEmpty()) {
                // 更新栏目
                val column = recommendInfo.columnBeans?.getOrNull(0) ?: continue
                if (column.code == subjectColumn.colCode) {
                    column.isConcern = subjectColumn.isConcern
                }
            }
        }
        specialTopicAdapter.notifyDataSetChanged()
    }

    /**
     * 请求栏目信息
     */
    private fun loadSubjectColumnInfo() {
        cancelSubscription(columnInfoSubscription)
        columnInfoSubscription = HttpApiFactory.getNewStockApi()
                .getSubjectColumnInfo(subjectCode,
                        UserHelper.getInstance().token, AppConfig.getTimeout()
                                .toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<SubjectColumnInfo>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        // A failure only stops the refresh animation; the header keeps whatever it
                        // showed before.
                        refresh_layout.finishRefresh()
                    }

                    override fun onNext(result: Result<SubjectColumnInfo>?) {
                        refresh_layout.finishRefresh()
                        if (result?.data == null) {
                            return
                        }
                        val subjectColumnInfo = result.data
                        tv_sub_title.text = subjectColumnInfo?.introduction
                        tv_title.text = subjectColumnInfo?.name
                        tv_name_top.text = subjectColumnInfo?.name

                        // lineCount is reliable only after layout, so the collapse check runs on
                        // the next pre-draw pass and then removes itself. Returning true lets that
                        // frame draw.
                        tv_sub_title.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                            override fun onPreDraw(): Boolean {
                                updateSubTitleCollapse()
                                tv_sub_title.viewTreeObserver.removeOnPreDrawListener(this)
                                return true
                            }
                        })

                        subjectColumns = subjectColumnInfo.subjectColumns
                        // This must come after subjectColumns is assigned, since
                        // refreshConcernStates reads the field.
                        refreshConcernStates()
                        columnAdapter.setNewData(subjectColumns)
                    }
                })
    }

    /**
     * 栏目关注状态变更时，重新请求栏目信息
     */
    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        // Reloads the column info when the followed or unfollowed code belongs to one of this
        // subject's columns. Each match triggers a call, but every call cancels the one before it,
        // so only one request stays active.
        if (subjectColumns?.isNotEmpty() == true) { // 栏目有更新
            val filter = subjectColumns?.filter {
                it.colCode == event.label
            }.orEmpty()
            for (subjectColumns in filter) {
                loadSubjectColumnInfo()
            }
        }

    }

    private fun onVideoPlay(view: YtxPlayerView, position: Int, data: RecommendInfo) {
        loadVideoUrl(view, position, data)
    }

    /**
     * Fetches a playable address for a video item and hands it to the adapter to play in the given
     * view. A new request cancels any pending one, so only the most recently asked-for video
     * starts.
     */
    private fun loadVideoUrl(view: YtxPlayerView, position: Int, data: RecommendInfo) {
        cancelSubscription(mediaUrlSubscription)
        mediaUrlSubscription = LiveApiFactory.getLiveOtherApi()
                .getRecommendMediaUrl(data.newsId, UserHelper.getInstance().token, AppConfig.getTimeout())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        ToastUtils2.showToast("视频加载失败，请重试")
                    }

                    override fun onNext(result: Result<RecommendVideoUrl>) {
                        specialTopicAdapter.playVideo(view, position, result.data.url)
                    }
                })
    }

    @Subscribe
    fun onExitBackEvent(exitFullScreenEvent: ModelStubC) {
        specialTopicAdapter.exitFullScreenIfShowing()
    }

    /**
     * Keeps like state in step with changes made on other screens. The first item whose
     * circleNewsId equals the event label has its flag set and its count moved by one, and the
     * search then stops.
     */
    @Subscribe
    fun onRecommentSupportRefreshEvent(event: LabeledFlag) {
        val count = specialTopicAdapter.itemCount
        for (i in 0 until count) {
            val cachedRecommendItem = specialTopicAdapter.getItem(i) as SpecialTopicMultipleItem
            val attribute = cachedRecommendItem.recommendInfo.attribute
            if (attribute?.circleNewsId == event.label) {
                if (event.flag) {
                    cachedRecommendItem.recommendInfo.isSupport = 1
                    cachedRecommendItem.recommendInfo.praisesCount = cachedRecommendItem.recommendInfo.praisesCount + 1
                } else {
                    cachedRecommendItem.recommendInfo.isSupport = 0
                    cachedRecommendItem.recommendInfo.praisesCount = cachedRecommendItem.recommendInfo.praisesCount - 1
                }
                specialTopicAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    companion object {
        /**
         * Intent extra key holding the subject code that onCreate reads.
         */
        private val SUBJECT_CODE = "subject_code"
    }

}
