/*
 * Shows a list of warning stocks fetched from a remote API, alongside a fixed list of two video
 * courses. onCreate builds both lists and the click handlers, and every onResume refetches the
 * stocks using two integer parameters read from KvStore. Each result, or an error, goes through
 * setStockData, which replaces stockList, switches the list, empty view, title and "view more"
 * visibility, and hands only the first previewCount rows to the adapter. The subscription field
 * holds the running request, so a new fetch or onDestroy disposes it first. Tapping a row whose
 * market is SH or SZ either toggles its optional status or opens its quote detail.
 */
package com.soltetec.newstar.module.quotation.optional.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorneza.data.Stock
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.applyScheduler
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.index.ambition.warning.adapter.AmbitionIndexPracticeTeachAdapter
import com.soltetec.newstar.module.quote.index.ambition.warning.adapter.AmbitionIndexWarningStockAdapter
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.lifecycle.unSub
import com.sina.ggt.httpprovider.quote.ambition.CourseIntroduceData
import com.sina.ggt.httpprovider.quote.ambition.CoursePartBean
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionCourse
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStockResult
import com.sina.ggt.sensorsdata.track
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_ambition_index_warning.*

@NBSInstrumented
class AmbitionIndexWarningActivity : NBBaseActivity<NBPresenter<*, *>>() {
    // Created in initStockList; until then the safe calls in setStockData and the click handler do
    // nothing.
    private var stockAdapter: AmbitionIndexWarningStockAdapter? = null
    private var subscription: Disposable? = null
    // Cap on rows shown on this screen; more results than this reveal rl_view_more. For example,
    // 12 results show 5 rows plus "view more", while exactly 5 results show 5 rows and no "view
    // more".
    private val previewCount = 5
    // Both paging values are fixed, so every fetch asks for the first page of 20 and never loads
    // further pages here.
    private val pageIndex = 1
    private val pageSize = 20

    // Holds the full last result, not just the rows in the adapter, so updateViewVisibility can
    // compare its size with previewCount.
    private var stockList = ArrayList<IndexAmbitionWarningStock>()

    // Clears before adding so that refetching on each resume replaces the rows instead of
    // appending duplicates. Visibility is computed from the full list before the adapter gets its
    // shortened copy.
    private fun setStockData(indexAmbitionWarningStockList: List<IndexAmbitionWarningStock>) {
        stockList.clear()
        stockList.addAll(indexAmbitionWarningStockList)
        updateViewVisibility()
        // take returns a new list of at most previewCount items; with 3 results all 3 are shown.
        stockAdapter?.setNewData(stockList.take(previewCount))
    }

    private fun initStockList() {
        stockAdapter = AmbitionIndexWarningStockAdapter()
        recycler_view_index_warning_stock.layoutManager = LinearLayoutManager(this)
        recycler_view_index_warning_stock.isNestedScrollingEnabled = false
        recycler_view_index_warning_stock.adapter = stockAdapter
        // Only rows with a non-empty market equal to SH or SZ, ignoring case, react to clicks;
        // taps on any other row are ignored. The row is first converted to a Stock so the optional
        // manager and detail screen can use it.
        stockAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val stock = adapter.getItem(position) as IndexAmbitionWarningStock
            if (StringUtils.isNotEmpty(stock.market) && arrayOf("SH", "SZ").contains(stock.market?.toUpperCase())) {
                val convertToStock = Stock()
                convertToStock.name = stock.stockName
                convertToStock.market = stock.market
                convertToStock.symbol = stock.stockCode
                // Any market other than "sh", ignoring case, maps to "SZA"; after the check above
                // that can only be SZ. The non-null assertion relies on the same check.
                convertToStock.exchange = if ("sh".equals(
                        stock.market!!,
                        true
                    )
                ) "SHA" else "SZA"
                when (view.id) {
                    // Toggles the stock in or out of the optional list, then redraws every row so
                    // the optional indicator matches the new state.
                    com.soltetec.uranus.R.id.rl_optional -> {
                        if (OptionalStockManager.isOptional(convertToStock)) {
                            OptionalStockManager.removeStock(convertToStock)
                        } else {
                            OptionalStockManager.addStockIfAllowed(
                                convertToStock,
                                "other",
                                StockConverter.getStockKey(convertToStock)
                            )
                        }
                        stockAdapter?.notifyDataSetChanged()
                    }
                    // Opens the quote detail for the converted stock, passing "zlnx" as the source
                    // argument.
                    com.soltetec.uranus.R.id.rl_stock_name -> {
                        startActivity(
                            QuotationDetailActivity.createParcelableIntent(
                                this,
                                convertToStock,
                                "zlnx"
                            )
                        )
                    }
                }
            }
        }
    }

    // Safe calls are used on these views, unlike the direct accesses elsewhere.
    private fun initClickListeners() {
        rl_view_more?.setOnClickListener {
            AmbitionIndexStockMoreActivity.launch(this)
        }
        iv_back?.setOnClickListener {
            finish()
        }
    }

    // The course list is hard-coded: two courses, each with three parts holding a title and a
    // video URL; nothing is fetched.
    private fun initPracticeCourses() {
        val adapter = AmbitionIndexPracticeTeachAdapter()
        recycler_view_practice_tech.layoutManager = LinearLayoutManager(this)
        recycler_view_practice_tech.isNestedScrollingEnabled = false
        recycler_view_practice_tech.adapter = adapter
        val list = ArrayList<IndexAmbitionCourse>()
        val nxylCourse = IndexAmbitionCourse(
            CourseIntroduceData("", "N型原理说明", "讲师：王晓林", "共3节"), CoursePartBean(
                "【第一节】有效一波上涨定义",
                "http://webcast.example/webcast/site/vod/play-fc41aed125954a9ca15a1da67a5a881b"
            ), CoursePartBean(
                "【第二节】筛选二波潜力个股",
                "http://webcast.example/webcast/site/vod/play-d62ce0c7d2624d83a17d9668b4567306"
            ), CoursePartBean(
                "【第三节】把握二波启动点",
                "http://webcast.example/webcast/site/vod/play-f39f677a6f5b49da9b3aedfd4a4fdd83"
            )
        )
        val nxsyCourse = IndexAmbitionCourse(
            CourseIntroduceData("", "N型使用说明", "讲师：王晓林", "共3节"),
            CoursePartBean(
                "【第一节】志量N型筛股原理",
                "http://webcast.example/webcast/site/vod/play-1649f769e29a4bf580c177c42d9c8c80"
            ),
            CoursePartBean(
                "【第二节】如何精选预警标的",
                "http://webcast.example/webcast/site/vod/play-e6ad98c17cc4480b949dacdf1675929f"
            ),
            CoursePartBean(
                "【第三节】如何操作预警标的",
                "http://webcast.example/webcast/site/vod/play-66f74caad6fd4ffdb96d56f5542424e0"
            )
        )
        list.add(nxylCourse)
        list.add(nxsyCourse)
        adapter.setNewData(list)
        // The lambda parameter named adapter shadows the local adapter. Each part view tracks an
        // event and then navigates to that part's video URL and title, with empty strings for the
        // last two arguments. Position 0 is tracked as "nxyl_N" and any other position as
        // "nxsy_N"; for example, tapping the second part of the second course sends "nxsy_2".
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val course = adapter.getItem(position) as IndexAmbitionCourse
            if (view.id == R.id.tv_part_first) {
                track("watch_zlnx_edu", "source" to if (position == 0) "nxyl_1" else "nxsy_1")
                NavigationHelper.navigateWithSourceAndExtra(
                    this,
                    course.partFirst?.videoUrl,
                    course.partFirst?.title,
                    "",
                    ""
                )
            } else if (view.id == R.id.tv_part_second) {
                track("watch_zlnx_edu", "source" to if (position == 0) "nxyl_2" else "nxsy_2")
                NavigationHelper.navigateWithSourceAndExtra(
                    this,
                    course.partSecond?.videoUrl,
                    course.partSecond?.title,
                    "",
                    ""
                )
            } else if (view.id == R.id.tv_part_third) {
                track("watch_zlnx_edu", "source" to if (position == 0) "nxyl_3" else "nxsy_3")
                NavigationHelper.navigateWithSourceAndExtra(
                    this,
                    course.partThird?.videoUrl,
                    course.partThird?.title,
                    "",
                    ""
                )
            }
        }
    }

    // Must run after setContentView, because the synthetic view properties used by both init
    // methods need the inflated layout.
    private fun initPageData() {
        initPracticeCourses()
        initStockList()
    }

    // Disposes any earlier request first, so only the latest response can reach setStockData. This
    // is called on every resume.
    private fun fetchWarningStocks() {
        subscription?.unSub()
        // 从本地存储读取志量N型的两个参数，默认分别为1和3
        val keyOne = KvStore.getIntOrDefault(
            "com.nortevio.silve",
            "chart_index_key_ambition_parameter_one",
            1
        )
        val keyTwo = KvStore.getIntOrDefault(
            "com.nortevio.silve",
            "chart_index_key_ambition_parameter_two",
            3
        )
        // Disposal is also bound to ON_DESTROY through AutoDispose, so a response arriving after
        // destruction is not delivered to the views.
        subscription =
            HttpApiFactory.getBaseEduApi().fetchIndexAmbitionStockWarning(keyOne, keyTwo, pageIndex, pageSize)
                .applyScheduler()
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribeWith(object :
                    ResultSubscriber<IndexAmbitionWarningStockResult<List<IndexAmbitionWarningStock>>>() {
                    // A null data field is treated as an empty result, which shows the empty view.
                    override fun onNext(t: IndexAmbitionWarningStockResult<List<IndexAmbitionWarningStock>>) {
                        setStockData(t.data ?: ArrayList())
                    }

                    // After the base subscriber's error handling, the list is cleared so the empty
                    // view replaces any rows from an earlier fetch.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        setStockData(ArrayList())
                    }
                })
    }

    // The list and empty view are mutually exclusive. The title follows the list, and "view more"
    // appears only when there are more results than previewCount.
    private fun updateViewVisibility() {
        recycler_view_index_warning_stock.isVisible = stockList.isNotEmpty()
        rl_index_ambition_stock_empty.isVisible = stockList.isEmpty()
        ll_ambition_title.isVisible = stockList.isNotEmpty()
        rl_view_more.isVisible = stockList.size > previewCount
    }

    // The layout must be set before initPageData. No stock fetch happens here, because onResume,
    // which follows onCreate, performs it.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AmbitionIndexWarningActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ambition_index_warning)
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
        StatusBarHelper.setLegacyStatusBarDarkMode(true, false, this)
        initPageData()
        initClickListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {
        /**
         * A context that is not an Activity has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
         * added before starting the screen.
         */
        fun launch(context: Context) {
            val intent = Intent(context, AmbitionIndexWarningActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // Disposes the running request, in addition to the AutoDispose binding.
    override fun onDestroy() {
        super.onDestroy()
        subscription?.unSub()
    }

    // Refetching on every resume refreshes the stock list when the user returns from the detail or
    // "more" screens.
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AmbitionIndexWarningActivity::class.java.name)
        super.onResume()
        fetchWarningStocks()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    // This and the remaining lifecycle overrides only report the event to the NBS instrumentation
    // around the superclass call and add no screen logic.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,AmbitionIndexWarningActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AmbitionIndexWarningActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AmbitionIndexWarningActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AmbitionIndexWarningActivity::class.java.name)
        super.onStop()
    }
}
