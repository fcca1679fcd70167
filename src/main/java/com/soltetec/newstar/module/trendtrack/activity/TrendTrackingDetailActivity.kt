/*
 * Shows one course's trend-tracking detail: an index fragment on top, a chart fragment, and a list
 * of operation records with sticky date headers, plus a second list used in landscape. initView
 * builds the fragments and lists, loadData asks the view model to refresh for courseNo, and
 * observeViewModel sends the view model's LiveData into the adapters, the state containers and the
 * header views. Taps on the chart come back through the AdjustListener callback onAdjustAction.
 * Depending on where the tap came from and the orientation, that callback either toggles a record
 * dialog or asks the view model for records of one trade date. The lifecycle overrides at the end
 * wrap the super calls with NBS instrumentation.
 */
package com.soltetec.newstar.module.trendtrack.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.nortevio.appframework.FragmentUtils
import com.nortevio.stock.chart.interaction.ChartAction
import com.nortevio.stock.chart.model.CategoryInfo
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getColorRes
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.ActivityTrendTrackingDetailBinding
import com.soltetec.newstar.module.adjust.AdjustListener
import com.soltetec.newstar.module.adjust.util.AdjustDisplayHelper
import com.soltetec.newstar.module.adjust.util.AdjustRecordHelper
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.course.analytics.CourseSensorsTracker
import com.soltetec.newstar.module.trendtrack.adapter.OperateRecordAdapter
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import com.soltetec.newstar.module.trendtrack.fragment.IndexSubFragment
import com.soltetec.newstar.module.trendtrack.fragment.InvestmentPositionKlineFragment
import com.soltetec.newstar.module.trendtrack.fragment.OperateRecordDialogFragment
import com.soltetec.newstar.module.trendtrack.viewmodel.OperateRecordViewModel
import com.soltetec.newstar.module.trendtrack.widget.TrendTrackLoadMoreView
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.decoration.StickyDecoration
import com.soltetec.newstar.support.widget.sticky.listener.ViewProvider

/**
 * 趋势跟踪详情
 */
@NBSInstrumented
class TrendTrackingDetailActivity : BaseMVVMActivity<OperateRecordViewModel, ActivityTrendTrackingDetailBinding>(), AdjustListener {

    /**
     * Stores courseNo under "key_course_no", which initView reads back; a null courseNo is allowed
     * and is passed unchanged to the view model and the chart fragment.
     */
    companion object {
        fun start(context: Context, courseNo: String?) {
            val intent = Intent()
            intent.putExtra("key_course_no", courseNo)
            intent.setClass(context, TrendTrackingDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Kept as fields so that initView reuses an existing instance instead of creating a new one;
     * onDestroy sets them to null.
     */
    private var indexFragment: IndexSubFragment? = null
    private var klineFragment: InvestmentPositionKlineFragment? = null
    /**
     * Created lazily in showRecordDialog and reused on later taps.
     */
    private var recordDialog: OperateRecordDialogFragment? = null

    private var courseNo: String? = null
    /**
     * mainAdapter backs the portrait record list and pages with load-more; secondaryAdapter backs
     * recordLandList and is filled only from timeRecordList.
     */
    private val mainAdapter by lazy {
        OperateRecordAdapter()
    }
    private val secondaryAdapter by lazy {
        OperateRecordAdapter(1)
    }

    override fun initView() {
        setStatusBarColor(getColorRes(R.color.white))
        // Read before the fragments are built, because the chart fragment and every view model
        // call take courseNo.
        courseNo = intent?.getStringExtra("key_course_no")
        if (indexFragment == null) {
            indexFragment = IndexSubFragment.newInstance()
        }
        FragmentUtils.showFragment(supportFragmentManager, R.id.fl_top_container, indexFragment)
        if (klineFragment == null) {
            // The chart's instrument is fixed here (market "sh", code "000300", exchange "SHA",
            // type 0) and does not depend on courseNo.
            klineFragment = InvestmentPositionKlineFragment.newInstance(CategoryInfo().apply {
                setMarketCode("sh", "000300")
                exchange = "SHA"
                type = 0
            }, courseNo).apply {
                // Routes the chart's adjust taps to onAdjustAction; onDestroy undoes it with
                // clearCallback.
                setCallback(this@TrendTrackingDetailActivity)
            }
        }
        FragmentUtils.showFragment(supportFragmentManager, com.soltetec.uranus.R.id.fl_chart_container, klineFragment)


        getViewBinding().smartRefresh?.setRefreshHeader(RefreshLottieHeader(this, ""))
        // Paging is driven by mainAdapter's own load-more listener, so the refresh layout only
        // handles pull-to-refresh.
        getViewBinding().smartRefresh?.setEnableLoadMore(false)
        // Reloads the chart and refreshes the records, then ends the refresh animation at once
        // rather than waiting for data. If the view model is null, finishRefresh is never called.
        getViewBinding().smartRefresh?.setOnRefreshListener { refreshLayout ->
            getViewModel()?.let {
                klineFragment?.loadData()
                it.refresh(courseNo)
                refreshLayout.finishRefresh()
            }
        }
        getViewBinding().titleBar?.setLeftIconAction {
            finish()
        }
        getViewBinding().recordList?.run {
            mainAdapter.run {
                setEnableLoadMore(true)
                // Each page goes through loadMore(courseNo); the recordList observer appends the
                // result because isRefreshing is then false.
                setOnLoadMoreListener({
                    getViewModel()?.loadMore(courseNo)
                }, getViewBinding().recordList)
                setLoadMoreView(TrendTrackLoadMoreView())
            }
            adapter = mainAdapter
        }
        // A sticky header's label is the item's date. Positions at or past data.size get an empty
        // label and no header view.
        getViewBinding().recordList?.run {
            addItemDecoration(
                StickyDecoration.StickyDecorationBuilder
                    .init(object : ViewProvider {
                        override fun getLabel(position: Int): String {
                            // Casting assumes every data entry is a RecordItem; any other type
                            // throws here.
                            return if (position < mainAdapter.data.size) {
                                (mainAdapter.data[position] as RecordItem).date
                            } else {
                                ""
                            }
                        }

                        @SuppressLint("InflateParams")
                        override fun getView(position: Int): View? {
                            if (position < mainAdapter.data.size) {
                                // A new header view is inflated on every call with no parent,
                                // hence the InflateParams suppression. It shows the date, the
                                // position as a percent with 0 decimals, and the drawable for
                                // tradeType.
                                val view = layoutInflater.inflate(R.layout.item_adjustment_record_title, null, false)
                                val tvDate = view.findViewById<TextView>(com.soltetec.uranus.R.id.tv_date)
                                tvDate.text = (mainAdapter.data[position] as RecordItem).date
                                val tvPosition = view.findViewById<TextView>(R.id.tv_position)
                                tvPosition.text =
                                    AdjustDisplayHelper.formatPercent((mainAdapter.data[position] as RecordItem).position.toDouble(), 0)
                                val ivAdjustTag = view.findViewById<ImageView>(R.id.iv_adjust_tag)
                                ivAdjustTag.setImageDrawable(
                                    AdjustDisplayHelper.getAdjustTagDrawable(
                                        this@TrendTrackingDetailActivity,
                                        (mainAdapter.data[position] as RecordItem).tradeType
                                    )
                                )
                                return view
                            }
                            return null
                        }
                    })
                    .setGroupBackground(ContextCompat.getColor(this@TrendTrackingDetailActivity, R.color.color_white))
                    .setGroupHeight(30.dp)
                    .build()
            )
        }
        getViewBinding().recordContent?.run {
            // Tapping the error view retries through loadData, which is a full refresh; tapping
            // the empty view does nothing.
            setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                override fun onErrorClick() {
                    loadData()
                }

                override fun onEmptyClick() {
                }

            })
        }
        getViewBinding().recordLandList?.run {
            adapter = secondaryAdapter
        }
        // Gives listLayout a fixed height equal to the scroll view's height, e.g. a 1200 px
        // scrollView yields a 1200 px listLayout. Layout passes that report 0 are skipped, and the
        // listener removes itself after the first non-zero height.
        getViewBinding().scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                val height = getViewBinding().scrollView!!.height
                if (height != 0) {
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                    getViewBinding().listLayout?.layoutParams = layoutParams
                    getViewBinding().scrollView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })
    }

    /**
     * Also serves as the retry action for the error view.
     */
    override fun loadData() {
        getViewModel()?.refresh(courseNo)
    }

    @SuppressLint("RestrictedApi", "SourceLockedOrientationActivity")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    finish()
                }
            }
            // 返回 true 表示 不执行activity 默认的事件监听
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Observers are registered only when the view model has a lifecycle owner; otherwise no list
     * or header ever updates.
     */
    override fun observeViewModel() {
        getViewModel()?.let {
            if (it.getLifecycleOwner() != null) {
                it.recordList.observe(it.getLifecycleOwner()!!, Observer { data ->
                    if (it.isRefreshing) {
                        mainAdapter.setNewData(data)
                    } else {
                        // The index of the last item before appending, e.g. 19 when 20 items were
                        // shown (or -1 when the list was empty), is passed to
                        // notifyItemChangedIfSameDate after the new page is added.
                        val startIndex = mainAdapter.data.size - 1
                        mainAdapter.addData(data)
                        mainAdapter.notifyItemChangedIfSameDate(startIndex)
                        mainAdapter.loadMoreComplete()
                    }
                })
                // NORMAL, LOADING, EMPTY and REFRESH_ERROR update both the portrait and landscape
                // containers. NOMORE and LOADMORE_ERROR touch only the portrait container and the
                // adapter's load-more state, and any other state is shown as an error.
                it.stateData.observe(it.getLifecycleOwner()!!, Observer { state ->
                    when (state) {
                        ListState.NORMAL -> {
                            getViewBinding().recordContent?.showContent()
                            getViewBinding().recordLandContent?.showContent()
                        }
                        ListState.LOADING -> {
                            getViewBinding().recordContent?.showProgress()
                            getViewBinding().recordLandContent?.showProgress()
                        }
                        ListState.EMPTY -> {
                            getViewBinding().recordContent?.showEmpty()
                            getViewBinding().recordLandContent?.showEmpty()
                            // The empty and error views are resized after layout so they fill only
                            // the space left below the other containers.
                            fitStateSize(getViewBinding().recordContent?.emptyView)
                        }
                        ListState.REFRESH_ERROR -> {
                            getViewBinding().recordContent?.showError()
                            getViewBinding().recordLandContent?.showError()
                            fitStateSize(getViewBinding().recordContent?.errorView)
                        }
                        ListState.NOMORE -> {
                            getViewBinding().recordContent?.showContent()
                            mainAdapter.loadMoreEnd()
                        }
                        ListState.LOADMORE_ERROR -> {
                            getViewBinding().recordContent?.showContent()
                            mainAdapter.loadMoreComplete()
                        }
                        else -> {
                            getViewBinding().recordContent?.showError()
                            getViewBinding().recordLandContent?.showError()
                            fitStateSize(getViewBinding().recordContent?.errorView)
                        }
                    }
                    // In landscape, the date and position headers are visible only while the state
                    // is NORMAL.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (state == ListState.NORMAL) {
                            getViewBinding().dateContainer?.visible()
                            getViewBinding().positionContainer?.visible()
                        } else {
                            getViewBinding().dateContainer?.gone()
                            getViewBinding().positionContainer?.gone()
                        }
                    }
                })
                // Each non-null list replaces the landscape list's data, and null emissions are
                // ignored.
                it.timeRecordList.observe(it.getLifecycleOwner()!!, Observer {
                    it?.run {
                        secondaryAdapter.setNewData(it)
                    }
                })
                // Fills the header with the formatted date, the trade-type tag and the position as
                // a whole-number percent.
                it.titleData.observe(it.getLifecycleOwner()!!, Observer {
                    getViewBinding().dateText?.text = TimeFormatter.formatDate(it.timestamp)
                    getViewBinding().adjustTagIcon?.setImageDrawable(
                        AdjustDisplayHelper.getAdjustTagDrawable(
                            this@TrendTrackingDetailActivity,
                            it.type
                        )
                    )
                    getViewBinding().positionText?.text = AdjustDisplayHelper.formatPercent(it.position.toDouble(), 0)
                })
            }
        }
    }


    /**
     * Maps the ChartAction stored under "key_investment_position_type" to a tracking label, with
     * "" for anything else. When from is 1, a portrait request toggles the dialog and any other
     * orientation loads records for the date; each path sends its own tracking event. When from is
     * 2, records are only loaded, with no tracking, and other values of from do nothing.
     */
    override fun onAdjustAction(bundle: Bundle, from: Int) {
        val action: String = when (bundle.getSerializable("key_investment_position_type")) {
            ChartAction.OPEN -> "create"
            ChartAction.ADJUST -> "change"
            ChartAction.INCREASE -> "plus"
            ChartAction.DECREASE -> "reduce"
            ChartAction.CLEAR -> "clear"
            else -> ""
        }
        if (from == 1) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                showRecordDialog(bundle)
                CourseSensorsTracker.onClickDszzTc(action)
            } else {
                loadByTradeDate(bundle)
                CourseSensorsTracker.onClickDszzHpTc(action)
            }
        } else if (from == 2) {
            loadByTradeDate(bundle)
        }
    }

    private fun showRecordDialog(bundle: Bundle) {
        // Prevents showing a fragment dialog on an activity that is finishing or already
        // destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        if (recordDialog == null) {
            recordDialog = OperateRecordDialogFragment.createInstance()
        }
        recordDialog?.run {
            // Acts as a toggle: if the dialog is already added, this tap removes it instead of
            // showing it again.
            if (isAdded) {
                supportFragmentManager.beginTransaction().remove(this).commit()
            } else {
                // Arguments are replaced only when the bundle carries a trade date, and a date
                // that fails to parse becomes timestamp 0L. Without a date, the arguments from the
                // previous show are kept.
                bundle.getString("key_trade_date")?.let {
                    val timestamp = AdjustRecordHelper.parseDate(it) ?: 0L
                    arguments = Bundle().apply {
                        putString("key_course_no", courseNo)
                        putLong("key_trade_timestamp", timestamp)
                    }
                }
                show(supportFragmentManager, OperateRecordDialogFragment::class.java.simpleName)
                // Called right after show, not when the dialog is dismissed.
                onDismissCallback()
            }
        }

    }

    /**
     * Unlike the dialog path, a trade date that fails to parse triggers no request at all.
     */
    private fun loadByTradeDate(bundle: Bundle) {
        getViewModel()?.run {
            bundle.getString("key_trade_date")?.let {
                val timestamp = AdjustRecordHelper.parseDate(it)
                if (timestamp != null) {
                    fetchRecordByTimestamp(courseNo, timestamp)
                }
            }
        }
    }

    /**
     * Runs in post so that the measured heights are available. The height is recordContent minus
     * topContainer, chartContainer and stickyContainer (0 if absent), e.g. 2000 - 400 - 800 - 100
     * = 700 px.
     */
    fun fitStateSize(emotionalView: View?) {
        getViewBinding().recordContent?.apply {
            post {
                var chartToalHeight = getViewBinding().recordContent!!.measuredHeight - getViewBinding().topContainer.measuredHeight -
                        getViewBinding().chartContainer.measuredHeight
                chartToalHeight = chartToalHeight - (getViewBinding().stickyContainer?.measuredHeight ?: 0)
                emotionalView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chartToalHeight)
            }
        }
    }

    /**
     * Releases the view model, detaches the chart callback and removes a dialog that is still
     * added, so nothing keeps a reference to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        getViewModel()?.release()
        indexFragment = null
        klineFragment?.clearCallback()
        klineFragment = null
        recordDialog?.run {
            if (isAdded) {
                supportFragmentManager.beginTransaction().remove(this).commit()
            }
        }
        recordDialog = null
    }

    /**
     * A window feature must be requested before the content is set, so landscape gets no title bar
     * and full screen here. Portrait clears the full-screen flag.
     */
    override fun setContentView(view: View?) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.setContentView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the whole creation, including initView, is
        // timed.
        NBSTraceEngine.startTracing(TrendTrackingDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Each lifecycle override reports to NBS around the super call without changing its
        // behaviour.
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
