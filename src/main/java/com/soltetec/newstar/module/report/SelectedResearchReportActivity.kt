/*
 * Shows a paged list of research reports in a RecyclerView with sticky headers, inside a
 * NestedScrollView whose title bar turns opaque once the header area has scrolled away. onCreate
 * registers with EventBus, builds the views, then starts refreshReports and loadTopConfig;
 * pull-to-refresh repeats both, and scrolling near the end of the list calls loadMoreReports. The
 * two list requests share recommendList, which the adapter also holds, and lastSortTimestamp,
 * which a refresh sets and each loaded page advances. Each request keeps its Subscription in its
 * own field, so a repeated call cancels the earlier one and onDestroy cancels all four. Tapping a
 * report branches on login state and also requests the report's unlock number.
 */
package com.soltetec.newstar.module.report

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.report.research.SelectedResearchAdapter
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.ResearchReportTopConfigInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.headline.ColumnCode
import com.sina.ggt.sensorsdata.SensorsDataHelper.SensorsDataBuilder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import kotlinx.android.synthetic.main.activity_selected_research_report.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SelectedResearchReportActivity : NBBaseActivity<NBPresenter<*, *>>() {
    /**
     * One handle per request type, so starting a request of one kind cancels only the earlier
     * request of that same kind.
     */
    private var newsListSubscription: Subscription? = null
    private var loadMoreSubscription: Subscription? = null
    private var unlockNumberSubscription: Subscription? = null
    private var topConfigSubscription: Subscription? = null
    /**
     * Blocks a second load-more while one is running; the scroll listener sets it and both
     * callbacks in loadMoreReports clear it.
     */
    private var loadingMore: Boolean = false
    private val sortOrder = "DOWN"
    private lateinit var headersDecor: StickyRecyclerHeadersDecoration
    private lateinit var mAdapter: SelectedResearchAdapter
    /**
     * The same list instance is given to the adapter. A refresh replaces its contents and a
     * load-more appends to them.
     */
    private val recommendList: ArrayList<RecommendInfo> = ArrayList()
    /**
     * refreshReports sets this to null just before the request, so a refresh always sends null
     * where loadMoreReports sends lastSortTimestamp.
     */
    private var refreshTimestamp: Long? = null
    /**
     * Taken from the sortTimestamp of the last item in the most recent non-empty page.
     */
    private var lastSortTimestamp: Long? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_research_report)
        StatusBarHelper.setTransparentStatusBar(this)
        // Stays registered until onDestroy, so onReportRefreshEvent receives Flag events for the
        // whole life of the activity.
        EventBus.getDefault().register(this)
        setupViews()
        refreshReports()
        loadTopConfig()
    }

    override fun onDestroy() {
        // Cancelling the subscriptions here stops late responses from reaching callbacks that
        // touch this activity's views.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cancelSubscription(newsListSubscription)
        cancelSubscription(loadMoreSubscription)
        cancelSubscription(unlockNumberSubscription)
        cancelSubscription(topConfigSubscription)
    }

    private fun setupViews() {
        mAdapter = SelectedResearchAdapter(this, recommendList)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = mAdapter

        headersDecor = StickyRecyclerHeadersDecoration(mAdapter)
        recyclerview.addItemDecoration(headersDecor)
        // The sticky-header decoration caches header views. Only onChanged is overridden, so
        // headers are rebuilt after notifyDataSetChanged but not after item-range notifications.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        })
        // 设置刷新控件
        refresh_layout.setRefreshHeader(HeaderRefreshView(this))
        // Reloads both the list and the header config; the refresh indicator is stopped only by
        // the list request's callbacks.
        refresh_layout.setOnRefreshListener { refreshReports()
            loadTopConfig()}
        // Retrying from the empty or error state reloads the list only, not the top config.
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {
                progress_content.showLoadingOverlay()
                refreshReports()
            }

            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                refreshReports()
            }
        })
        // The overlay stays until the first list response calls showContent or showError.
        progress_content.showLoadingOverlay()
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A newState of 0 is SCROLL_STATE_IDLE. With 20 items and the last visible
                // position at 18, 20 - 18 = 2 is at most 2, so the next page is requested.
                if (!loadingMore && mAdapter.itemCount > 0 && newState == 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                    if (mAdapter.itemCount - visibleItemPosition <= 2) {
                        loadingMore = true
                        loadMoreReports()
                    }
                }
            }
        })
        // recyclerview 高度设为 scrollView 高度减去标题栏高度
        scroll_view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Before layout the heights are 0, so the listener keeps waiting. With a 1920 px
            // scroll view and a 150 px title bar, the RecyclerView is set to 1770 px.
            override fun onGlobalLayout() {
                //布局完毕后获取需要的View高度
                val scrollViewHeight = scroll_view.height
                val height1 = ll_title.height
                val h = scrollViewHeight - height1
                if (h != 0) {
                    val linearLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        h
                    )
                    recyclerview.layoutParams = linearLayoutParams
                    //布局绘制完需要取消监听，要不会回调多次
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Once the height has been applied the listener is removed; otherwise
                        // every later layout pass would reset the params.
                        scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        scroll_view.viewTreeObserver.addOnGlobalLayoutListener(this)
                    }
                }
            }
        })
        // 滚动时 改变颜色透明度
        scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The title bar switches style when the title bar's bottom edge reaches the bottom
                // of rl_container. With rl_container at 600 px and ll_title at 120 px, the switch
                // happens at scrollY 480.
                val height = rl_container.height
                val height1 = ll_title.height
                if (scrollY >= height - height1) {
                    ll_title.setBackgroundColor(resources.getColor(R.color.color_white))
                    top_divider.visibility = View.VISIBLE
                    iv_back.setImageResource(R.mipmap.ic_back_black)
                    tv_name_top.visibility = View.VISIBLE
                    // Dark status-bar icons are used over the white bar, and light icons over the
                    // transparent header.
                    StatusBarHelper.setStatusBarDarkMode(true, this@SelectedResearchReportActivity)
                } else {
                    ll_title.setBackgroundColor(resources.getColor(R.color.transparent))
                    top_divider.visibility = View.GONE
                    iv_back.setImageResource(R.mipmap.ic_back_wht)
                    tv_name_top.visibility = View.GONE
                    StatusBarHelper.setStatusBarDarkMode(false, this@SelectedResearchReportActivity)
                }
            }

        })
        iv_back.setOnClickListener { finish() }
        mAdapter.setListener(object : SelectedResearchAdapter.OnReportClickListener {
            // A logged-out user is sent to the login flow and an event is tracked, instead of
            // opening the report. In both cases the unlock-number request for info.newsId is sent
            // and replaces any earlier one.
            override fun onReportClick(info: RecommendInfo, reportId: String, stock: Stock) {
                if (!UserHelper.getInstance().isLogin) {
                    FreeLoginHelper.getInstance().startLoginFrom(this@SelectedResearchReportActivity, "other")
                    SensorsDataBuilder("NativeAppClick").withElementContent("click_open_all").track()
                } else {
                    openReportDetail(info, reportId, stock)
                }
                cancelSubscription(unlockNumberSubscription)
                unlockNumberSubscription = HttpApiFactory.getNewStockApi()
                    .getResearchReportUnLockNumber("com.soltetec.uranus", info.newsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UnlockNumberCallback())
            }

        })
    }

    /**
     * Sends the same request as refreshReports but passes lastSortTimestamp, so each page
     * continues from the previous one. An empty page leaves the list and the cursor unchanged.
     */
    private fun loadMoreReports() {
        val businessType = UserHelper.getInstance().getUser().attachment?.businessType
        val token = UserHelper.getInstance().token
        val userType = UserHelper.getInstance().getUser().userType
        cancelSubscription(loadMoreSubscription)
        loadMoreSubscription =
            HttpApiFactory.getNewStockApi().getNewsList(null, ColumnCode.REASEARCH_REPORT.code, AppInfoUtils.getAppPackageName(),
                userType, lastSortTimestamp, 1, sortOrder, 20, businessType, null, token, null, null).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(object : ResultSubscriber<Result<MutableList<RecommendInfo>>>() {
                override fun onNext(result: Result<MutableList<RecommendInfo>>) {
                    // Cleared before the result is checked, so a failed or empty page still allows
                    // the next scroll to try again.
                    loadingMore = false
                    progress_content.showContent()
                    refresh_layout.finishRefresh()
                    if (result.isNewSuccess()) {
                        val newsList = result.data
                        if (newsList != null && !newsList.isEmpty()) {
                            lastSortTimestamp = newsList[newsList.size - 1].sortTimestamp
                            recommendList.addAll(result.data)
                            mAdapter.setReportList(recommendList)
                        }
                    }
                }

                // The error view is shown only if nothing has been loaded yet; otherwise the
                // loaded items stay visible.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    loadingMore = false
                    if (recommendList.isEmpty()) {
                        progress_content.showError()
                    }
                    refresh_layout.finishRefresh()
                }
            })
    }

    private fun refreshReports() {
        refreshTimestamp = null
        val businessType = UserHelper.getInstance().getUser().attachment?.businessType
        val token = UserHelper.getInstance().token
        val userType = UserHelper.getInstance().getUser().userType

        cancelSubscription(newsListSubscription)
        newsListSubscription =
            HttpApiFactory.getNewStockApi().getNewsList(null, ColumnCode.REASEARCH_REPORT.code, AppInfoUtils.getAppPackageName(),
                userType, refreshTimestamp, 1, sortOrder, 20, businessType, null, token, null, null).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    ResultSubscriber<Result<MutableList<RecommendInfo>>>() {
                // The list is cleared only when the new page has items. An empty or unsuccessful
                // result hides the RecyclerView and shows empty_container, but recommendList keeps
                // its old items.
                override fun onNext(result: Result<MutableList<RecommendInfo>>) {
                    progress_content.showContent()
                    refresh_layout.finishRefresh()
                    if (result.isNewSuccess()) {
                        val newsList = result.data
                        if (newsList != null && !newsList.isEmpty()) {
                            recyclerview.visibility = View.VISIBLE
                            empty_container.visibility = View.GONE
                            // Resets the paging cursor, so the next load-more continues from this
                            // first page.
                            lastSortTimestamp = newsList[newsList.size - 1].sortTimestamp
                            recommendList.clear()
                            recommendList.addAll(result.data)
                            mAdapter.setReportList(recommendList)

                        } else {
                            recyclerview.visibility = View.GONE
                            empty_container.visibility = View.VISIBLE
                        }
                    } else {
                        recyclerview.visibility = View.GONE
                        empty_container.visibility = View.VISIBLE
                    }
                }

                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    progress_content.showError()
                    refresh_layout.finishRefresh()
                }
            })
    }

    /**
     * Fills the header text and background image. The server introduction is used when it is
     * non-empty, otherwise a fixed default text is used. If isNewSuccess is false or data is null,
     * the header is left as it is.
     */
    private fun loadTopConfig() {
        cancelSubscription(topConfigSubscription)
        topConfigSubscription = HttpApiFactory.getNewStockApi().getResearchReportTopConfig(ColumnCode.REASEARCH_REPORT.code).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<Result<ResearchReportTopConfigInfo>>() {

            override fun onNext(configInfo: Result<ResearchReportTopConfigInfo>) {
                if (configInfo.isNewSuccess()) {
                    configInfo.data?.apply {
                        if (!TextUtils.isEmpty(configInfo.data.introduction)) {
                            tv_sub_title.text = configInfo.data.introduction
                        } else {
                            tv_sub_title.text = "事件催化驱动、产业周期拐点、政策一手解读、最新机构调研，让你的投资有理有据。"
                        }
                        // The bundled header image is shown if backImage fails to load.
                        ImageLoader2.with(this@SelectedResearchReportActivity)
                            .load(configInfo.data.backImage)
                            .error(R.mipmap.selected_research_report_header)
                            .into(iv_back_image)
                    }
                }
            }

            // On an API error, both the default text and the bundled image are set.
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                tv_sub_title.text = "事件催化驱动、产业周期拐点、政策一手解读、最新机构调研，让你的投资有理有据。"
                iv_back_image.setImageResource(R.mipmap.selected_research_report_header)
            }

        })
    }

    /**
     * Tracks the click, then opens the report in a web view with the report's title, reportId and
     * stock.
     */
    private fun openReportDetail(newsBean: RecommendInfo, reportId: String, stock: Stock) {
        SensorsDataBuilder("NativeAppClick").withElementContent("enter_yanbao_abstract_page")
            .withParam("enter_source", "研报精选").track()
        startActivity(
            WebViewIntentHelper.researchReportIntent(
                (this), newsBean.title,
                reportId, "yanbaojingxuan", "", "", stock))
    }

    /**
     * Safe to call with null or an already finished subscription; only a live one is unsubscribed.
     */
    private fun cancelSubscription(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }
    /**
     * Only consumes the unlock-number response; onNext ignores the result.
     */
    class UnlockNumberCallback : ResultSubscriber<Result<*>?>() {
        override fun onNext(result: Result<*>?) { }
    }

    /**
     * Any Flag event rebinds the whole list, and the onChanged observer then rebuilds the sticky
     * headers.
     */
    @Subscribe
    fun onReportRefreshEvent(event: Flag) {
        mAdapter.notifyDataSetChanged()
    }
}
