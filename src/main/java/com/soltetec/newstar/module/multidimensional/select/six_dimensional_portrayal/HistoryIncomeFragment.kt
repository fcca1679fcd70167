/*
 * Shows a history-income line chart for one strategy id. onViewCreated finds the chart, styles it
 * empty and starts loadPerformance with three callbacks: the first binds the result and reveals
 * the chart, and the other two hide the chart behind a status message. Only one load subscription
 * is held at a time, and it is disposed before a reload and on destroy.
 */
package com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.charts.LineChart
import com.soltetec.newstar.R
import com.soltetec.newstar.module.multidimensional.view.HistoryChartStyler
import io.reactivex.disposables.Disposable

/**
 * 历史收益信息展示
 */
class HistoryIncomeFragment(private val sid: String) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private var disposable: Disposable? = null
    private var chart: LineChart? = null



    private fun loadChart() {
        // Disposing any earlier load first means a late result from an older subscription cannot
        // bind over a newer one.
        disposable?.dispose()
        disposable = loadPerformance(sid, {
            chart?.visibility = View.VISIBLE
            HistoryChartStyler.bindChartData(
                chart,
                it
            )
        }, {
            showStatusText(context?.getString(R.string.capital_empty) ?: "")
        }, {
            showStatusText(context?.getString(R.string.loading_failed) ?: "")
        })
    }

    private fun clearChart() {
        chart?.let { HistoryChartStyler.styleChart(it) }
    }

    /**
     * The status text and the chart swap visibility, and only the success callback in loadChart
     * makes the chart visible again.
     */
    private fun showStatusText(str: String) {
        val text = contentView?.findViewById<TextView>(R.id.chart_status_empty_error)
        text?.text = str
        text?.visibility = View.VISIBLE
        chart?.visibility = View.GONE
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chart = view?.findViewById(R.id.history_chart)
        // Styling comes before loading, so the chart shows its styled empty state until data
        // arrives.
        clearChart()
        loadChart()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.history_income_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the load callbacks from touching the chart or the status text after
        // the fragment is destroyed.
        disposable?.dispose()
    }

}
