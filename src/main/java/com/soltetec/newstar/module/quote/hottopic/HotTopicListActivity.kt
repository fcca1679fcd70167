/*
 * Shows a paged list of hot topics in an activity that serves as the view for TopicListPresenter.
 * The presenter pushes rows through showNewData and appendData, and screen state through the show
 * and hide callbacks. initView must build the lateinit adapter before onCreate first calls
 * loadPage, because those callbacks use it. Pull-to-refresh and the error and empty placeholders
 * call presenter.refresh, while reaching the list end calls loadPage(false). Tapping a row or a
 * stock tag sends an analytics event and then opens a detail screen.
 */
package com.soltetec.newstar.module.quote.hottopic

import android.os.Bundle
import android.view.KeyEvent

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.hottopic.adapter.HotTopicListAdapter
import com.soltetec.newstar.module.quote.hottopic.presenter.TopicListPresenter
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicListView
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_hot_topic_list.*

/**
 * 热门题材列表
 */
@NBSInstrumented
class HotTopicListActivity : NBBaseActivity<TopicListPresenter>(), HotTopicListView, BaseQuickAdapter.RequestLoadMoreListener {
    // Assigned only in initView; a presenter callback that arrives before that throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: HotTopicListAdapter

    override fun createPresenter(): TopicListPresenter {
        return TopicListPresenter(this)
    }

    override fun showNewData(data: List<HotTopicListInfo>) {
        // Replaces every row, as after a refresh.
        adapter.setNewData(data)
    }

    override fun appendData(data: List<HotTopicListInfo>) {
        // Adds the page after the rows already shown.
        adapter.addData(data)
    }


    // True means no further pages, so the footer shows its end state and stops asking for more;
    // false ends the current load and leaves load-more armed.
    override fun setLoadMoreFinished(isShow: Boolean) {
        if (isShow) adapter.loadMoreEnd() else adapter.loadMoreComplete()
    }

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun showLoading() {
        // The safe call skips the update when the synthetic view lookup yields null.
        progress_content?.showLoading()
    }

    override fun showError() {
        progress_content?.showError()
    }

    override fun showEmpty() {
        progress_content?.showEmpty()
    }

    fun initView() {
        refresh_layout.setRefreshHeader(RefreshLottieHeader(this, TAG))
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        adapter = HotTopicListAdapter()
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setEnableLoadMore(true)
        // Ties load-more to recycler_view, so scrolling near the end calls onLoadMoreRequested on
        // this activity.
        adapter.setOnLoadMoreListener(this, recycler_view)
        adapter.onStockTagClickListener = { stock ->
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_list_page_stock")
                    .track()

            QuotationDetailActivity.createParcelableIntent(this, stock, "hushen_remenzhuti").run {
                startActivity(this)
            }
        }
        // The first three positions get their own ranking label and every later one shares a
        // label, e.g. position 0 gives "location_ranking_1" and position 5 gives
        // "location_ranking_otner".
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_list_page_zhuti")
                    .withParam("location_ranking", when (position) {
                        0 -> "location_ranking_1"
                        1 -> "location_ranking_2"
                        2 -> "location_ranking_3"
                        else -> "location_ranking_otner"
                    })
                    .track()

            // Casts the row at position to HotTopicListInfo and passes only its id to the detail
            // screen.
            startActivity(HotTopicDetailActivity.createIntent(this, (adapter.data[position] as HotTopicListInfo).id))
        }
        //列表
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        // Replaces the default divider with the list_divider drawable.
        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(resources.getDrawable(R.drawable.list_divider))
        })
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                // The overlay shows loading while the refresh request runs.
                progress_content.showLoadingOverlay()
                presenter.refresh()
            }

            override fun onEmptyClick() {
                progress_content.showLoadingOverlay()
                presenter.refresh()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val traceClassName = HotTopicListActivity::class.java.name
        // Tracing starts before super.onCreate, so the whole creation, including the first page
        // request, falls inside the trace.
        NBSTraceEngine.startTracing(traceClassName)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_topic_list)
        initView()
        // Must come after initView, because the presenter answers through the adapter.
        presenter.loadPage(false)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onLoadMoreRequested() {
        // Uses the same call as the first load; which page comes next is left to the presenter.
        presenter.loadPage(false)
    }

    override fun showContent() {
        progress_content?.showContent()
    }

    override fun hideProgress() {
        // Only ends the pull-to-refresh animation and leaves progress_content as it is.
        refresh_layout?.finishRefresh()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, HotTopicListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Each lifecycle override marks a begin before its super call and an end after it.
        NBSAppInstrumentation.activityRestartBeginIns(HotTopicListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotTopicListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotTopicListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotTopicListActivity::class.java.name)
        super.onStop()
    }

    companion object {
        private const val TAG = "HotTopicListActivity"
    }
}
