/*
 * Shows one column's page: a header with the column's name, intro, avatar and follow button, and
 * below it a paged news list with likes, comment links and live quotes for the stocks the items
 * mention. onCreate reads the column code, initViews wires the adapter and listeners, and then two
 * requests start: loadColumnDetail fills the header and loadRefreshNewsList loads the first page.
 * Reaching the list end calls onLoadMoreRequested, which runs loadMoreNews using lastSortTimestamp
 * as a cursor. Each request type keeps its own Subscription field; the earlier call of that type
 * is cancelled before a new one, and onDestroy cancels them all. Stocks parsed from each page
 * build up in cacheStockMap and cacheStockList, and the quote socket is resubscribed to the whole
 * list after each page. EventBus events for login, follow and like changes trigger a reload or an
 * in-place update.
 */
package com.soltetec.newstar.module.headline.specialtopic

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.repository.ViewPointService
import com.soltetec.newstar.base.repository.ViewPointServiceImpl
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.common.constant.FollowStatus
import com.soltetec.newstar.event.LabeledFlag
import com.soltetec.newstar.event.ModelStubC
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.headline.detail.SpecialTopicAdapter2
import com.soltetec.newstar.module.headline.detail.SpecialTopicReadStore
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity
import com.soltetec.newstar.module.headline.publisher.model.SpecialTopicMultipleItem
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.dialog.NotificationPermissionDialog
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppConfig
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ColorReplaceBlurTransformation
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialTopicStock
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_column_detail.*
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource

/**
 * Implements the adapter's load-more listener, so the list footer reaching view calls
 * onLoadMoreRequested on this activity.
 */
@NBSInstrumented
class ColumnDetailActivity :
    NBBaseActivity<NBPresenter<*, *>>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        /**
         * Intent extra key under which the caller passes the column code that onCreate reads.
         */
        private const val EXTRA_COLUMN_CODE = "column_code"
    }

    /**
     * Set in onCreate before any request runs; every request, article intent and BadgeInfo filter
     * uses it.
     */
    private lateinit var columnCode: String
    /**
     * Paging cursor: the sortTimestamp of the last item of the latest page. A refresh sets it and
     * each non-empty load-more page moves it forward.
     */
    private var lastSortTimestamp: Long? = null
    private lateinit var specialTopicAdapter: SpecialTopicAdapter2
    /**
     * Each request kind has its own handle, so a repeat call cancels only the earlier call of the
     * same kind, and onDestroy cancels all of them.
     */
    private var columnSubscription: Subscription? = null
    private var newsSubscription: Subscription? = null
    private var refreshSubscription: Subscription? = null
    private var loadMoreSubscription: Subscription? = null
    private var followSubscription: Subscription? = null
    private var unfollowSubscription: Subscription? = null
    private var columnDetailSubscription: Subscription? = null
    private var praiseSubscription: Subscription? = null
    private var cancelPraiseSubscription: Subscription? = null
    /**
     * Socket registry for live quotes of cacheStockList; it is replaced each time a page adds
     * stocks and is finished in onDestroy.
     */
    private var stockQuoteSubscription: SubscriberRegistry? = null
    private var extraSubscription: Subscription? = null
    /**
     * Collapsed height of the blurred backdrop, stored by bindHeaderView and restored when the
     * subtitle collapses again.
     */
    private var headerHeight: Int = 0
    /**
     * Latest column info from the detail or follow responses. It is null until the first success,
     * and the header and follow methods return early while it is null.
     */
    private var columnAuthor: RecommendAuthor? = null
    private lateinit var userConcernModel: AuthorConcernService
    private val startPage = 1
    /**
     * Set to null on each refresh so the first page is requested without a cursor.
     */
    private var firstSortTimestamp: Long? = null
    private var currentPage: Int = startPage
    /**
     * Sort direction sent by both the refresh and the load-more request.
     */
    private val sortType = "DOWN"
    /**
     * Holds the raw items shown in the adapter: a refresh replaces them and a load more appends to
     * them.
     */
    private var recommendInfos = ArrayList<RecommendInfo>()
    private var topicStocks = ArrayList<SpecialTopicStock>()
    /**
     * Ordered list of stocks sent to the quote socket; cacheStockMap, keyed by market plus code,
     * keeps a stock from being added twice across pages. Both are cleared only on refresh.
     */
    private var cacheStockList = ArrayList<Stock>()
    private var cacheStockMap: HashMap<String, Stock> = HashMap()
    /**
     * The like service is created on the first like tap.
     */
    private val circleNewsApi: ViewPointService by lazy { ViewPointServiceImpl() }

    /**
     * Shown only after a follow request succeeds.
     */
    private fun showDialog() {
        val dialog = NotificationPermissionDialog(this)
        dialog.show()
    }

    /**
     * Order matters: the layout must be set before initViews touches the synthetic views, and
     * columnCode must be read before the two loads use it. EventBus registration here is matched
     * by unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ColumnDetailActivity::class.java.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_column_detail)
        EventBus.getDefault().register(this)
        StatusBarHelper.setTransparentStatusBar(this)
        userConcernModel = AuthorConcernServiceImpl()
        if (intent != null) {
            // Code of the column this screen shows.
            columnCode = intent.getStringExtra(EXTRA_COLUMN_CODE)
        }
        initViews()
        loadColumnDetail(false)
        loadRefreshNewsList()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Finishes the quote socket and cancels every pending request, so no response callback runs
     * against the views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unsubscribeSocket(stockQuoteSubscription)
        unsubscribeSafely(columnSubscription)
        unsubscribeSafely(newsSubscription)
        unsubscribeSafely(columnDetailSubscription)
        unsubscribeSafely(refreshSubscription)
        unsubscribeSafely(loadMoreSubscription)
        unsubscribeSafely(praiseSubscription)
        unsubscribeSafely(cancelPraiseSubscription)
        unsubscribeSafely(followSubscription)
        unsubscribeSafely(unfollowSubscription)
        unsubscribeSafely(extraSubscription)
    }

    /**
     * With updateFollowOnly true (login and follow events) only the fan count and follow icons are
     * refreshed; with false the whole header is rebound. The previous detail request is cancelled
     * first, so with quick repeated events only the last one applies.
     */
    private fun loadColumnDetail(updateFollowOnly: Boolean) {
        unsubscribeSafely(columnDetailSubscription)
        columnDetailSubscription =
            HttpApiFactory.getNewStockApi().getColumnDetailByToken(
                columnCode,
                UserHelper.getInstance().token,
                AppConfig.getTimeout().toString()
            )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {

                    override fun onNext(result: Result<RecommendAuthor>?) {
                        // Stops the pull-to-refresh indicator whenever a detail response arrives,
                        // success or not.
                        refresh_layout.finishRefresh()
                        // A failed or empty response leaves columnAuthor and the header unchanged.
                        if (result != null && result.isNewSuccess) {
                            result.data?.let {
                                columnAuthor = it
                                if (updateFollowOnly) {
                                    updateFollowState()
                                } else {
                                    bindHeaderView()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Replaces the whole socket subscription with one for the full list; an empty list keeps the
     * current subscription. Example: page one yields 5 stocks and 5 are subscribed; page two adds
     * 3, so the old registry is finished and all 8 are subscribed.
     */
    private fun subscribeStockQuotes(fdStocks: List<Stock>) {
        if (fdStocks.isNotEmpty()) {
            unsubscribeSocket(stockQuoteSubscription)
            stockQuoteSubscription = QuoteSocketHelper.subscribeStocks(fdStocks)
        }
    }

    /**
     * A logged-out user is sent to login and nothing else happens. isSupport equal to 1 means the
     * item is already liked, so the tap unlikes it; any other value likes it. The count and the
     * view change only after the server reports success.
     */
    private fun togglePraise(
        thumbUpView: ThumbUpView,
        position: Int,
        info: RecommendInfo
    ) {
        if (!UserHelper.getInstance().isLogin) {
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }
        if (info.isSupport == 1L) {
            // Cancels a still-pending unlike so only the latest tap's result updates the view.
            unsubscribeSafely(cancelPraiseSubscription)
            cancelPraiseSubscription =
                circleNewsApi.unlikeViewPoint2(
                    UserHelper.getInstance().token,
                    info.attribute.circleNewsId
                )
                    .subscribe(object :
                        ResultSubscriber<Result<*>>() {
                        override fun onApiError(apiException: NBApiException?) {
                            super.onApiError(apiException)
                            ToastUtils2.showToast("取消点赞失败")
                        }

                        override fun onNext(result: Result<*>?) {
                            if (result != null && result.isNewSuccess) {
                                info.isSupport = 0
                                // Example: a count of 1 drops to 0, so the placeholder label is
                                // shown instead of a number; counts above zero go through
                                // formatCount.
                                info.praisesCount = info.praisesCount - 1
                                if (info.praisesCount <= 0) {
                                    thumbUpView.setTotal("点赞")
                                } else {
                                    thumbUpView.setTotal(
                                        NumberFormatter.formatCount(
                                            info.praisesCount
                                        )
                                    )
                                }
                                // Plays the thumb animation after the state and count are already
                                // updated.
                                thumbUpView.performThumbUp(this@ColumnDetailActivity, thumbUpView)
                            } else {
                                // On a rejected request the server's message is shown and the item
                                // stays unchanged.
                                ToastUtils2.showToast(result?.message)
                            }
                        }
                    })
        } else {
            unsubscribeSafely(praiseSubscription)
            praiseSubscription =
                circleNewsApi.likeViewPoint(
                    UserHelper.getInstance().token,
                    info.attribute.circleNewsId
                )
                    .subscribe(object :
                        ResultSubscriber<Result<*>>() {
                        override fun onApiError(apiException: NBApiException?) {
                            super.onApiError(apiException)
                            ToastUtils2.showToast("点赞失败")
                        }

                        override fun onNext(result: Result<*>?) {
                            if (result != null && result.isNewSuccess) {
                                info.isSupport = 1
                                // Example: 9 likes become 10, which are then shown through
                                // formatCount.
                                info.praisesCount = info.praisesCount + 1
                                thumbUpView.setTotal(
                                    NumberFormatter.formatCount(
                                        info.praisesCount
                                    )
                                )
                                thumbUpView.performThumbUp(this@ColumnDetailActivity, thumbUpView)
                            } else {
                                ToastUtils2.showToast(result?.message)
                            }
                        }
                    })
        }

        // Sent on every logged-in tap right after the request is issued, so it is recorded whether
        // or not the like succeeds.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_dianzan")
            .withParam("position", "detailpage")
            .withParam("type", "article")
            .withParam("news_id", info.newsId)
            .track()
    }

    /**
     * Accepts null and skips handles that are already unsubscribed.
     */
    private fun unsubscribeSafely(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    /**
     * Finishes every quote subscription in the registry; null is ignored.
     */
    private fun unsubscribeSocket(fdSocketCombineSubscription: SubscriberRegistry?) {
        fdSocketCombineSubscription?.finishAll()
    }

    /**
     * Reloads the first page, replaces the adapter data and rebuilds the stock cache and the
     * socket subscription from that page only. Logged-out users send a null token, userType 0 and
     * no businessType.
     */
    private fun loadRefreshNewsList() {
        firstSortTimestamp = null
        var businessType: String? = null
        if (UserHelper.getInstance().isLogin
            && UserHelper.getInstance().user.attachment != null
        ) {
            businessType = UserHelper.getInstance().user.attachment.businessType
        }
        val token =
            if (UserHelper.getInstance().isLogin) {
                UserHelper.getInstance().token
            } else {
                null
            }
        val userType =
            if (UserHelper.getInstance().isLogin) {
                UserHelper.getInstance().user.userType
            } else 0
        // Cancels a pending load more as well, so a late older page cannot be appended to the
        // fresh list.
        unsubscribeSafely(refreshSubscription)
        unsubscribeSafely(loadMoreSubscription)
        // Requests up to 20 items in sortType order, with no cursor because firstSortTimestamp was
        // just cleared.
        refreshSubscription =
            HttpApiFactory.getNewStockApi().getSpecialTopicNewsList(
                null,
                columnCode,
                AppConfig.getPackageName(),
                userType,
                firstSortTimestamp,
                1,
                1,
                1,
                sortType,
                20,
                AppConfig.getTimeout(),
                businessType,
                null,
                token
            )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<MutableList<RecommendInfo>>>() {

                    override fun onApiError(apiException: NBApiException?) {
                        super.onApiError(apiException)
                        // Shows the error state; tapping it calls onErrorClick, which retries this
                        // load.
                        progress_content.showError()
                        refresh_layout.finishRefresh()
                    }

                    override fun onNext(results: Result<MutableList<RecommendInfo>>?) {
                        // Removes the loading overlay even when the page turns out empty.
                        progress_content.showContent()
                        refresh_layout.finishRefresh()
                        if (results != null && results.isNewSuccess) {
                            if (results.data != null && results.data!!.size > 0) {
                                rv_column.visibility = View.VISIBLE
                                empty_view_new.visibility = View.GONE
                                // The next load more starts after the last item of this page.
                                lastSortTimestamp = results.data!![results.data!!.size - 1].sortTimestamp
                                // Each item is wrapped with the set of read ids so the adapter can
                                // mark items already read.
                                val cachedList = results.data!!.map {
                                    SpecialTopicMultipleItem(it, dataTypeSet)
                                }
                                specialTopicAdapter.setNewData(cachedList)
                                recommendInfos.clear()
                                recommendInfos.addAll(results.data!!)
                                // Cleared before parsing so the subscription covers only the
                                // stocks of this page.
                                cacheStockList.clear()
                                cacheStockMap.clear()
                                for (i in results.data!!.indices) {
                                    // A failure while parsing one item's stock list is swallowed,
                                    // so it skips only that item.
                                    try {
                                        parseRecommendStocks(
                                                results.data!![i].attribute.stockList,
                                                cacheStockMap,
                                                cacheStockList
                                        )
                                    } catch (e: Exception) {
                                    }
                                }
                                subscribeStockQuotes(cacheStockList)
                                return
                            }
                        }
                        // Reached on a failed response or on null or empty data: the list is
                        // hidden and the empty view shown.
                        rv_column.visibility = View.GONE
                        empty_view_new.visibility = View.VISIBLE
                    }
                })
    }

    private fun openVideo(info: RecommendInfo) {
        VideoDetailActivity.startVideoDetail(this, info.newsId, true)
    }

    /**
     * Requests the page after lastSortTimestamp and appends it. Only a pending load more is
     * cancelled here; a running refresh is left alone.
     */
    private fun loadMoreNews() {
        var businessType: String? = null
        if (UserHelper.getInstance().isLogin
            && UserHelper.getInstance().user.attachment != null
        ) {
            businessType = UserHelper.getInstance().user.attachment.businessType
        }

        val token =
            if (UserHelper.getInstance().isLogin) {
                UserHelper.getInstance().token
            } else {
                null
            }
        val userType =
            if (UserHelper.getInstance().isLogin) {
                UserHelper.getInstance().user.userType
            } else 0
        unsubscribeSafely(loadMoreSubscription)
        loadMoreSubscription =
            HttpApiFactory.getNewStockApi().getSpecialTopicNewsList(
                null,
                columnCode,
                AppConfig.getPackageName(),
                userType,
                lastSortTimestamp,
                1,
                1,
                1,
                sortType,
                20,
                AppConfig.getTimeout(),
                businessType,
                null,
                token
            )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<MutableList<RecommendInfo>>>() {

                    override fun onApiError(apiException: NBApiException?) {
                        super.onApiError(apiException)
                        // Marks the load-more footer as failed and stops any refresh indicator.
                        specialTopicAdapter.loadMoreFail()
                        refresh_layout.finishRefresh()
                    }

                    override fun onNext(results: Result<MutableList<RecommendInfo>>?) {
                        progress_content.showContent()
                        refresh_layout.finishRefresh()
                        if (results != null && results.isNewSuccess) {
                            if (results.data != null && results.data!!.size > 0) {
                                if (results.data!!.size < 1) {
                                    specialTopicAdapter.loadMoreEnd()
                                } else {
                                    specialTopicAdapter.loadMoreComplete()
                                }
                                // Moves the cursor to the last item of this page.
                                lastSortTimestamp = results.data!![results.data!!.size - 1].sortTimestamp
                                val cachedList = results.data!!.map {
                                    SpecialTopicMultipleItem(it, dataTypeSet)
                                }
                                specialTopicAdapter.addData(cachedList)
                                recommendInfos.addAll(results.data!!)
                                // Stocks already in cacheStockMap from earlier pages are skipped,
                                // so only new ones join the list before it is resubscribed in
                                // full.
                                for (i in results.data!!.indices) {
                                    try {
                                        parseRecommendStocks(results.data!![i].attribute.stockList, cacheStockMap, cacheStockList)
                                    } catch (e: Exception) {
                                    }
                                }
                                subscribeStockQuotes(cacheStockList)
                                return
                            }
                        }
                        // A failed or empty page ends paging: the footer shows its end state and
                        // no more requests are made.
                        specialTopicAdapter.loadMoreEnd()
                    }
                })
    }

    /**
     * Opens the article in a web view; when the author is null, an empty id and an empty name are
     * passed.
     */
    private fun openArticle(recommendInfo: RecommendInfo?) {
        if (recommendInfo == null) return
        startActivity(
            WebViewIntentHelper.articleIntentShort(
                this,
                "文章",
                recommendInfo.newsId,
                UserHelper.getInstance().token,
                0,
                0,
                columnCode,
                0,
                recommendInfo.title,
                "columnpage",
                recommendInfo.author.let { if (it != null) it.id else "" },
                recommendInfo.author.let { if (it != null) it.name else "" }
            )
        )
    }

    /**
     * Requires login. dataType "3" opens the same article intent as openArticle, except the second
     * numeric argument is 1; "4" opens the video screen through its comment entry point. Other
     * types open nothing, but the analytics event below is still sent.
     */
    private fun handleCommentClick(recommendInfo: RecommendInfo?) {
        if (recommendInfo == null) return
        if (!UserHelper.getInstance().isLogin) {
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }
        when (recommendInfo.attribute.dataType) {
            "3" -> {
                startActivity(
                    WebViewIntentHelper.articleIntentShort(
                        this,
                        "文章",
                        recommendInfo.newsId,
                        UserHelper.getInstance().token,
                        0,
                        1,
                        columnCode,
                        0,
                        recommendInfo.title,
                        "columnpage",
                        recommendInfo.author.let { if (it != null) it.id else "" },
                        recommendInfo.author.let { if (it != null) it.name else "" }
                    )
                )
            }
            "4" -> {
                VideoDetailActivity.startVideoDetailFromComment(this, recommendInfo.newsId, true, true)
            }
        }

        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_list_comment")
            .withParam("position", "columnpage")
            .track()
    }

    /**
     * Does nothing before the column info has loaded and sends logged-out users to login. The
     * branch is chosen by comparing isConcern with the off status. On success columnAuthor is
     * replaced and a BadgeInfo for this column is posted; this activity receives it in
     * onConcernChangedEvent, which reloads the follow state. This method never updates the icons
     * itself.
     */
    private fun toggleFollow() {
        if (columnAuthor == null) {
            return
        }

        if (!UserHelper.getInstance().isLogin) {
            ToastUtils2.showToast("请先登录")
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }

        val actionName =
            if (columnAuthor?.isConcern == FollowStatus.PUSH_OR_FOCUS_OFF.status) {
                // Cancels an earlier follow request that is still pending.
                followSubscription?.unsubscribe()
                followSubscription = userConcernModel.addConcern(
                    columnCode,
                    AuthorConcernServiceImpl.ZERO_CODE,
                    AppConfig.getPackageName()
                ).subscribe(object :
                    ResultSubscriber<Result<RecommendAuthor>>() {

                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess) {
                            result.data?.let {
                                columnAuthor = it
                                EventBus.getDefault().post(BadgeInfo(columnCode))
                                showDialog()
                            }
                        }
                    }
                })
                "add_follow"
            } else {
                // Cancels an earlier unfollow request that is still pending.
                unfollowSubscription?.unsubscribe()
                unfollowSubscription = userConcernModel.cancelConcern(
                    columnCode,
                    AuthorConcernServiceImpl.ZERO_CODE,
                    AppConfig.getPackageName()
                ).subscribe(object :
                    ResultSubscriber<Result<RecommendAuthor>>() {

                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess) {
                            result.data?.let {
                                columnAuthor = it
                                EventBus.getDefault().post(BadgeInfo(columnCode))
                            }
                        }
                    }
                })
                "cancel_follow"
            }

        // The action name comes from the branch taken, and it is sent on every logged-in tap
        // before the result is known.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(actionName)
            .withParam("source", "columnpage")
            .withParam("type", "column")
            .track()
    }

    /**
     * Runs on the main thread for every StockItem posted; the event's own contents are not read.
     * For each cached stock it fills index info and exchange data. The four fields saved before
     * copy are written back after it, so copy cannot overwrite them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        for (i in cacheStockList.indices) {
            val indexStock = cacheStockList[i]
            val stockDetail = IndexConverter.fillIndexInfo(indexStock)
            val isTop = stockDetail.isTop
            val isFromSina = stockDetail.isFromSina
            val market = stockDetail.market
            val name = stockDetail.name

            val fullStock = NBApplication.getInstance2().fillStockExchange(stockDetail)
            if (fullStock != null) {
                stockDetail.copy(fullStock)
                stockDetail.isFromSina = isFromSina
                stockDetail.market = market
                stockDetail.isTop = isTop
                stockDetail.name = name
            }
        }
    }

    /**
     * Needs columnAuthor. It sets the name, intro and avatar, checks the intro length just before
     * the first draw, and sizes the backdrop. It then loads a blurred avatar as the backdrop, or
     * sets a solid background color when there is no image.
     */
    private fun bindHeaderView() {
        if (columnAuthor == null) {
            return
        }

        updateFollowState()
        tv_title.text = columnAuthor?.name
        tv_name_top.text = columnAuthor?.name
        tv_sub_title.text = columnAuthor?.introduction
        ImageLoader2.with(this)
            .load(columnAuthor?.image)
            .placeholder(R.mipmap.ic_column_news_default)
            .error(R.mipmap.ic_column_news_default)
            .into(iv_config_icon)
        // lineCount is valid only after layout, so the check runs once just before the first draw
        // and then removes itself. Returning true lets that draw go ahead.
        tv_sub_title.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                updateSubTitleLayout()
                tv_sub_title.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
        // The status bar is made transparent in onCreate, so the backdrop is the container height
        // plus the status bar height; the result is saved as the collapsed height.
        var lp = iv_back_image.layoutParams as RelativeLayout.LayoutParams
        lp.height = rl_container.measuredHeight + StatusBarHelper.getStatusBarHeight(this)
        headerHeight = lp.height
        iv_back_image.layoutParams = lp

        if (!columnAuthor?.image.isNullOrEmpty()) {
            // RGB_565 uses two bytes per pixel instead of four, which is enough for a blurred
            // background.
            ImageLoader2.with(this)
                .load(columnAuthor?.image)
                .format(DecodeFormat.PREFER_RGB_565)
                .transforms(
                    ColorReplaceBlurTransformation(
                        1f,
                        80,
                        2
                    ),
                    jp.wasabeef.glide.transformations.ColorFilterTransformation(0x29000000)
                )
                .placeholder(R.mipmap.placeholder_video_cover)
                .error(R.mipmap.placeholder_video_cover)
                .into(iv_back_image)
        } else {
            rl_container.setBackgroundColor(resources.getColor(R.color.common_quote_fund_text_black))
        }
    }

    /**
     * The fan count is shown followed by a fixed suffix. When isConcern equals the on status the
     * unfocus icons are shown, otherwise the focus icons; the large button and the title-bar
     * button are updated together.
     */
    private fun updateFollowState() {
        if (columnAuthor == null) {
            return
        }

        tv_fans_count.text = NumberFormatter.formatCount(columnAuthor!!.concernCount) + "粉丝"
        if (columnAuthor?.isConcern == FollowStatus.PUSH_OR_FOCUS_ON.status) {
            iv_focus.imageResource = R.mipmap.icon_publisher_unfocus
            iv_focus_top.imageResource = R.mipmap.icon_publisher_unfocus_top
        } else {
            iv_focus.imageResource = R.mipmap.icon_publisher_focus
            iv_focus_top.imageResource = R.mipmap.icon_transparent_focus
        }
    }

    /**
     * Parses the JSON array of stocks and silently returns when the string is empty or cannot be
     * parsed. It adds at most two stocks per call that are not yet cached, keyed by market plus
     * code. Example: for [A, B, C] with nothing cached, A and B are added; if A was cached
     * earlier, B and C are added.
     */
    private fun parseRecommendStocks(
        recommendStockListString: String?,
        cacheHashMap: HashMap<String, Stock>,
        cacheList: ArrayList<Stock>
    ) {
        if (TextUtils.isEmpty(recommendStockListString)) {
            return
        }
        if (!recommendStockListString.isNullOrEmpty()) {
            var stocks: List<SpecialTopicStock> = ArrayList()
            stocks =
                try {
                    JSON.parseArray(recommendStockListString, SpecialTopicStock::class.java)
                } catch (e: Exception) {
                    return
                }
            // 每条资讯最多缓存两只未缓存过的股票
            var size = 0

            stocks.forEach {
                val key = it.stockMarket + it.stockCode
                // size counts only stocks actually added, so skipped duplicates do not use up the
                // limit of two.
                if (!key.isNullOrEmpty() && cacheHashMap[key] == null && size < 2) {
                    val stock = Stock()
                    stock.symbol = it.stockCode
                    stock.market = it.stockMarket
                    stock.name = it.stockName
                    stock.exchange = it.stockExchange
                    cacheHashMap[key] = stock
                    cacheList.add(stock)
                    size++
                }
            }
        }
    }

    /**
     * For an intro longer than 3 lines, shows the arrow and collapses the text to 3 lines with an
     * ending ellipsis; the arrow then toggles between collapsed and expanded. Short intros keep
     * the arrow invisible but still taking up space.
     */
    private fun updateSubTitleLayout() {
        if (tv_sub_title.lineCount > 3) {
            // 设置可展开收缩
            val maxCount = tv_sub_title.lineCount
            iv_arrow.visibility = View.VISIBLE
            iv_arrow.setImageDrawable(resources.getDrawable(R.mipmap.ic_arrow_expand))
            iv_arrow.setOnClickListener {
                // A line count above 3 means the text is expanded, so this tap collapses it and
                // restores the saved backdrop height.
                if (tv_sub_title.lineCount > 3) {
                    tv_sub_title.setLines(3)
                    tv_sub_title.ellipsize = TextUtils.TruncateAt.END
                    iv_arrow.setImageDrawable(resources.getDrawable(R.mipmap.ic_arrow_expand))
                    val lp = iv_back_image.layoutParams as RelativeLayout.LayoutParams
                    lp.height = headerHeight
                    iv_back_image.layoutParams = lp
                } else {
                    tv_sub_title.setLines(maxCount)
                    iv_arrow.setImageDrawable(resources.getDrawable(R.mipmap.ic_arrow_up))
                    val lp = iv_back_image.layoutParams as RelativeLayout.LayoutParams
                    // When expanding, the backdrop height is recomputed from the container's
                    // current measured height plus the status bar.
                    lp.height = rl_container.measuredHeight + StatusBarHelper.getStatusBarHeight(this)
                    iv_back_image.layoutParams = lp
                }
            }
            tv_sub_title.setLines(3)
            tv_sub_title.ellipsize = TextUtils.TruncateAt.END
        } else {
            iv_arrow.visibility = View.INVISIBLE
        }
    }

    /**
     * Wires the list adapter, child-click routing, the like callback, pull-to-refresh, error
     * retry, the list height, title-bar changes on scroll and both follow buttons. The loading
     * overlay stays until the first list response.
     */
    private fun initViews() {
        iv_back.setOnClickListener { finish() }
        rv_column.layoutManager = LinearLayoutManager(this)
        specialTopicAdapter = SpecialTopicAdapter2(this, true, false)
        specialTopicAdapter.setLoadMoreView(LoadMoreFooterView())
        specialTopicAdapter.setEnableLoadMore(true)
        specialTopicAdapter.setOnLoadMoreListener(this, rv_column)
        rv_column.adapter = specialTopicAdapter
        // Routes by the id of the tapped child: the title opens the video, the image or article
        // layout opens the article, and the comment view goes to handleCommentClick. The cast
        // requires every adapter item to be a SpecialTopicMultipleItem.
        specialTopicAdapter.setOnItemChildClickListener { adapter, view, position ->
            val recommendInfo = (adapter.data.get(position) as SpecialTopicMultipleItem).recommendInfo
            when (view.id) {
                R.id.tv_title -> openVideo(recommendInfo)
                R.id.iv_image, R.id.ll_article_layout -> openArticle(recommendInfo)
                R.id.tv_comment -> handleCommentClick(recommendInfo)
            }
        }
        // The adapter calls this when a like view is tapped.
        specialTopicAdapter.supportClickListener = { thumbUpView, position, info ->
            togglePraise(
                thumbUpView,
                position,
                info
            )
        }
        refresh_layout.setRefreshHeader(HeaderRefreshView(this))
        // Pull-to-refresh reloads only the list; the header is not requested again.
        refresh_layout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
               loadRefreshNewsList()
            }
        })
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                loadRefreshNewsList()
            }

            override fun onEmptyClick() {

            }
        })
        progress_content.showLoadingOverlay()

        // Heights are 0 before the first layout, so the listener waits for a non-zero result, sets
        // the list height once and removes itself. Example: a scroll area of 1800 px and a title
        // bar of 150 px give a list 1650 px high. Versions below API 16 need the older removal
        // method.
        scroll_view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val scrollHeight = scroll_view.height
                // 列表高度取滚动区域减去标题栏后的高度
                val height = scrollHeight - ll_title.height
                if (height != 0) {
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height
                    )
                    rv_column.layoutParams = params
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })
        scroll_view.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                view: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Switches once the header has scrolled up to the title bar. Example: a 600 px
                // header and a 150 px title bar switch at scrollY 450, where the bar gets the
                // brand color and shows the compact name and follow button; below that it is
                // transparent and they are hidden.
                if (scrollY >= rl_container.height - ll_title.height) {
                    ll_title.setBackgroundColor(resources.getColor(R.color.common_brand_red))
                    ll_title_top.visibility = View.VISIBLE
                    iv_focus_top.visibility = View.VISIBLE
                    iv_back.setImageResource(R.mipmap.ic_back_wht)
                    StatusBarHelper.setStatusBarDarkMode(
                        false,
                        this@ColumnDetailActivity
                    )
                } else {
                    ll_title.setBackgroundColor(resources.getColor(R.color.transparent))
                    ll_title_top.visibility = View.GONE
                    iv_focus_top.visibility = View.GONE
                    iv_back.setImageResource(R.mipmap.ic_back_wht)
                    StatusBarHelper.setStatusBarDarkMode(
                        false,
                        this@ColumnDetailActivity
                    )
                }
            }
        })

        iv_focus.setOnClickListener { toggleFollow() }
        iv_focus_top.setOnClickListener { toggleFollow() }
    }

    /**
     * Any Flag event reloads the detail in follow-only mode so the fan count and icons match the
     * current user; the views change only in the response callback on the main thread.
     */
    @Subscribe
    fun onLoginStatusChangedEvent(event: Flag) {
        loadColumnDetail(true)
    }

    @Subscribe
    fun onExitBackEvent(exitFullScreenEvent: ModelStubC) {
    }

    /**
     * Records the key action for tracing, then falls back to the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reacts only to events for this column, including the ones toggleFollow posts, and reloads
     * the follow state from the server.
     */
    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        if (event.label == columnCode) {
            loadColumnDetail(true)
        }
    }

    /**
     * The label is matched against each item's circleNewsId; flag true adds one like and marks the
     * item liked, false removes one and clears it. Only the first match is changed, then the whole
     * list is redrawn.
     */
    @Subscribe
    fun onRecommentSupportRefreshEvent(event: LabeledFlag) {
        for (i in 0 until specialTopicAdapter.itemCount) {
            val item = specialTopicAdapter.getItem(i) ?: continue
            if (item.recommendInfo.attribute?.circleNewsId == event.label) {
                if (event.flag) {
                    item.recommendInfo.isSupport = 1
                    item.recommendInfo.praisesCount = item.recommendInfo.praisesCount + 1
                } else {
                    item.recommendInfo.isSupport = 0
                    item.recommendInfo.praisesCount = item.recommendInfo.praisesCount - 1
                }
                specialTopicAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * The read ids are loaded once, on first use by a list response, and shared by every item
     * wrapper.
     */
    private val dataTypeSet: Set<String> by lazy { SpecialTopicReadStore.loadReadIds() }

    /**
     * Called by the adapter when the load-more footer is reached.
     */
    override fun onLoadMoreRequested() {
        loadMoreNews()
    }

    /**
     * These lifecycle overrides only wrap the super call in tracing hooks, with the begin hook
     * before super and the end hook after it.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name);
        super.onStop()
    }

}
