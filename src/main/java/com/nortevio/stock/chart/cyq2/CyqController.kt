/*
 * Drives a cost-distribution panel (CYQChartController) that sits over a kline chart and takes its
 * data from a CyqDataManager. bind runs once per daily individual chart. It hooks axis updates,
 * value selection and switcher clicks so that a selected or updated quote becomes a getDataAt
 * lookup by trade date and FQType, which is then pushed into the panel. applyFqType must run first
 * to start the calculator loading; until then, lookups have nothing to return. The switcher view's
 * selected state is the shared on/off flag that visibility, toggle callbacks and isSelected all
 * read.
 */
package com.nortevio.stock.chart.cyq2

import android.view.View
import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.cyq.CyqDataManager
import com.nortevio.stock.chart.indicator.condition.WinConditions
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.LocationType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.util.ChartUtils
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.cyq.CYQChartController
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class CyqController {
    /**
     * All four fields stay null until bind succeeds, so every public method does nothing before
     * then.
     */
    private var cyqView: CYQChartController? = null
    private var calculator: CyqDataManager? = null
    private var switcherView: View? = null
    private var chartFragment: ChartFragment? = null

    /**
     * Also goes through setVisibleWithCallback, so visibleStateListener later re-syncs the
     * switcher and calls notifyCyqChanged on the fragment.
     */
    fun setChecked(isCheck: Boolean) {
        chartFragment?.viewListener?.onToggle(isCheck)
        switcherView?.isSelected = isCheck
        cyqView?.setVisibleWithCallback(isCheck)
    }

    fun bind(fragment: ChartFragment?) {
        // The cyqView == null guard makes later calls no-ops once binding worked, and
        // chartFragment is only ever assigned here.
        if (ChartUtils.isDailyIndividual(fragment?.categoryInfo, fragment?.getLineType()) && cyqView == null) {
            chartFragment = fragment
            // The calculator is kept if an earlier bind got this far but could not build cyqView,
            // so its loaded data survives a retry.
            if (calculator == null) {
                calculator = CyqDataManager()
            }
            // If the fragment has no klineView, cyqView stays null and the next bind call tries
            // again.
            cyqView = fragment?.klineView?.let { CYQChartController(it, calculator!!) }
            if (switcherView == null) {
                switcherView = fragment?.klineView?.findViewById(R.id.iv_cyq_switcher)
            }
            fragment?.indexListener?.onDismiss()

            cyqView?.visibleStateListener = {
                switcherView?.isSelected = it == true
                fragment?.notifyCyqChanged()
            }
            fragment?.klineChartView?.setOnKlineAxisUpdateListener(object : KlineChartView.OnKlineAxisUpdateListener{
                override fun onAxisUpdate(topAxis: XAxis?, leftYAxis: YAxis) {
                    // The pending range is forwarded only while the chart is still daily
                    // individual and both J and K are non-zero; K goes first, in the same order
                    // updateQuote uses.
                    if (ChartUtils.isDailyIndividual(fragment!!.categoryInfo, fragment.getLineType())
                        && cyqView != null && leftYAxis.J != 0f && leftYAxis.K != 0f) {
                        cyqView?.setPendingRange(leftYAxis.K, leftYAxis.J, true)
                    }
                }
            }
            )

            fragment?.klineChartView?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    if (ChartUtils.isDailyIndividual(fragment!!.categoryInfo, fragment.getLineType())
                        && cyqView != null && cyqView!!.isVisible) {
                        // Assumes every selectable entry carries a QuoteData in its data field.
                        val quoteData = e.data as QuoteData
                        val checkPermission = WinConditions.isAllowed(fragment.getLineType(), fragment.getSubIndexName(), fragment.permissionChecker)

                        if (calculator != null && checkPermission) {
                            // The override price is set to the close before the lookup, so it
                            // applies even when the data below ends up cleared.
                            cyqView?.setOverridePrice(quoteData.close)
                            // Looks up by the trade date in milliseconds and the fragment's
                            // current FQType; a null result clears the panel through the else
                            // branch.
                            val cyqData = calculator?.getDataAt(quoteData.tradeDate.millis, fragment.fqType)
                            // Chip data is only shown for forward-adjusted or unadjusted prices
                            if (cyqData != null && (FQType.QFQ == fragment.fqType
                                        || FQType.BFQ == fragment.fqType)) {
                                cyqView?.updateData(cyqData)
                            } else {
                                cyqView?.updateData(null)
                            }
                        }
                    }
                }

                override fun onNothingSelected() {
                }
            })

            cyqView?.contentClickListener = { fragment?.onIntroClickListener?.onClick(it) }
            cyqView?.dateClickListener = { fragment?.onDropClickListener?.onClick(it) }

            switcherView?.setOnClickListener {
                // The switcher's selection is flipped first, and the fragment, toggle listener and
                // data source listener then all see the new value.
                switcherView?.isSelected = !switcherView?.isSelected!!
                fragment?.updateCyqSelected(switcherView?.isSelected == true)
                fragment?.viewListener?.onToggle(switcherView?.isSelected == true)
                fragment?.dataSourceListener?.onShow()
            }

            // A CMFB location pre-selects the panel as soon as binding finishes.
            if (fragment?.categoryInfo?.locationType == LocationType.CMFB) {
                fragment.updateCyqSelected(true)
            }
        }
    }

    fun updateVisibility() {
        // The panel shows only when the switcher is selected and the chart is daily individual.
        // For example, a selected switcher on a non-daily line type hides both the switcher and
        // the panel.
        val normalModel = ChartUtils.isDailyIndividual(chartFragment?.categoryInfo, chartFragment?.getLineType())
        chartFragment?.lineTypeTabContainerL?.setCyqVisible(normalModel)
        switcherView?.visibility = if (normalModel) View.VISIBLE else View.GONE
        val checked = switcherView?.isSelected == true
        cyqView?.setVisible(checked && normalModel)
    }

    fun resetCalculator() {
        calculator?.stop()
    }

    fun setTradeDate(tradeDate: Long) {
        calculator?.currentTradeTime = tradeDate
    }

    fun onFqTypeChanged(fqType: FQType) {
        cyqView?.fqType = fqType
        if (FQType.QFQ == fqType || FQType.BFQ == fqType) {
            cyqView?.refresh()
        } else {
            cyqView?.updateData(null)
        }
    }

    fun updateQuote(quote: QuoteData?) {
        // A missing quote or trade date leaves the panel as it is.
        if (quote == null || quote.tradeDate == null) {
            return
        }
        val fragment = chartFragment ?: return
        // For any FQType other than QFQ or BFQ, the panel is cleared instead of keeping data from
        // another adjustment.
        if (FQType.QFQ != fragment.fqType && FQType.BFQ != fragment.fqType) {
            cyqView?.updateData(null)
            return
        }
        cyqView?.setOverridePrice(quote.close)
        // Both K and J fall back to 0f when the chart or its left axis is absent.
        val cyqData = calculator?.getDataAt(quote.tradeDate.millis, fragment.fqType!!)
        cyqView?.updateDataWithRange(
            cyqData,
            fragment.klineChartView?.axisLeft?.K ?: 0f,
            fragment.klineChartView?.axisLeft?.J ?: 0f
        )
    }

    fun updateSelected(selected: Boolean) {
        switcherView?.isSelected = selected
        chartFragment?.lineTypeTabContainerL?.setCyqSelected(selected)
        cyqView?.setVisibleWithCallback(selected)
    }

    fun refresh() {
        cyqView?.refresh()
    }

    fun setPrice(price: Float?) {
        cyqView?.setOverridePrice(price)
    }

    fun setCyqEnabled(isSwipingForbidden: Boolean) {
        // Sets the panel's paused flag directly from isSwipingForbidden.
        cyqView?.paused = isSwipingForbidden
    }

    /**
     * Returns a quote only when the panel is visible on a daily individual chart, and only for the
     * first highlight; in every other case it returns null.
     */
    fun getHighlightedQuote(): QuoteData? {
        if (ChartUtils.isDailyIndividual(chartFragment?.categoryInfo, chartFragment?.getLineType())
            && chartFragment?.klineChartView != null
            && cyqView != null && cyqView!!.isVisible
        ) {
            val highlighted = chartFragment?.klineChartView?.highlighted
            if (highlighted == null || highlighted.isEmpty()) {
                return null
            }
            val combinedData = chartFragment?.klineChartView?.data as CombinedData? ?: return null
            val entry = combinedData.getEntryForHighlight(highlighted[0]) ?: return null
            return entry.data as QuoteData
        }
        return null
    }

    fun applyFqType(fqType: FQType) {
        // Returns early without a fragment, category or FQType.
        if (chartFragment?.categoryInfo == null || chartFragment?.fqType == null) {
            return
        }
        // Back-adjusted prices are not loaded into the chip distribution
        if (chartFragment?.fqType == FQType.HFQ) {
            return
        }
        if (ChartUtils.isDailyIndividual(chartFragment?.categoryInfo, chartFragment?.getLineType())) {
            cyqView?.fqType = fqType
            calculator?.startLoad(
                chartFragment?.categoryInfo!!,
                chartFragment?.chartController?.getQuoteList(LineType.k1d, chartFragment?.fqType),
                chartFragment?.fqType!!
            )
        }
    }

    /**
     * Returns false before bind, because the switcher is still null.
     */
    fun isSelected(): Boolean {
        return switcherView?.isSelected == true
    }


}
