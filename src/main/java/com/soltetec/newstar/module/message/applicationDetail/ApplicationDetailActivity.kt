/*
 * Shows one column's message feed in a refreshable, pageable list. The intent extras name the
 * column; the first page is fetched in onCreate, on pull-to-refresh and on error retry, and
 * further pages are fetched whenever the adapter asks for more. Both fetches call the same API and
 * flatten the Result through a filter that keeps only items whose dataType has a known view type.
 * They then switch to the main thread and write into the shared items list, which is rewrapped
 * into adapter rows on each change. lastShowTime, taken from the first item of each non-empty
 * response, is the cursor the next load-more sends, and tapped rows open the matching video,
 * article, live or audio screen after logging a click event.
 */
package com.soltetec.newstar.module.message.applicationDetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ApplicationAndConcernInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper

import kotlinx.android.synthetic.main.activity_application_detail.*

import rx.Observable
import rx.Subscription
import rx.functions.Func1

import rx.android.schedulers.AndroidSchedulers

/**
 * All requests are made directly in this activity rather than through the presenter. Implementing
 * RequestLoadMoreListener lets the adapter call onLoadMoreRequested when the list end is reached.
 */
@NBSInstrumented
class ApplicationDetailActivity : NBBaseActivity<NBPresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        /**
         * Builds the intent onCreate reads, and the three keys here must match the getStringExtra
         * keys there. The activity expects all three extras to be present, since they go into
         * lateinit non-null fields.
         */
        fun createIntent(context: Context, columnCode: String, columnName: String, refType: String): Intent {
            return Intent(context, ApplicationDetailActivity::class.java).apply {
                putExtra("column_code", columnCode)
                putExtra("column_name", columnName)
                putExtra("REF_TYPE", refType)
            }
        }
    }


    private lateinit var columnCode: String
    private lateinit var columnName: String
    private lateinit var refType: String
    /**
     * Kept separately so a refresh and a load-more can be in flight at once, each cancelling only
     * an earlier request of its own kind. Both are cancelled in onDestroy.
     */
    private var loadSubscription: Subscription? = null
    private var loadMoreSubscription: Subscription? = null
    private val firstPage = 1
    /**
     * Compared with firstPage in the first-page error handler to decide whether the error view
     * replaces the list.
     */
    private var currentPage = firstPage
    private lateinit var adapter: ApplicationDetailAdapter
    /**
     * Backing list for everything fetched. A first-page load replaces its contents, each later
     * page appends to it, and the adapter is rebuilt from it each time.
     */
    private var items = arrayListOf<ApplicationAndConcernInfo>()
    // Show time of the first item of the latest response, used as the cursor for loading more
    private var lastShowTime: Long? = null
    /**
     * Reset to null at the start of each first-page request and sent as that request's cursor.
     */
    private var refreshShowTime: Long? = null;

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    /**
     * Order matters: the layout must be set before initView touches the synthetic views. The
     * extras must be read before initView uses columnName and before requestFirstPage uses
     * columnCode and refType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ApplicationDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application_detail)
        columnCode = intent.getStringExtra("column_code")
        columnName = intent.getStringExtra("column_name")
        refType = intent.getStringExtra("REF_TYPE")
        initView()
        requestFirstPage(true)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Unsubscribing drops pending callbacks so they no longer reach the views of this activity
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelSubscription(loadSubscription)
        cancelSubscription(loadMoreSubscription)
    }

    /**
     * Logs a NativeAppClick event carrying the column name, the message title and the content kind
     * passed in by the open methods: article, audio, live or video.
     */
    private fun trackClick(info: ApplicationAndConcernInfo, type: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_dynamic_message")
                .withParam("title", columnName)
                .withParam("message_title", info.title)
                .withParam("type", type)
                .track()
    }

    /**
     * Does nothing for a request never started, or for one that has already finished or been
     * unsubscribed.
     */
    private fun cancelSubscription(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    /**
     * Loads the newest items of the column. clear is true for the initial load and the error retry
     * and false for pull-to-refresh; it only decides whether the list scrolls to its last row
     * afterwards.
     */
    private fun requestFirstPage(clear: Boolean) {
        refreshShowTime = null;
        cancelSubscription(loadSubscription)

        // The fixed package string, token, timeout and refType go with every request, and 20 is
        // the page size, the same one loadNextPage uses.
        loadSubscription = HttpApiFactory.getNewStockApi().getApplicationDetailData(columnCode,
                "com.soltetec.uranus", UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(),
                refType, 20, refreshShowTime)
                .flatMap(ResultFlattener.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<ApplicationAndConcernInfo>>() {
                    // The error view covers the list only while currentPage equals firstPage. The
                    // refresh header is stopped in either case so it does not keep spinning.
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        if (currentPage == firstPage) {
                            progress_content.showError()
                        }
                        refresh_layout.finishRefresh()
                    }

                    // showContent runs first so the loading overlay goes away. showEmpty then
                    // replaces it when the filtered list is empty, for example when every item had
                    // a dataType outside itemTypes.
                    override fun onNext(result: List<ApplicationAndConcernInfo>?) {
                        progress_content.showContent()
                        refresh_layout.finishRefresh()
                        if (result.isNullOrEmpty()) {
                            progress_content.showEmpty()
                        } else {
                            // The first element's showTime becomes the load-more cursor: for a
                            // response of [A, B, C], the next page request sends A.showTime.
                            lastShowTime = result[0].showTime

                            // Replacing rather than appending keeps a refresh from duplicating the
                            // items already shown.
                            items.clear()
                            items.addAll(result)
                            setAdapterItems(items)
                            if (clear) {
                                recycler_view.scrollToPosition(adapter.itemCount - 1)
                            }
                        }
                    }
                })
    }

    /**
     * Requests the 20 items after the cursor lastShowTime. If no first page has succeeded yet,
     * lastShowTime is still null and is sent as null.
     */
    private fun loadNextPage() {
        cancelSubscription(loadMoreSubscription)
        loadMoreSubscription = HttpApiFactory.getNewStockApi().getApplicationDetailData(columnCode,
                "com.soltetec.uranus", UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(),
                refType, 20, lastShowTime)
                .flatMap(LoadMoreResultFlattener.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<ApplicationAndConcernInfo>>() {
                    // loadMoreFail puts the footer into its failed state so the load can be
                    // retried, while the list keeps what it already has.
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        adapter.loadMoreFail()
                        refresh_layout.finishRefresh()
                    }

                    // An empty result after filtering ends paging with loadMoreEnd, so the adapter
                    // stops asking for more. Otherwise loadMoreComplete re-arms it for the next
                    // time the end is reached.
                    override fun onNext(result: List<ApplicationAndConcernInfo>?) {
                        progress_content.showContent()
                        refresh_layout.finishRefresh()

                        if (result.isNullOrEmpty()) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()

                            // Moves the cursor to this page's first item, then appends and rewraps
                            // the whole list so items and the adapter data stay in the same order.
                            lastShowTime = result[0].showTime
                            items.addAll(result)
                            setAdapterItems(items)
                        }

                    }
                })


    }

    /**
     * Called by the adapter when the footer is reached, after initView registered this activity as
     * its load-more listener.
     */
    override fun onLoadMoreRequested() {
        loadNextPage()
    }

    /**
     * A refType of "0" opens the publisher home page with source club_service. Any other value
     * logs an enter_columnpage event and opens the special topic page by columnCode.
     */
    private fun openColumn() {
        if (refType == "0") {
            PublisherHomeActivity.launchByType(this, columnCode, "club_service")
        } else {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_columnpage")
                    .withParam("title", columnName)
                    .withParam("source", "club_service")
                    .track()

            startActivity(SpecialTopicActivity.createIntentByCode(this, columnCode))
        }

    }

    /**
     * Wires the refresh header, the adapter with its load-more footer, the error retry, row-child
     * taps and the header link. It then shows the loading overlay until the first request answers.
     */
    private fun initView() {
        title_bar.setTitle(columnName)

        refresh_layout.setRefreshHeader(HeaderRefreshView(this))
        // Pull-to-refresh passes clear = false, so a refresh does not scroll the list to its last
        // row.
        refresh_layout.setOnRefreshListener(OnRefreshListener { requestFirstPage(false) })

        adapter = ApplicationDetailAdapter()
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter

        // Retry from the error view shows the overlay again and repeats the initial load with
        // clear = true. A tap on the empty view does nothing.
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                requestFirstPage(true)
            }

            override fun onEmptyClick() {

            }
        })
        // The cast holds because setAdapterItems fills the adapter only with
        // ApplicationDetailItem. A row without info is ignored, and a child id other than these
        // four opens nothing.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val item = baseQuickAdapter.data[position] as ApplicationDetailItem
            val info = item.applicationDetailInfo
            if (info != null) {
                when (view.id) {
                    R.id.ll_video_layout -> openVideo(info)
                    R.id.ll_article_layout -> openArticle(info)
                    R.id.ll_live_layout -> openLive(info)
                    R.id.rl_audio_area -> openAudio(info)
                }
            }
        }

        // Logs click_dynamic_menu before openColumn, which may log its own enter_columnpage event
        // as well.
        tv_enter_homepage.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_dynamic_menu")
                        .track()
                openColumn()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        progress_content.showLoadingOverlay()
    }

    /**
     * Opens the article in a web view, passing the column code as uid together with the item's own
     * column code and name; the fixed label and zero arguments are passed as they stand.
     */
    private fun openArticle(info: ApplicationAndConcernInfo) {
        trackClick(info, "article")
        val title = info.title
        val newsId = info.newsId
        val token = UserHelper.getInstance().token
        val uid = columnCode

        startActivity(WebViewIntentHelper.articleIntentShort(this, "文章", newsId, token, 0, 0, uid, 0, title, "club_service", info.colCode, info.colName))
    }

    /**
     * Does not play audio here. It opens the publisher page of the item's column with source audio
     * and the item's newsId.
     */
    private fun openAudio(info: ApplicationAndConcernInfo) {
        trackClick(info, "audio")
        PublisherHomeActivity.launchFromSource(this, info.colCode, "audio", info.newsId)
    }

    /**
     * Uses the logged-in user's room token rather than the request token, and converts companyId
     * to Int for the live-room intent.
     */
    private fun openLive(info: ApplicationAndConcernInfo) {
        trackClick(info, "live")
        val title = info.roomName
        val roomNo = info.roomNo
        val roomToken = UserHelper.getInstance().user.roomToken
        val companyId = info.companyId.toInt()

        startActivity(WebViewIntentHelper.teacherLiveRoomIntent(this, title, roomNo, roomToken, companyId))
    }

    private fun openVideo(info: ApplicationAndConcernInfo) {
        trackClick(info, "video")
        VideoDetailActivity.startVideoDetail(this, info.newsId, true)
    }

    private fun setAdapterItems(data: List<ApplicationAndConcernInfo>) {
        // Every shown item is wrapped in ApplicationDetailItem, so the adapter data is
        // rebuilt from scratch on each call.
        adapter.setNewData(data.map { ApplicationDetailItem(it) })
    }

    /**
     * This override and the lifecycle overrides below only add NBS instrumentation calls around
     * the super call, leaving the inherited behaviour in place.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ApplicationDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ApplicationDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ApplicationDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ApplicationDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ApplicationDetailActivity::class.java.name)
        super.onStop()
    }

    /**
     * Turns one Result into one filtered list. Observable.from emits each element of data, the
     * filter drops unknown types and toList gathers the rest, so an empty data still yields one
     * empty list and onNext still runs.
     */
    class ResultFlattener private constructor() : Func1<Result<List<ApplicationAndConcernInfo>>, Observable<out List<ApplicationAndConcernInfo>>> {

        companion object {
            /**
             * Stateless, and with the constructor private this is the only instance, shared by
             * every first-page request.
             */
            val instance = ResultFlattener()
        }

        override fun call(result: Result<List<ApplicationAndConcernInfo>>): Observable<out List<ApplicationAndConcernInfo>> {
            return Observable.from(result.data)
                    .filter(DataTypeFilter.instance)
                    .toList()
        }

        class DataTypeFilter private constructor() : Func1<ApplicationAndConcernInfo, Boolean> {
            companion object {
                val instance = DataTypeFilter()
            }

            /**
             * Accepts an item only when its dataType, as an Int, is one of
             * ApplicationDetailItem.itemTypes, so no item reaches the adapter without a
             * matching view type.
             */
            override fun call(info: ApplicationAndConcernInfo): Boolean {
                return ApplicationDetailItem.itemTypes.contains(info.dataType.toInt())
            }
        }


    }

    /**
     * Does the same flattening as ResultFlattener for load-more responses. Its filter applies the
     * same itemTypes check, so both paths accept exactly the same items.
     */
    class LoadMoreResultFlattener private constructor() : Func1<Result<List<ApplicationAndConcernInfo>>, Observable<out List<ApplicationAndConcernInfo>>> {

        companion object {
            val instance = LoadMoreResultFlattener()
        }

        override fun call(result: Result<List<ApplicationAndConcernInfo>>): Observable<out List<ApplicationAndConcernInfo>> {
            return Observable.from(result.data)
                    .filter(LoadMoreDataTypeFilter.instance)
                    .toList()
        }

        class LoadMoreDataTypeFilter private constructor() : Func1<ApplicationAndConcernInfo, Boolean> {

            companion object {
                val instance = LoadMoreDataTypeFilter()
            }

            override fun call(info: ApplicationAndConcernInfo): Boolean {
                return ApplicationDetailItem.itemTypes.contains(info.dataType.toInt())
            }
        }
    }

}
