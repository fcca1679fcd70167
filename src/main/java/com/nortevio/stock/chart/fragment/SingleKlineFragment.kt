/*
 * Hosts one K-line chart for the instrument passed in the CategoryInfo argument. CategoryChart
 * loads quote lists and reports back through the data and quote callbacks. applyQueryResult turns
 * each result into a visible window via the ChartTouchHandler and hands the list to
 * ChartDataBuilder, which KlineChartView draws. onViewCreated must build the loader, adapter and
 * controller before bindChartView runs. Listeners and the socket subscription are attached in
 * onResume and dropped in onPause, and scroll callbacks ask for history when the window nears the
 * start.
 */
package com.nortevio.stock.chart.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.QuoteUpdateCallback
import com.nortevio.stock.chart.interaction.ChartHelper
import com.nortevio.stock.chart.interaction.ChartLifecycleListener
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.IndexLabel
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.util.QuoteDataUtil
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.OnIndexLabelsChangeListener
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 单k线图
 */
@NBSInstrumented
open class SingleKlineFragment : Fragment(), ChartView2, QuoteUpdateCallback, ChartTouchHandler.ScrollListener,
    PopupListener, ChartLifecycleListener {
    // 品种信息
    private var categoryInfo: CategoryInfo? = null
    // 数据
    private var klineDataLoader: CategoryChart? = null
    // K线数据适配器
    private var klineAdapter: ChartDataBuilder? = null

    // 控制K线的加载
    private var indexController: ChartTouchHandler? = null

    // 订阅行情
    private var quoteSubscription: SubscriberRegistry? = null
    /**
     * Stays null until bindChartView runs on the UI thread, so chart calls made before then are
     * skipped.
     */
    private var klineChartView: KlineChartView<ChartDataBuilder>? = null
    /**
     * Current line type. Data callbacks for any other line type are ignored.
     */
    private var lineType: LineType = LineType.k1d
    // 数据来源
    private val dataSourceTag: String = "EMPTY"
    /**
     * Requested adjustment type. It is read through getEffectiveFqType, not directly.
     */
    private var fqType: FQType = FQType.QFQ
    private var quoteData: QuoteData? = null

    /**
     * Falls back to QFQ when the current line type does not support adjustment for this category
     * id. Loads and getQuoteList both use this value, so they look up the same key.
     */
    private fun getEffectiveFqType(): FQType = if (supportsFqType(lineType)) fqType else FQType.QFQ

    private fun supportsFqType(lineType: LineType): Boolean {
        return QuoteDataUtil.isSupportedType(lineType, categoryInfo?.id)
    }

    /**
     * Pulls the cached list for the current line and adjustment type, moves the controller window,
     * then pushes the data into the adapter. It returns quietly when either the list or the
     * controller is missing.
     */
    open fun applyQueryResult(queryType: QueryType) {
        val datas = klineDataLoader?.getQuoteList(lineType, getEffectiveFqType())
        val controller = indexController
        if (datas == null || controller == null) {
            return
        }
        onDataLoaded(datas)
        val datasSize: Int = datas.size
        // A controller with count 0 has no window yet, so any result, even FUTURE or HISTORY, is
        // handled as a fresh NORMAL load.
        val tempQueryType = if (controller.count == 0) QueryType.NORMAL else queryType
        when (tempQueryType) {
            QueryType.NORMAL -> {
                // A fresh load caps the adapter at the visible count and resets the window over
                // the full list size.
                klineAdapter?.setMaxCount(controller.visibleCount)
                controller.reset(datasSize) //重置范围
            }
            // FUTURE only records the new size and leaves the window where it is.
            QueryType.FUTURE -> {
                controller.count = datasSize
            }
            // HISTORY passes the new size to onCountChanged and leaves the window change to the
            // controller.
            QueryType.HISTORY -> {
                controller.onCountChanged(datasSize)
            }
            else -> {
            }
        }
        // The range is applied for every query type, including those that skip the branch above.
        klineAdapter?.setRange(controller.startIndex, controller.endIndex)
        //更新数据
        if (tempQueryType == QueryType.FUTURE) {
            klineAdapter?.updateData(datas, categoryInfo, lineType, dataSourceTag, getEffectiveFqType())
        } else {
            klineAdapter?.setQuoteData(datas, categoryInfo, lineType, dataSourceTag, getEffectiveFqType())
        }
    }

    private fun initIndexController() {
        indexController = IndexOffsetController().apply {
            setScrollCallback(this@SingleKlineFragment)
            setAutoHide(false)
            setScaleEnabled(true)
            setDataListener(this@SingleKlineFragment)
            setScrollListener(this@SingleKlineFragment)
            //可见数量按屏幕宽度(dp)/7 计算
            setVisibleCount((resources.displayMetrics.widthPixels / resources.displayMetrics.density / 7).toInt())
        }
    }

    /**
     * Needs an attached activity. Without one the adapter stays null and every later klineAdapter
     * call is skipped.
     */
    private fun initKlineAdapter() {
        activity?.let { ctx ->
            klineAdapter = ChartDataBuilder(ctx).apply {
                setLineEnabled(false)
            }
        }
    }

    /**
     * 数据加载后回调，子类可重写
     */
    open fun onDataLoaded(datas: List<QuoteData>?) {
    }

    private fun postRefreshChart() {
        // Posted to the UI thread rather than called directly, and it runs only while an activity
        // is attached.
        activity?.runOnUiThread { bindChartView() }
    }

    private fun initKlineDataLoader() {
        // Registers this fragment as data and quote listener, sets the line type and pauses quote
        // push. onDestroy resumes the push and stops the data source.
        klineDataLoader = CategoryChart.getInstance(categoryInfo).apply {
            addDataListener(this@SingleKlineFragment)
            addQuoteListener(this@SingleKlineFragment)
            //设置参数
            setLineType(this@SingleKlineFragment.lineType)
            pauseQuotePush()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        //参数
        arguments?.let {
            // Read before any loader is built, since initKlineDataLoader and every data filter
            // depend on categoryInfo.
            categoryInfo = it.getParcelable("CategoryInfo")
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.nortevio.stock.chart.fragment.SingleKlineFragment", container)
        val view = inflater.inflate(R.layout.fragment_single_kline_chart, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.nortevio.stock.chart.fragment.SingleKlineFragment")
        return view
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters below: bindChartView reads the adapter and the controller, so both are
        // created before it is posted.
        super.onViewCreated(view, savedInstanceState)
        //数据加载器
        initKlineDataLoader()
        //K线数据适配器
        initKlineAdapter()
        //索引变化维护器
        initIndexController()
        //在 UI 线程绑定图表控件
        postRefreshChart()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        klineDataLoader?.let {
            it.resumeQuotePush()
            it.stopDataSource()
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this.isVisible)
        super.onPause()
        // Ends the socket subscription and detaches both listeners so no callbacks reach a paused
        // fragment. It then calls requestRefresh on the loader.
        quoteSubscription?.finishAll()
        klineDataLoader?.let {
            it.removeDataListener(this)
            it.removeQuoteListener(this)
            it.requestRefresh()
        }
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.nortevio.stock.chart.fragment.SingleKlineFragment")
        super.onResume()
        // 订阅推送
        quoteSubscription?.finishAll()
        quoteSubscription = QuoteSocketHelper.subscribeStock(categoryInfo?.stock)

        // 添加数据监听
        klineDataLoader?.let {
            it.addDataListener(this)
            it.addQuoteListener(this)

            // Each resume reloads NORMAL data, which comes back through onDataLoaded into
            // applyQueryResult.
            it.loadData(this.lineType, QueryType.NORMAL, getEffectiveFqType()) //加载数据
            //设置不需要实时行情
            it.setRealtimeEnabled(false)
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.nortevio.stock.chart.fragment.SingleKlineFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.nortevio.stock.chart.fragment.SingleKlineFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.nortevio.stock.chart.fragment.SingleKlineFragment")
    }

    /**
     *  K线图的加载
     */
    protected fun getIndexController(): ChartTouchHandler? {
        return indexController
    }

    /**
     * K线数据适配器
     */
    protected fun getKlineAdapter(): ChartDataBuilder? {
        return klineAdapter
    }

    /**
     * K线成员图控件
     */
    protected fun getKlineChartView(): KlineChartView<ChartDataBuilder>? {
        return klineChartView
    }

    /**
     * 滑动取消
     */
    override fun onCancel() {
        klineChartView?.o()
    }

    override fun onRefresh() {
        klineChartView?.r()
    }

    override fun onFinish(isGestureStart: Boolean) {
        klineChartView?.r()
    }

    /**
     * Always reports false.
     */
    override fun isActive(): Boolean = false

    override fun onChartAttached(chart: com.github.mikephil.charting.charts.BarLineChartBase<out com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out com.github.mikephil.charting.data.Entry>>>?) {
        // Attach and detach are both handed to ChartHelper together with this fragment.
        ChartHelper.bindChart(this, chart)
    }

    override fun onChartDetached(chart: com.github.mikephil.charting.charts.BarLineChartBase<out com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out com.github.mikephil.charting.data.Entry>>>?) {
        ChartHelper.unbindChart(this, chart)
    }

    override fun onReset() {
        klineChartView?.o()
    }

    /**
     * 需要加载历史数据
     */
    override fun onNearStart() {
        // History is requested only for day-type lines of category type 0, and only when isLoaded
        // reports false for the current line and adjustment type.
        if (QuoteDataUtil.isDayType(lineType) && categoryInfo?.type == 0) {
            val isLoading = klineDataLoader?.isLoaded(lineType, getEffectiveFqType())!!
            if (!isLoading) {
                klineDataLoader?.loadData(lineType, QueryType.HISTORY, getEffectiveFqType()) //加载历史数据
            }
        }
    }

    override fun onReachEnd() {

    }

    /**
     * 更新线类型
     */
    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
        // Reloads only when the requested line and adjustment match the current ones. This method
        // never switches lineType.
        if (lineType == this.lineType && fqType == getEffectiveFqType()) {
            klineDataLoader?.loadData(this.lineType, QueryType.NORMAL, fqType)
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * 更新数据
     */
    override fun onDataLoaded(
        datas: List<QuoteData>?,
        categoryId: String?,
        lineType: LineType?,
        queryType: QueryType?,
        fqType: FQType?
    ) {
        // Drops results that are null or that belong to another category or line type. The
        // adjustment type is not compared.
        if (datas == null || (categoryId != categoryInfo?.id) || this.lineType != lineType) {
            return //数据为空  或者  品种ID不对  或者  当前品种切换为其他品种或 线的类型发生了更改
        }
        // An empty FUTURE result carries no new bars, so the chart is left as it is.
        if (queryType == QueryType.FUTURE && datas.isEmpty()) {
            return
        }
        applyQueryResult(queryType!!)
    }

    override fun onDataFailed(
        categoryId: String,
        lineType: LineType,
        queryType: QueryType,
        fqType: FQType
    ) {
    }

    /**
     * 更新 报价
     */
    override fun onQuoteUpdate(quoteData: QuoteData?) {
        // Stores the quote and hands it to the adapter as the previous quote. It then re-applies
        // the cached list as a FUTURE update, and for minute lines it also asks the loader for a
        // FUTURE load.
        this.quoteData = quoteData

        klineAdapter?.setPreviousQuote(quoteData)

        applyQueryResult(QueryType.FUTURE)

        if (QuoteDataUtil.isMinuteType(this.lineType)) {
            klineDataLoader?.loadData(this.lineType, QueryType.FUTURE, getEffectiveFqType())
        }
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    class IndexOffsetController : ChartTouchHandler() {
        /**
         * Returns count minus one, so 51 gives 50.
         */
        override fun half(count: Int): Int = count - 1

    }

    companion object

    object IndexLabelFormatter : OnIndexLabelsChangeListener {
        override fun onIndexLabelsChanged(labels: MutableList<IndexLabel>?) {
            // Each label becomes a span in its own color followed by three spaces. A null or empty
            // list adds nothing.
            val spannableStringBuilder = SpannableStringBuilder()
            if (labels != null && labels.size > 0) {
                val size = labels.size
                for (index in 0 until size) {
                    val spanString = SpannableString(labels[index].text)
                    spanString.setSpan(
                        ForegroundColorSpan(labels[index].color),
                        0,
                        labels[index].text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.append(spanString)
                    spannableStringBuilder.append("   ")
                }
            }
        }
    }

    /**
     * Wires the chart view to the controller for gestures and to the adapter for data. If the
     * fragment has no view, the lookup yields null and every chart call is skipped.
     */
    private fun bindChartView() {
        // 行情图表
        klineChartView = view?.findViewById(R.id.kline_chart)
        klineChartView?.setOnChartGestureListener(indexController)
        klineChartView?.setTouchEnabled(true)
        klineChartView?.setXLabelVisible(true)
        klineAdapter?.let { adapter ->
            adapter.setCategoryInfo(categoryInfo)
            klineChartView?.setChartAdapter(adapter)
        }
        //绘制线标记
        klineChartView?.setDrawLineLabel(true)
        // IndexLabelFormatter is a stateless object, so the same instance serves every chart.
        klineChartView?.setOnDrawLabelListener(IndexLabelFormatter)
    }

}
