/*
 * Shows a line chart of past performance for one id and period. Once the view exists, the chart is
 * styled and a load starts whose result is bound into it. Each reload and onDestroy dispose the
 * previous load first.
 */
package com.soltetec.newstar.module.multidimensional.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.charts.LineChart
import com.soltetec.newstar.R
import com.soltetec.newstar.module.multidimensional.view.HistoryChartStyler
import com.soltetec.newstar.module.multidimensional.view.PerformanceLoader
import io.reactivex.disposables.Disposable

class HistoryIncomeFragment(
    private val sid: String,
    private val period: Int,
) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.history_income_layout, container, false)
    }

    /**
     * Holds the latest load's subscription. It is disposed before every new load and on destroy,
     * so an earlier load cannot keep writing to the chart.
     */
    private var disposable: Disposable? = null

    private var historyChart: LineChart? = null
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historyChart = view?.findViewById(R.id.history_chart)
        // The chart is styled before loading so that data lands in an already styled chart. If the
        // view lacks the chart, both steps act on null.
        initChart()
        loadPerformance()
    }

    fun reload() {
        loadPerformance()
    }


    private fun loadPerformance() {
        disposable?.dispose()
        // Only the first callback does anything: it passes the possibly null chart and the result
        // to the styler. The other two callbacks ignore their input.
        disposable = PerformanceLoader.loadPerformance(
            period, sid,
            { HistoryChartStyler.bindChartData(historyChart, it) },
            { },
            { }
        )
    }

    private fun initChart() {
        historyChart?.let { HistoryChartStyler.styleChart(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
