/*
 * Renders a stock's three daily indicators as a colored heat map, or shows a placeholder layout
 * instead. showHeatMap refills three parallel value lists from StockDetail records. bindHeatMap
 * then builds one colored row per indicator and hands the rows, with the formatted dates, to the
 * map view. The binding is created in createView, so the show methods must run after inflation.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.aidiagnosis.util.TimeFormatterUtils
import com.soltetec.android.kotlin.ext.contextString
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.DelegateStockHeatMapBinding
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.RectItemBean
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.QuoteColorUtils
import com.sina.ggt.httpprovider.data.techstockselect.StockDetail

class HeatMapDelegate(private val activity: FragmentActivity) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var viewBinding: DelegateStockHeatMapBinding

    /**
     * Parallel lists: index i in each holds the i-th StockDetail's value, with nulls stored as
     * zero.
     */
    private val amplitudes = ArrayList<Double>()
    private val volRatios = ArrayList<Double>()
    private val turnoverRates= ArrayList<Double>()

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The color scale is chosen by comparing unit with localized label strings, so the amplitude
     * row falls to the default scale. The dates list must be at least as long as the values list;
     * bindHeatMap passes lists of equal length.
     */
    private fun buildSeries(dates: List<String>, unit: String, list: List<Double>): PlateMapState {

        val mapState = PlateMapState()

        mapState.unit = unit
        list.forEachIndexed { index, s ->
            // Color scale depends on which indicator this row shows
            val color = when (unit) {
                activity.contextString(R.string.vol_ratio) -> {
                    QuoteColorUtils.getVolumeRatioColor(context, s)
                }
                activity.contextString(R.string.turn_over) -> {
                    // Turnover is scaled down before coloring, e.g. 5.0 becomes 0.05.
                    QuoteColorUtils.getLimitColor(context, s.div(100))
                }
                else -> {
                    QuoteColorUtils.getAmountColor(context, s)
                }
            }
            mapState.items.add(RectItemBean(color, dates[index], s))
        }
        // The row is reversed after pairing, so each value keeps its own date while the display
        // order flips.
        mapState.items.reverse()


        return mapState
    }

    /**
     * Rows come in a fixed order: amplitude, volume ratio, turnover. Their units double as the
     * keys buildSeries matches on.
     */
    private fun buildSeriesList(dates: List<String>): List<PlateMapState> {
        val list = ArrayList<PlateMapState>()
        list.add(buildSeries(dates, activity.contextString(R.string.amplitude), amplitudes))
        list.add(buildSeries(dates, activity.contextString(R.string.vol_ratio), volRatios))
        list.add(buildSeries(dates, activity.contextString(R.string.turn_over), turnoverRates))
        return list
    }

    private fun formatTradingDays(list: List<StockDetail>): MutableList<String> {
        val dates = ArrayList<String>()
        list.forEach {
            // A missing trading day is formatted from 0L rather than skipped, which keeps the
            // dates aligned with the values.
            dates.add(TimeFormatterUtils.timeToMonthDay(it.tradingDay ?: 0L))
        }
        return dates
    }

    private fun bindHeatMap(list: List<StockDetail>) {
        val tradingDays = formatTradingDays(list)
        val seriesList = buildSeriesList(tradingDays)
        // This reversal must follow buildSeriesList. With records d1, d2, d3, the rows hold d3,
        // d2, d1 and the axis now matches; reversing first would pair d3 with d1's value.
        tradingDays.reverse()
        viewBinding.plateMapViewHot.setData(tradingDays, seriesList)
    }

    fun showDefaultLayout() {
        viewBinding.plateMapViewHot.setGone()
        viewBinding.clDefaultLayout.setVisible()
    }

    /**
     * For a null list, the value lists are cleared and the map is shown, but setData is not
     * called.
     */
    fun showHeatMap(list: List<StockDetail>?) {
        viewBinding.plateMapViewHot.setVisible()
        viewBinding.clDefaultLayout.setGone()
        amplitudes.clear()
        volRatios.clear()
        turnoverRates.clear()
        list?.apply {
            list.forEachIndexed { _, stockDetail ->
                amplitudes.add(stockDetail.amplitude.orZero())
                volRatios.add(stockDetail.volRatio.orZero())
                turnoverRates.add(stockDetail.turnoverRate.orZero())
            }
            bindHeatMap(this)
        }
    }

    private fun initView() {

    }

    override fun createView(inflater: LayoutInflater, containerView: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DelegateStockHeatMapBinding.inflate(inflater)
        return viewBinding.root
    }
}
