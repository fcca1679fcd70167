/*
 * Binds CYQData from a CyqDataManager into a horizontal bar chart, with one bar per price level
 * whose length is its volume, and keeps a mask view and a description view in step with it. Data
 * arrives either through refresh(), which the manager's change listener calls once loading ends,
 * or through updateData and updateDataWithRange, which the caller pushes directly. The price-axis
 * range waits in pending fields: setPendingRange stores it and refresh applies it before binding,
 * while updateDataWithRange sets and applies it at once. The HFQ adjustment type and the paused
 * flag both stop refresh from drawing data.
 */
package com.nortevio.stock.chart.view.cyq

import android.graphics.Color
import android.view.View
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.cyq.CyqDataManager
import com.nortevio.stock.chart.model.CYQData
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.theme.ChartTheme
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class CYQChartController(
    private val rootView: View,
    private val dataProvider: CyqDataManager
) {
    private var chart: HorizontalBarChart? = null
    private var maskView: CYQMaskView? = null
    private var descView: CYQDescView? = null
    private var visible = false
    /**
     * When set, this replaces the summary's last price for bar coloring, but only for data whose
     * trade date equals the provider's current trade time.
     */
    private var overridePrice: Double? = null
    /**
     * Held here until applyPendingRange copies it into the applied range, so a range stored while
     * paused or before data exists takes effect on the next refresh that finds data.
     */
    private var pendingMin = 0f
    private var pendingMax = 0f
    private var axisMin = 0f
    private var axisMax = 0f
    /**
     * While true, refresh leaves the chart as it is, though HFQ mode still switches to the empty
     * state because that check runs first.
     */
    var paused = false
    var visibleStateListener: (Boolean) -> Unit = {}
    var contentClickListener: (View) -> Unit = {}
    var dateClickListener: (View) -> Unit = {}
    var fqType: FQType = FQType.QFQ

    val isVisible: Boolean
        get() = visible

    init {
        chart = rootView.findViewById<HorizontalBarChart>(R.id.chart_cyq).apply {
            setMinOffset(0f)
            setFitBars(true)
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            setDrawBorders(false)
            description.g(false)
            legend.g(false)
            // Scaling, pinch, double-tap zoom and drag are all turned off, so the chart only
            // displays.
            setScaleEnabled(false)
            setPinchZoom(false)
            setDoubleTapToZoomEnabled(false)
            setDragEnabled(false)
            xAxis.apply {
                setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE)
                c0(false)
                a0(false)
                b0(false)
                d0(false)
            }
            axisLeft.apply {
                c0(false)
                a0(false)
                b0(false)
                Y(0f)
            }
            axisRight.apply {
                c0(false)
                a0(false)
                b0(false)
                Y(0f)
            }
        }

        maskView = rootView.findViewById(R.id.v_cyq_mask)
        descView = rootView.findViewById(R.id.v_cyq_desc)
        // The lambdas read the listener fields at click time, so listeners assigned after
        // construction still fire; both the date row and the wrapper go to dateClickListener.
        descView?.findViewById<View>(R.id.cl_content)?.setOnClickListener { contentClickListener(it) }
        descView?.findViewById<View>(R.id.ll_date)?.setOnClickListener { dateClickListener(it) }
        descView?.findViewById<View>(R.id.fl_wrapper)?.setOnClickListener { dateClickListener(it) }
        setVisible(visible)

        // The mask's loading flag is cleared on every callback, but the chart is redrawn only once
        // loading has finished.
        dataProvider.dataChangedListener = { isLoading ->
            if (!isLoading) {
                refresh()
            }
            maskView?.setLoading(false)
        }
    }

    // Keeps bars from becoming too thin or too wide for the price range
    private fun computeBarWidth(set: BarDataSet): Float {
        // For example, a range of 10 over 100 entries gives 10 / 175 ≈ 0.057, which stays as is; a
        // range of 2 over 2000 entries gives about 0.00057, which is raised to 0.01.
        val range = set.getXMax() - set.getXMin()
        var w = range / (set.getEntryCount() * 1.75f)
        // The lower bound applies only when the range exceeds 1, so narrow ranges keep tiny
        // widths; a range of 1 over 2 entries gives 0.286, which is capped at 0.15.
        if ((range > 1) && (w < 0.01)) {
            w = 0.01f
        } else if (w > 0.15) {
            w = 0.15f
        }
        return w
    }

    /**
     * Makes the pending range current, clears the mask's empty flag and pushes the range to both
     * the axis and the mask.
     */
    private fun applyPendingRange() {
        val min = pendingMin
        val max = pendingMax
        axisMin = min
        axisMax = max
        maskView?.setEmpty(false)
        updateXAxisRange(min, max)
        updateMaskRange(min, max)
    }

    private fun bindChart(data: CYQData?) {
        // Null data returns here, so no bars, colors or mean-price line are built.
        if (data == null) {
            chart?.n()
            return
        }

        val entries = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        // A missing summary gives 0.0 for both prices, so every positive price counts as above the
        // last price.
        val meanPrice = data.getChipSummary()?.meanPrice ?: 0.0
        var lastPrice = data.getChipSummary()?.lastPrice ?: 0.0
        // The override recolors only the current trading day; other dates keep their own last
        // price.
        if (data.getTradeDate() == dataProvider.currentTradeTime) {
            lastPrice = overridePrice ?: lastPrice
        }
        // Each item becomes a bar at x = price with height = volume, and its color comes from an
        // exact comparison with lastPrice: equal prices get the first color, higher prices the
        // second and lower prices the third.
        data.items.indices.forEach { i ->
            val item = data.items.get(i)
            entries.add(BarEntry(item.price.toFloat(), item.volume.toFloat()))
            if (item.price == lastPrice) {
                colors.add(Color.parseColor("#666666"))
            } else if (item.price > lastPrice) {
                colors.add(Color.parseColor("#00A622"))
            } else {
                colors.add(Color.parseColor("#FE2F32"))
            }
        }

        val indicatorStyle = ChartTheme.current.indicatorStyle
        // Marks the mean price with a dashed line across the price axis and an empty label.
        val limitLine = LimitLine(meanPrice.toFloat(), "")
        limitLine.v(Color.parseColor("#FFCC0D"))
        limitLine.w(1f)
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
        limitLine.i(10f)
        limitLine.h(indicatorStyle.textColor)
        limitLine.enableDashedLine(10f, 5f, 0f)
        limitLine.k(-2f)
        chart?.apply {
            // An existing data set is updated in place; a new BarDataSet, with values and icons
            // hidden, is built only when the chart has none yet.
            if ((getData()?.dataSetCount ?: 0) > 0) {
                val set = getData().getDataSetByIndex(0) as BarDataSet
                set.setValues(entries)
                set.setColors(colors)
                val barData = getData()
                (barData.getDataSetByIndex(0) as? BarDataSet)?.let {
                    // The bar width is recomputed because the new entries may span a different
                    // range or count.
                    barData.setBarWidth(computeBarWidth(it))
                }
                getData().notifyDataChanged()
                this.F()
            } else {
                val set = BarDataSet(entries, "CYQ")
                set.setColors(colors)
                set.setDrawIcons(false)
                set.setDrawValues(false)
                val data = BarData(set)
                (data.getDataSetByIndex(0) as? BarDataSet)?.let { d ->
                    data.setBarWidth(computeBarWidth(d))
                }
                this.setData(data)
                this.getData().setHighlightEnabled(false)
            }
            xAxis.apply {
                // Old limit lines are removed on every bind.
                getLimitLines().clear()
                m(limitLine)
            }
            this.invalidate()
        }
    }

    private fun updateXAxisRange(minPrice: Float, maxPrice: Float) {
        chart?.xAxis?.apply {
            Y(minPrice)
            X(maxPrice)
        }
    }

    private fun updateDescView(data: CYQData?) {
        descView?.setData(data)
    }

    /**
     * Used for both null data and HFQ mode; it toggles the mask's empty flag and redraws the mask
     * but leaves the range unchanged.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        maskView?.setEmpty(isEmpty)
        chart?.n()
        maskView?.invalidate()
    }

    /**
     * Writes both the applied and the pending range, so a later refresh reapplies this same range
     * unless setPendingRange changes it.
     */
    private fun setRange(minPrice: Float, maxPrice: Float, isEmpty: Boolean) {
        axisMin = minPrice
        axisMax = maxPrice
        pendingMin = minPrice
        pendingMax = maxPrice
        maskView?.setEmpty(isEmpty)
        updateXAxisRange(minPrice, maxPrice)
        updateMaskRange(minPrice, maxPrice)
    }

    private fun updateMaskRange(minPrice: Float, maxPrice: Float) {
        maskView?.setRange(minPrice, maxPrice)
        maskView?.invalidate()
    }

    fun refresh() {
        if (fqType == FQType.HFQ) {
            setEmptyState(true)
            updateDescView(null)
            return
        }
        if (paused) {
            return
        }
        // Data is looked up per adjustment type; a null result shows the empty state and leaves
        // the range untouched.
        val data = dataProvider.getCurrentData(fqType)
        if (data == null) {
            setEmptyState(true)
            updateDescView(null)
        } else {
            applyPendingRange()
            bindChart(dataProvider.getCurrentData(fqType))
            updateDescView(dataProvider.getCurrentData(fqType))
        }
    }

    fun updateData(data: CYQData?) {
        // Leaves the axis range at whatever was last applied.
        setEmptyState(data == null)
        bindChart(data)
        updateDescView(data)
    }

    fun updateDataWithRange(data: CYQData?, minPrice: Float, maxPrice: Float) {
        setRange(minPrice, maxPrice, data == null)
        bindChart(data)
        updateDescView(data)
    }

    /**
     * With apply set to false the call does nothing.
     */
    fun setPendingRange(min: Float, max: Float, apply: Boolean) {
        if (apply) {
            pendingMin = min
            pendingMax = max
        }
    }

    fun setOverridePrice(price: Float?) {
        overridePrice = price?.toDouble()
    }

    /**
     * Only the chart and the mask are shown or hidden; the description view keeps its visibility.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        if (visible) {
            chart?.visibility = View.VISIBLE
            maskView?.visibility = View.VISIBLE
        } else {
            chart?.visibility = View.GONE
            maskView?.visibility = View.GONE
        }
    }

    /**
     * Unlike setVisible, which init also calls, this notifies visibleStateListener.
     */
    fun setVisibleWithCallback(visible: Boolean) {
        setVisible(visible)
        visibleStateListener(visible)
    }
}
