/*
 * A home screen with four research-report sections: daily meeting, latest, arbitrage space and
 * emotion. Each section has a RecyclerView, a title label and a "more" label. Both labels open the
 * full list activity with an index from 0 to 3, and a tapped row opens that report in a web view.
 * setContentView must run before initView, because initView looks up views. initView assigns every
 * adapter before it asks the presenter to load, and the presenter then hands each section's data
 * back through the matching show callback. Lifecycle overrides wrap the superclass calls in
 * performance-monitoring markers.
 */
package com.soltetec.newstar.module.report

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.report.home.adapter.NuggetHomeEmotionAdapter
import com.soltetec.newstar.module.report.home.adapter.NuggetHomeMorningAdapter
import com.soltetec.newstar.module.report.home.adapter.NuggetHomeNewestAdapter
import com.soltetec.newstar.module.report.home.adapter.NuggetHomeSpaceAdapter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * 研报掘金
 * 最新
 * 套利空间
 * 情感
 * 每日晨会
 */
@NBSInstrumented
class ResearchNuggetHomeActivity :
    NBBaseActivity<ResearchReportNuggetPresenter>(),
    ResearchReportNuggetView {
    /**
     * Maps view ids to views. It stays null until the first findCachedView call creates it.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Indexes passed to the list activity across the four open methods: 0 is daily meeting, 1 is
     * latest, 2 is arbitrage space, 3 is emotion.
     */
    private fun openLatestReportList() {
        trackElementClick("enter_zuixinyanbao_list")
        startActivity(ResearchReportNuggetActivity.newIntent(this, 1))
    }
    private fun openArbitrageSpaceList() {
        trackElementClick("enter_taolikongjian_list")
        startActivity(ResearchReportNuggetActivity.newIntent(this, 2))
    }

    /**
     * 初始化View
     */
    private fun initView() {
        (findCachedView(R.id.tv_morning) as TextView).setOnClickListener(object : View.OnClickListener {
            // All eight listeners below share this shape. The action runs between the monitoring
            // enter and exit markers, and the auto-track call comes last. Each title label and its
            // "more" label route to the same open method.
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openMorningList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        (findCachedView(R.id.tv_morning_more) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openMorningList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        (findCachedView(R.id.tv_newest) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openLatestReportList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        (findCachedView(R.id.tv_newest_more) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openLatestReportList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        (findCachedView(R.id.tv_space) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openArbitrageSpaceList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        (findCachedView(R.id.tv_space_more) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openArbitrageSpaceList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        (findCachedView(R.id.tv_emotion) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openEmotionList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        (findCachedView(R.id.tv_emotion_more) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openEmotionList()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        // The morning section scrolls horizontally and, unlike the other three, gets no divider.
        morningAdapter =
            NuggetHomeMorningAdapter()
        morningAdapter.apply {
            (findCachedView(R.id.rv_morning) as RecyclerView).let {
                it.layoutManager =
                    LinearLayoutManager(this@ResearchNuggetHomeActivity, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = this
            }
            // The clicked element is cast to ResearchReportNuggetInfo. Any other type in the
            // adapter data would throw ClassCastException.
            setOnItemClickListener { adapter, _, position ->
                val info = adapter.data[position] as ResearchReportNuggetInfo
                openReportDetailFromTab(info, "每日晨会_主页")
            }
        }

        // One divider instance, drawn with the list_divider drawable, is shared by the three
        // vertical lists.
        val spaceDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(resources.getDrawable(R.drawable.list_divider))
        }

        newestAdapter =
            NuggetHomeNewestAdapter()
        newestAdapter.apply {
            (findCachedView(R.id.rv_newest) as RecyclerView).let {
                it.layoutManager =
                    LinearLayoutManager(this@ResearchNuggetHomeActivity)
                it.adapter = this
                it.addItemDecoration(spaceDivider)
            }

            setOnItemClickListener { adapter, _, position ->
                val info = adapter.data[position] as ResearchReportNuggetInfo
                // This source label is the same one the latest-report list fragment sends. The
                // other home sections send "_主页" labels.
                openReportDetailFromTab(info, "最新研报_列表页")
            }
        }
        spaceAdapter =
            NuggetHomeSpaceAdapter()
        spaceAdapter.apply {
            (findCachedView(R.id.rv_space) as RecyclerView).let {
                it.layoutManager =
                    LinearLayoutManager(this@ResearchNuggetHomeActivity)
                it.adapter = this
                it.addItemDecoration(spaceDivider)
            }

            setOnItemClickListener { adapter, _, position ->
                val info = adapter.data[position] as ResearchReportNuggetInfo
                openReportDetailFromTab(info, "套利空间_主页")
            }
        }
        emotionAdapter =
            NuggetHomeEmotionAdapter()
        emotionAdapter.apply {
            (findCachedView(R.id.rv_emotion) as RecyclerView).let {
                it.layoutManager =
                    LinearLayoutManager(this@ResearchNuggetHomeActivity)
                it.adapter = this
                it.addItemDecoration(spaceDivider)
            }

            setOnItemClickListener { adapter, _, position ->
                val info = adapter.data[position] as ResearchReportNuggetInfo
                openReportDetailFromTab(info, "研报情感_主页")
            }
        }

        // Loading starts only after all four lateinit adapters are set. If a show callback ran
        // earlier, it would throw UninitializedPropertyAccessException.
        presenter.loadData()
    }

    /**
     * Sends a NativeAppClick event with only the element content and no source parameter. The four
     * open-list methods use it.
     */
    private fun trackElementClick(sensorsElementContent: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(sensorsElementContent)
            .track()
    }

    /**
     * The analytics source is the section label the caller passes in. info.id fills both id
     * arguments, and an empty Stock is used, so no organization name is sent.
     */
    private fun openReportDetailFromTab(info: ResearchReportNuggetInfo, tab: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_yanbao_abstract_page")
            .withParam("enter_source", tab)
            .track()
        this.startActivity(
            WebViewIntentHelper.researchReportIntent(this, info.title, info.id,
                "yanbaojuejin", info.id, info.name, Stock())
        )
    }

    private fun openEmotionList() {
        trackElementClick("enter_yanbaoqinggan_list")
        startActivity(ResearchReportNuggetActivity.newIntent(this, 3))
    }

    private fun openMorningList() {
        trackElementClick("enter_meirvchenhui_list")
        startActivity(ResearchReportNuggetActivity.newIntent(this, 0))
    }

    /**
     * The brand color comes from the theme's white color.
     */
    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    /**
     * setNewData replaces the whole list, so each call shows only the latest result.
     */
    override fun showLatestReports(data: List<ResearchReportNuggetInfo>) {
        newestAdapter.setNewData(data)
    }

    override fun showDailyMeetings(data: List<ResearchReportNuggetInfo>) {
        morningAdapter.setNewData(data)
    }

    override fun showArbitrageSpace(data: List<ResearchReportNuggetInfo>) {
        spaceAdapter.setNewData(data)
    }

    override fun createPresenter(): ResearchReportNuggetPresenter {
        return ResearchReportNuggetPresenter(this)
    }

    /**
     * All four are assigned in initView. The show callbacks rely on that having happened.
     */
    private lateinit var morningAdapter: NuggetHomeMorningAdapter
    private lateinit var newestAdapter: NuggetHomeNewestAdapter
    private lateinit var spaceAdapter: NuggetHomeSpaceAdapter
    private lateinit var emotionAdapter: NuggetHomeEmotionAdapter

    /**
     * Order matters here. setContentView must come before initView, because before it findViewById
     * returns null and the "as TextView" casts in initView would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ResearchNuggetHomeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_research_nugget_home)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Emotion data, like the other sections, replaces the adapter contents wholesale.
     */
    override fun showEmotionReports(data: List<ResearchReportNuggetInfo>) {
        emotionAdapter.setNewData(data)
    }

    /**
     * Looks up a view once and serves it from the cache afterwards. For example, the first call
     * for R.id.rv_morning runs findViewById and stores the result, and later calls return it
     * straight from the map. A null result is stored too, but null fails the check, so that id is
     * searched again on the next call.
     */
    fun findCachedView(id: Int): View? {
        val cache = cachedViews ?: HashMap<Int, View?>().also { cachedViews = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    /**
     * The companion object is empty.
     */
    companion object {}

    /**
     * Reports the key press to the monitor, then leaves handling to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Restart, resume and start each bracket the superclass call with monitor markers.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }
    /**
     * Stop reports the activity as stopped before calling super and records no end marker.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
