/*
 * Hosts the history-income line chart inside a ViewDelegate for the given sid and type. loadData
 * asks PerformanceLoader for data and routes its three callbacks to show the chart, hide it, or
 * keep the last one. On success, setPerformanceData hands the same list to the marker view and to
 * updateChart. updateChart builds one styled LineData set and renders it through
 * doHistoryIncomeRender. initData wires the retry click, the marker, the right-axis renderer and
 * the ChartTouchHandler, whose PopupListener callbacks onCancel and onFinish this class
 * implements.
 */
package com.soltetec.newstar.module.multidimensional.view

import android.graphics.Color
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.github.mikephil.charting.b.f_2
import com.github.mikephil.charting.d.a.g_2
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.soltetec.aidiagnosis.util.doHistoryIncomeRender
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.aidiagnosis.widget.histogram.ColoredYAxisRenderer
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.HistoryIncomeNewLayoutBinding
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.data.multidimensional.Performance
import io.reactivex.disposables.Disposable

class HistoryIncomeFragment(
    fragment: Fragment,
    private val sid: String,
    private val type: Int
) : ViewDelegate<List<Performance>, HistoryIncomeNewLayoutBinding>(fragment), PopupListener {


    /**
     * True once a load has succeeded, and false again after an empty result. onError uses it to
     * choose between hiding the view and keeping the last chart on screen.
     */
    private var loading = false
    /**
     * The request in flight; loadData disposes it before starting another, and onDestroy disposes
     * it too.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Created on first use with this delegate as its PopupListener, so the handler's onCancel and
     * onFinish calls land here.
     */
    private val gestureListener by lazy {
        ChartTouchHandler().apply {
            setDataListener(this@HistoryIncomeFragment)
        }

    }

    private val markerView by lazy {
        HistoryIncomeMarkerView(context, R.layout.layout_history_income_marker)
    }

    /**
     * With showLoading false the refresh is silent, and the current content stays until a result
     * arrives.
     */
    private fun loadData(showLoading: Boolean = true) {
        //取消之前的请求
        requestDisposable?.dispose()


        if (showLoading) {
            viewBinding.root.showLoadingOverlay()
        }
        // On success the root is made visible before data is bound, and loading is set only after
        // setPerformanceData has run.
        requestDisposable = PerformanceLoader.loadPerformance(
            type, sid,
            onSuccess = {
                viewBinding.root.visible()
                setPerformanceData(it)
                loading = true
                viewBinding.root.showContent()
            },
            onEmpty = {
                loading = false
                viewBinding.root.gone()
            },
            onError = {
                if (!loading) {
                    // Reached when no load has succeeded yet, or the last result was empty, so
                    // there is no chart worth keeping.
                    viewBinding.root.gone()
                } else {
                    // An earlier chart exists, so it stays visible and only the loading overlay is
                    // dismissed.
                    viewBinding.root.showContent()
                }
            }
        )
    }


    private fun updateChart(dataList: List<Performance>?) {
        // Null or empty input leaves whatever chart is already drawn unchanged.
        if (dataList.isNullOrEmpty()) return

        // xData runs parallel to the entries: item i gives both label i and the point at x = i. A
        // missing tradingDay becomes an empty label.
        val xData = dataList.map { performance ->
            performance.tradingDay ?: ""
        }
        viewBinding.historyChart?.let {
            val lineData = buildLineData(dataList)
            it.doHistoryIncomeRender(lineData, xData)
        }
    }

    /**
     * 创建收益率数据集
     */
    private fun createDataSet(
        entries: List<Entry>,
        label: String,
        color: Int,
        highlightColor: Int
    ): LineDataSet {
        // Colour and highlight colour are set first; styleDataSet then applies the shared look.
        return LineDataSet(entries, label).apply {
            this.color = color
            this.setHighLightColor(highlightColor)
            styleDataSet(this)
        }
    }

    /**
     * 构建 LineData
     */
    private fun buildLineData(list: List<Performance>?): LineData {
        // Entries use the list index as x and rate() as y; a null list yields a data set with no
        // entries.
        val lineData = LineData()

        val values = arrayListOf<Entry>()
        list?.forEachIndexed { index, performance ->
            values.add(Entry(index.toFloat(), performance.rate()))
        }

        val gainRateEvent =
            createDataSet(
                values,
                "收益率：",
                Color.parseColor("#3280FF"),
                Color.parseColor("#C0C0C0"),
            )
        lineData.addDataSet(gainRateEvent)

        return lineData
    }

    /**
     * 设置折线图数据样式
     */
    private fun styleDataSet(dataSet: LineDataSet): LineDataSet {
        return dataSet.apply {
            highlightLineWidth = 1f
            lineWidth = 1f
            setDrawCircles(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawValues(false)
            setDrawFilled(true)
            // Filled with history_chart_bg down to the level MinFillLevelFormatter returns. No
            // circles or values are drawn, and the horizontal highlight line is hidden.
            fillDrawable = getDrawableCompat(context, R.drawable.history_chart_bg)
            fillFormatter = MinFillLevelFormatter
        }
    }

    /**
     * Returns the provider's yChartMin for any data set, so the fill reaches the chart's lowest y
     * value.
     */
    private object MinFillLevelFormatter : f_2 {
        override fun a(
            dataSet: com.github.mikephil.charting.d.b.f_2?,
            dataProvider: g_2
        ): Float {
            return dataProvider.yChartMin
        }
    }

    override fun createViewBinding(container: LayoutInflater) =
        HistoryIncomeNewLayoutBinding.inflate(container)


    override fun initData() {

        // Clicking the empty state does nothing; clicking the error state reloads with the loading
        // overlay shown.
        viewBinding.root.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {
            }

            override fun onErrorClick() {
                loadData()
            }
        })

        //初始化图表
        markerView.chartView = viewBinding.historyChart
        // markerView.chartView is set just above because the marker reads chartView when it
        // refreshes and positions itself.
        viewBinding.historyChart?.let {
            it.rendererRightYAxis = ColoredYAxisRenderer(
                context = context,
                chart = it
            )
            it.marker = markerView
            it.setOnChartGestureListener(gestureListener)
        }
    }


    override fun onVisible() {

    }

    override fun onInvisible() {
    }

    /**
     * Works as a pair with onFinish. This one stops parent views from intercepting touch events;
     * onFinish allows interception again and clears the chart highlight.
     */
    override fun onCancel() {
        viewBinding.root.requestDisallowInterceptTouchEvent(true)
    }

    override fun onFinish(hasChange: Boolean) {
        viewBinding.root.requestDisallowInterceptTouchEvent(false)
        viewBinding.historyChart.hideHighlight()
    }

    override fun initView() {

    }

    /**
     * Entry point for callers to refresh; with showLoading false the update happens without the
     * overlay.
     */
    fun reloadData(showLoading: Boolean) {
        loadData(showLoading)
    }


    /**
     * 设置绩效数据
     */
    fun setPerformanceData(totalIncomeDatas: List<Performance>?) {
        // The marker gets the same list as the chart, so a highlighted x value indexes the
        // matching Performance.
        viewBinding.root.showContent()
        markerView.setData(totalIncomeDatas)
        updateChart(totalIncomeDatas)

    }

    /**
     * Disposing the request stops later callbacks from reaching viewBinding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        //取消请求
        requestDisposable?.dispose()
    }
}
