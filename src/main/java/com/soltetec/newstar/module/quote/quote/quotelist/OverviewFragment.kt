/*
 * Shows the market overview: an 11-bucket bar chart of how many stocks fall in each price-change
 * range, plus a rise/fall/flat proportion bar with rise and fall counts. onViewCreated draws an
 * all-zero state first. requestOverview replaces it with server data, cancelling any earlier
 * request so only the latest response is drawn. A ShowFlagEvent calls requestOverview again, but
 * only while the fragment is registered through registerEventBus. onUnbinded cancels the pending
 * request.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.newstar.base.utils.AppContextHolder
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.LimitUpXAxisRenderer
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.OverviewDistribution
import com.sina.ggt.httpprovider.data.Result
import com.belromex.android.widget.GeneralNumberTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Description: 沪深A股-总览
 */
class OverviewFragment : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var chartView: BarChart
    private lateinit var percentView: HorizontalPercentView
    private lateinit var riseView: TextView
    private lateinit var fallView: TextView

    //请求
    private var overviewSubscription: Subscription? = null

    private fun initViews() {
        // This must run after contentView exists, which is why it is called from onViewCreated.
        // The zero arrays give the chart and the bar a drawn state before the first response.
        chartView = contentView.findViewById(R.id.chart_view)
        percentView = contentView.findViewById(R.id.percent_view)
        riseView = contentView.findViewById(R.id.tv_rise_count)
        fallView = contentView.findViewById(R.id.tv_fall_count)
        //设置图表的角为圆角
        chartView.setDrawRound(true)
        // 初始化图表
        drawBarChart(arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))

        //初始化红绿盘的比例
        updateCounts(arrayOf(0, 0, 0))
    }

    /**
     * 取消请求
     */
    private fun unsubscribeIfActive(s: Subscription?) {
        // A null subscription or one already finished is left alone.
        if (s != null && !s.isUnsubscribed) {
            s.unsubscribe()
        }
    }

    /**
     * 绘制图表
     */
    private fun drawBarChart(integers: Array<Int>) {
        // There are three palettes for the same 11 buckets. colorHexs colors the bars: the first
        // five share one color, index 5 (flat) has its own, and the last five share another.
        // colorHexs1 colors the value labels and differs only at index 5.
        val colorHexs = arrayOf(
            "#FE2F32", "#FE2F32", "#FE2F32", "#FE2F32", "#FE2F32",
            "#989494",
            "#00A622", "#00A622", "#00A622", "#00A622", "#00A622"
        )
        val colorHexs1 = arrayOf(
            "#FE2F32", "#FE2F32", "#FE2F32", "#FE2F32", "#FE2F32",
            "#666666",
            "#00A622", "#00A622", "#00A622", "#00A622", "#00A622"
        )
        // colorHexs2 colors the x-axis labels. It gives separate colors only to index 0 (limit up)
        // and index 10 (limit down).
        val colorHexs2 = arrayOf(
            "#FE2F32", "#666666", "#666666", "#666666", "#666666",
            "#666666",
            "#666666", "#666666", "#666666", "#666666", "#00A622"
        )
        // The buckets run from limit up at index 0 to limit down at index 10, with flat at index
        // 5.
        val xLabels = arrayOf(
            "涨停", ">7%", "7~5%", "5~2%", "2~0%", "平",
            "0~2%", "2~5%", "5~7%", "7%<", "跌停"
        )
        val entries = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        // The index selects from colorHexs, so `integers` must have at most 11 entries. Bar i sits
        // at x = i.
        integers.forEachIndexed { index, it ->
            val entry = com.github.mikephil.charting.data.BarEntry(index.toFloat(), it.toFloat())
            entry.color = Color.parseColor(colorHexs[index])
            entries.add(entry)
        }

        val set = com.github.mikephil.charting.data.BarDataSet(entries, "")

        val data = com.github.mikephil.charting.data.BarData(set)
        data.setValueTextSize(9f)
        val colors1 = MutableList(11, { index ->
            return@MutableList Color.parseColor(colorHexs1[index])
        })
        data.setValueTextColors(colors1)
        // This formatter shows counts without decimals.
        data.setValueFormatter(IntegerValueFormatter())
        data.setValueTypeface(GeneralNumberTextView.getCachedTypeface(AppContextHolder.getContext()))

        data.barWidth = 0.7f
        val xAxis = chartView.xAxis
        xAxis.position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
        xAxis.c0(true)
        xAxis.a0(false)
        xAxis.b0(false)
        xAxis.z0(true)
        xAxis.f0(1f)
        // Because the bars sit at x = index, IndexAxisValueFormatter shows xLabels[i] under bar i.
        xAxis.valueFormatter = com.github.mikephil.charting.formatter.IndexAxisValueFormatter(xLabels)
        xAxis.l0(entries.size)

        xAxis.l(5f)
        xAxis.i(9f)
        xAxis.h(Color.parseColor("#272D41"))
        xAxis.typeface = GeneralNumberTextView.getCachedTypeface(AppContextHolder.getContext())

        val axisLeft = chartView.axisLeft
        axisLeft.Y(0f)
        axisLeft.a0(false)
        axisLeft.c0(false)
        axisLeft.b0(false)
        chartView.axisRight.a0(false)
        chartView.axisRight.c0(false)
        chartView.axisRight.b0(false)

        // The custom renderer receives the per-label colors from colorHexs2.
        chartView.setXAxisRenderer(LimitUpXAxisRenderer(
            chartView.viewPortHandler,
            chartView.xAxis,
            chartView.f(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT),
            MutableList(11, { index ->
                return@MutableList Color.parseColor(colorHexs2[index])
            })
        ))

        chartView.i0(chartView.context.dip(5).toFloat(), chartView.context.dip(20).toFloat(),
                chartView.context.dip(5f).toFloat(), chartView.context.dip(20).toFloat())
        chartView.description.isEnabled = false
        chartView.legend.isEnabled = false
        chartView.setScaleEnabled(false)
        chartView.k(500, com.github.mikephil.charting.animation.Easing.EasingOption.Linear)
        // The new data is set, then invalidate() redraws the chart.
        chartView.data = data
        chartView.invalidate()
    }

    /**
     * 修改计数
     */
    private fun updateCounts(integers: Array<Int>) {
        // Each value is divided by the largest of the three counts, not by their sum. For example,
        // [300, 150, 50] gives 1.0, 0.5 and about 0.167. Math.max(1, …) keeps an all-zero input
        // from dividing by zero, so [0, 0, 0] gives all zeros. At least three entries are needed,
        // in the order rise, fall, flat.
        val totalCount = Math.max(1, integers.max() ?: 1)
        val percentData = integers.map { it * 1f / totalCount }
        val levelPercent = HorizontalPercentView.LevelPercent()
        levelPercent.left = percentData[0]
        levelPercent.right = percentData[1]
        levelPercent.center = percentData[2]
        percentView.setLevelPercent(levelPercent)

        // Only the rise and fall counts are shown as text. The flat count appears only in the
        // proportion bar.
        riseView.text = integers[0].toString()
        fallView.text = integers[1].toString()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.soltetec.newstar.R.layout.delegate_quote_list_hs_overview, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews()
    }

    override fun onUnbinded() {
        // Cancelling before unbinding stops a late response from drawing into views that are no
        // longer bound.
        unsubscribeIfActive(overviewSubscription)
        super.onUnbinded()
    }

    /**
     * This runs on the main thread, because it redraws views through requestOverview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: ShowFlagEvent) {
        //刷新事件
        requestOverview()
    }

    /**
     * 总览
     */
    fun requestOverview() {
        // The previous request is cancelled first, so overlapping refreshes cannot draw out of
        // order.
        unsubscribeIfActive(overviewSubscription)
        overviewSubscription = HttpApiFactory.getQuoteListApi().run {
            getOverviewDistribution()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultSubscriber<Result<OverviewDistribution>>() {
                        override fun onNext(result: Result<OverviewDistribution>) {
                            // getList() is drawn directly, so it must stay within the 11 colors
                            // and labels.
                            drawBarChart(result.data.getList())

                            val counts = arrayOf(result.data.riseCount, result.data.fallCount, result.data.flatCount)
                            updateCounts(counts)
                        }
                    })
        }
    }

    /**
     * 取消注册广播
     */
    fun unregisterEventBus() {
        // The isRegistered checks here and in registerEventBus make repeated calls harmless.
        // EventBus rejects registering the same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 注册广播
     */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 按Float转Integer的字符串
     */
    private class IntegerValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: com.github.mikephil.charting.data.Entry?, index: Int, viewPortHandler: ViewPortHandler?): String {
            // toInt() truncates, so 3.9 shows as "3" and 12.0 as "12".
            return value.toInt().toString()
        }
    }
}
