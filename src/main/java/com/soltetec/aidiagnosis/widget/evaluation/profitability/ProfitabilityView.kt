/*
 * Shows a profitability card that charts one metric (netProfitratio, roeWeighted or basiceps) for
 * a single fiscal quarter across several years, as bars with the matching avg field drawn as a
 * line. showData and bindSeasons group the items by quarter and keep up to five per quarter.
 * buildChartData then turns them into per-quarter bar, line and year-label lists plus per-quarter
 * axis ranges, with the tab-specific collections keyed by tab 0, 1 or 3. refreshChart reads the
 * current tab from selectedPosition and that tab's quarter from firstPositionByTab, syncs the
 * drop-down and title, and passes the matching lists to drawChart. Tab clicks and drop-down picks
 * only change those two keys and call refreshChart again.
 */
package com.soltetec.aidiagnosis.widget.evaluation.profitability

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.CombinedChart
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.widget.bubble.DropDownDialog
import com.soltetec.aidiagnosis.widget.chartbottom.ChartBottomView
import com.soltetec.aidiagnosis.widget.evaluation.ChildItemView
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.aidiagnosis.widget.evaluation.markview.EvaluationMarkBeans
import com.soltetec.aidiagnosis.widget.evaluation.markview.EvaluationMarkerView
import com.soltetec.aidiagnosis.widget.evaluation.max
import com.soltetec.aidiagnosis.widget.evaluation.maxAbs
import com.soltetec.aidiagnosis.widget.evaluation.min
import com.soltetec.aidiagnosis.widget.evaluation.signOfPair
import com.soltetec.aidiagnosis.widget.histogram.CombinedView
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.aidiagnosis.widget.tabbar.TabBar
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class ProfitabilityView(context: Context, attrs: AttributeSet?) : ChildItemView(context, attrs), TabBar.OnItemClickListener2 {
    /**
     * Current tab key; the series maps use keys 0, 1 and 3, matching the when branches in
     * updateLegend and refreshChart.
     */
    private var selectedPosition = 0

    /**
     * Running extremes for the quarter being scanned in buildChartData; they are reset to 0.0
     * before the scan and after each quarter, so they never carry across quarters.
     */
    private var saleMax = 0.0
    private var roeMax = 0.0
    private var perShareMax = 0.0
    private var saleMin = 0.0
    private var roeMin = 0.0
    private var perShareMin = 0.0

    /**
     * Each holds four lists, one per quarter index 0 to 3; the bar and line lists of one metric
     * grow together, one entry per item whose value is present.
     */
    private var saleBarList = List(4) { mutableListOf<Float>() }
    private var saleLineList = List(4) { mutableListOf<Float>() }
    private var roeBarList = List(4) { mutableListOf<Float>() }
    private var roeLineList = List(4) { mutableListOf<Float>() }
    private var perShareBarList = List(4) { mutableListOf<Float>() }
    private var perShareLineList = List(4) { mutableListOf<Float>() }
    /**
     * Items grouped by quarter index in bindSeasons, at most five per quarter after trimming.
     */
    private var seasonList = List(4) { mutableListOf<ProfitabilityItemBean>() }

    /**
     * Maps a tab key to the quarter index shown for that tab. It is seeded with the first quarter
     * that has data, then overwritten by drop-down picks until the next bind.
     */
    private val firstPositionByTab = LinkedHashMap<Int, Int>()
    /**
     * For each tab, the quarter indexes with at least one value; refreshDropDown disables the
     * others and updateEmptyView shows the empty text when the set is empty.
     */
    private val selectedItemsByTab: MutableMap<Int, MutableSet<Int>> = mutableMapOf(
        0 to LinkedHashSet<Int>(),
        1 to LinkedHashSet<Int>(),
        3 to LinkedHashSet<Int>()
    )

    /**
     * For each quarter index, the maxAbs and signOfPair results from storeRanges, passed to the
     * chart as max and step.
     */
    private val perShareMaxByPosition = SparseArray<Double>(8)
    private val perShareStepByPosition = SparseIntArray(8)
    private val saleMaxByPosition = SparseArray<Double>(8)
    private val saleStepByPosition = SparseIntArray(8)
    private val roeMaxByPosition = SparseArray<Double>(8)
    private val roeStepByPosition = SparseIntArray(8)

    /**
     * Year labels per tab and quarter, appended in step with the bar list, so label i belongs to
     * bar i.
     */
    private val labelsByTab = mapOf(
        0 to List(4) { mutableListOf<String>() },
        1 to List(4) { mutableListOf<String>() },
        3 to List(4) { mutableListOf<String>() }
    )

    private val primaryColor = ContextCompat.getColor(context, R.color.color_1777FF)
    private val accentColor = ContextCompat.getColor(context, R.color.color_ffbd00)
    /**
     * Maps a quarter index to the last non-empty profitAbilityContent seen for it in bindSeasons.
     */
    private val titleByPosition = HashMap<Int, String>()
    private val markerView by lazy {
        EvaluationMarkerView(context, R.layout.layout_profitability_chart_marker)
    }

    /**
     * Lazy, so findViewById runs after init has inflated the layout; the dialog takes the
     * drop-down text present when it is first used.
     */
    private val dropDownDialog by lazy {
        DropDownDialog(context, findViewById<TextView>(R.id.text_drop_down).text.toString())
    }

    init {
        init()
    }

        /**
         * Marks the tab's current quarter as selected, then disables every quarter with no data
         * for this tab; if only quarters 0 and 2 have data, items 1 and 3 are disabled. The label
         * is then copied from the dialog so both show the same text.
         */
        private fun refreshDropDown() = with(dropDownDialog) {
                setSelectedPosition(firstPositionByTab[this@ProfitabilityView.selectedPosition] ?: 0)
                refresh()
                // Quarters that have no data in the current tab
                val seasons = arrayListOf(0, 1, 2, 3)
                val selected = mutableListOf<Int>().apply {
                        selectedItemsByTab[this@ProfitabilityView.selectedPosition]?.forEach { add(it) }
                }
                seasons.subtract(selected).forEach { disableItem(it) }
                this@ProfitabilityView.findViewById<TextView>(R.id.text_drop_down).text = getSelectedText()
        }

    /**
     * Error shows only the error page. Loading shows the placeholder image with the unit and tab
     * bar. Success shows the drop-down, chart, title, unit and tabs. The side unit labels are
     * hidden in every state.
     */
    private fun setLoadingState(loading: Boolean, error: Boolean, success: Boolean) {
        findViewById<DiagnosisErrorPage>(R.id.cost_error_view).setVisibleIf(error)
        findViewById<TextView>(R.id.text_drop_down).setVisibleIf(success)
        findViewById<CombinedView>(R.id.combine_chart_view).setVisibleIf(success)
        findViewById<ImageView>(R.id.load_chart_default).setVisibleIf(loading)
        findViewById<TextView>(R.id.evaluation_view_title).setVisibleIf(success)
        findViewById<TextView>(R.id.chart_unit).setVisibleIf(loading || success)
            findViewById<TabBar>(R.id.tab_bar_root).setVisibleIf(success || loading)
        findViewById<TextView>(R.id.chart_unit_left).setGone()
        findViewById<TextView>(R.id.chart_unit_right).setGone()
    }

    private fun resetExtremes() {
        saleMax = 0.0
        saleMin = 0.0
        roeMax = 0.0
        roeMin = 0.0
        perShareMax = 0.0
        perShareMin = 0.0
    }

    /**
     * Folds one item into the running extremes; buildChartData passes orZero values, so a null
     * field counts as 0.0.
     */
    private fun accumulateExtremes(sale: Double, roe: Double, basic: Double) {
        saleMax = max(saleMax, sale)
        roeMax = max(roeMax, roe)
        perShareMax = max(perShareMax, basic)
        saleMin = min(saleMin, sale)
        roeMin = min(roeMin, roe)
        perShareMin = min(perShareMin, basic)
    }

    /**
     * Must start from cleared lists, because it only appends. For each quarter it scans every item
     * and adds a metric's bar, line and year label only when that field is non-null and not NaN.
     * Example: quarter index 2 with three items, the second having a null roeWeighted, gives two
     * ROE bars and two labels, and adds 2 to tab 1's set.
     */
    private fun buildChartData() {
        saleMaxByPosition.clear(); roeMaxByPosition.clear(); perShareMaxByPosition.clear()
        saleStepByPosition.clear(); roeStepByPosition.clear(); perShareStepByPosition.clear()
        resetExtremes()
        for (index in seasonList.indices) {
            seasonList[index].forEach { item ->
                accumulateExtremes(item.netProfitratio.orZero(), item.roeWeighted.orZero(), item.basiceps.orZero())
                val year = DateUtils2.getYear(item.endDate).toString()
                if (item.netProfitratio?.isNaN() == false) {
                    saleBarList[index].add(item.netProfitratio.orZero().toFloat())
                    saleLineList[index].add(item.avgNetProfitratio.orZero().toFloat())
                    labelsByTab[0]?.get(index)?.add(year)
                    selectedItemsByTab[0]?.add(index)
                    // The first quarter with data is recorded only when the tab has no entry yet,
                    // so an existing entry is kept.
                    if (!firstPositionByTab.containsKey(0)) firstPositionByTab[0] = index
                }
                if (item.roeWeighted?.isNaN() == false) {
                    roeBarList[index].add(item.roeWeighted.orZero().toFloat())
                    roeLineList[index].add(item.avgRoeWeighted.orZero().toFloat())
                    labelsByTab[1]?.get(index)?.add(year)
                    selectedItemsByTab[1]?.add(index)
                    if (!firstPositionByTab.containsKey(1)) firstPositionByTab[1] = index
                }
                if (item.basiceps?.isNaN() == false) {
                    perShareBarList[index].add(item.basiceps.orZero().toFloat())
                    perShareLineList[index].add(item.avgBasiceps.orZero().toFloat())
                    labelsByTab[3]?.get(index)?.add(year)
                    selectedItemsByTab[3]?.add(index)
                    if (!firstPositionByTab.containsKey(3)) firstPositionByTab[3] = index
                }
            }
            // Stores this quarter's range, then resets so the next quarter starts again from 0.0.
            storeRanges(index, saleMax, saleMin, roeMax, roeMin, perShareMax, perShareMin)
            resetExtremes()
        }
    }

    private fun setupDropDown() {
        // The dialog's listeners are set again on each click. A pick stores the quarter for the
        // current tab, so each tab keeps its own choice until the next bind.
        findViewById<LinearLayout>(R.id.evaluation_drop_down).setOnClickListener {
            dropDownDialog.setArrowView(findViewById(R.id.image_drop_down))
            dropDownDialog.multiSelect = true
            dropDownDialog.setOnItemSelectedListener(object : DropDownDialog.OnItemSelectedListener {
                override fun onItemSelected(text: String, position: Int) {
                    findViewById<TextView>(R.id.text_drop_down).text = text
                    firstPositionByTab[selectedPosition] = position
                    refreshChart()
                }
            })
            dropDownDialog.setOnShowListener { findViewById<ImageView>(R.id.image_drop_down).rotation = 180F }
            dropDownDialog.setOnDismissListener { findViewById<ImageView>(R.id.image_drop_down).rotation = 0F }
            dropDownDialog.show()
        }
    }

    private fun updateEmptyView() {
        // A tab key missing from the map yields null, which is not 0, so the empty text stays
        // hidden.
        if (selectedItemsByTab[selectedPosition]?.size == 0) {
            findViewById<TextView>(R.id.tv_empty).setVisible()
        } else {
            findViewById<TextView>(R.id.tv_empty).setGone()
        }
    }

    private fun setupErrorView() {
        findViewById<View>(R.id.view_divider)?.visibility = View.GONE
        // Retry notifies mListener with 0; the card's visible state changes when showLoading,
        // showData or showError is next called.
        findViewById<DiagnosisErrorPage>(R.id.cost_error_view).setRetryAction { mListener?.onValueChanged(0) }
    }

    private fun setupTabBar() {
        findViewById<TabBar>(R.id.tab_bar_root).setTabTexts(
            context.getString(R.string.tab_bar_sales),
            context.getString(R.string.roe),
            context.getString(R.string.tab_bar_per_share)
        )
        findViewById<TabBar>(R.id.tab_bar_root).setOnItemClickListener(this)
    }

    /**
     * Called once from the init block. Inflation comes first because every later step looks up
     * views in the inflated layout, and the card ends in the loading state.
     */
    private fun init() {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_profitability_view, this)
        findViewById<MediumBoldTextView>(R.id.header_title).text = context.getString(R.string.tv_profit_ability)
        initLists()
        setupTabBar()
        setupDropDown()
        setupErrorView()
        updateLegend()
        showLoading()
    }

    /**
     * Replaces every per-quarter list with four fresh empty ones.
     */
    private fun initLists() {
        saleBarList = List(4) { mutableListOf() }
        saleLineList = List(4) { mutableListOf() }
        roeBarList = List(4) { mutableListOf() }
        roeLineList = List(4) { mutableListOf() }
        perShareBarList = List(4) { mutableListOf() }
        perShareLineList = List(4) { mutableListOf() }
        seasonList = List(4) { mutableListOf() }
    }

    /**
     * The parameters shadow the fields with the same names; buildChartData passes the field values
     * at the end of each quarter.
     */
    private fun storeRanges(position: Int, saleMax: Double, saleMin: Double, roeMax: Double, roeMin: Double, perShareMax: Double, perShareMin: Double) {
        saleMaxByPosition.put(position, maxAbs(saleMax, saleMin))
        saleStepByPosition.put(position, signOfPair(saleMax, saleMin))
        roeMaxByPosition.put(position, maxAbs(roeMax, roeMin))
        roeStepByPosition.put(position, signOfPair(roeMax, roeMin))
        perShareMaxByPosition.put(position, maxAbs(perShareMax, perShareMin))
        perShareStepByPosition.put(position, signOfPair(perShareMax, perShareMin))
    }

    /**
     * Sets the unit text and left legend title for the tab; the right legend always shows the
     * average title with the yellow shape.
     */
    private fun updateLegend() {
        when (selectedPosition) {
            0 -> {
                findViewById<TextView>(R.id.chart_unit).text = context.getString(R.string.profitability_sale_unit)
                findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setTitle(context.getString(R.string.tab_bar_sales))
            }
            1 -> {
                findViewById<TextView>(R.id.chart_unit).text = context.getString(R.string.profitability_roe_unit)
                findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setTitle(context.getString(R.string.tab_bar_bottom_roe))
            }
            3 -> {
                findViewById<TextView>(R.id.chart_unit).text = context.getString(R.string.profitability_per_share_unit)
                findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setTitle(context.getString(R.string.tab_bar_per_share))
            }
        }
        findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setShapeBackground(R.drawable.drawable_round_blue)
        findViewById<ChartBottomView>(R.id.cost_bottom_legend_right).apply {
            setTitle(context.getString(R.string.tab_bar_bottom_average))
            setShapeBackground(R.drawable.drawable_circle_yellow)
        }
    }

    /**
     * Configures axes, marker and gesture listener before setting data, and takes the x label
     * count from labels, or 0 when labels is null. position is the tab key, used to build marker
     * content from the quarter's items.
     */
    private fun drawChart(barList: List<Float>, lineList: List<Float>, labels: List<String>?, monthList: List<ProfitabilityItemBean>, position: Int?, step: Int?, max: Double?) {
        findViewById<CombinedView>(R.id.combine_chart_view).apply {
            EvaluationChartStyler.setupChart(this, labels, this@ProfitabilityView.markerView, mGestureListener, labels?.size ?: 0, step, max)
        }
        updateEmptyView()
        markerView.setData(EvaluationMarkBeans.buildProfitabilityMarkBeans(monthList, position), true)
        val data = EvaluationChartStyler.createCombinedData(barList, lineList, primaryColor, accentColor)
        // Values are not drawn on the bars or line; figures appear through the marker instead.
        data.setDrawValues(false)
        // Uses the same view id as the CombinedView above, read as a CombinedChart so its data can
        // be set.
        findViewById<CombinedChart>(R.id.combine_chart_view).data = data
        findViewById<CombinedView>(R.id.combine_chart_view).invalidate()
        updateLegend()
    }

    private fun refreshChart() {
        // Falls back to quarter 0 when the tab has no entry, as happens when no quarter has data
        // for it.
        val position = firstPositionByTab[selectedPosition] ?: 0
        updateTitle(position)
        refreshDropDown()
        // Nothing is redrawn when labelsByTab has no entry for the tab.
        labelsByTab[selectedPosition]?.get(position)?.let { xLabels ->
            when (selectedPosition) {
                0 -> drawChart(saleBarList[position], saleLineList[position], xLabels, seasonList[position], selectedPosition, saleStepByPosition.get(position), saleMaxByPosition.get(position))
                1 -> drawChart(roeBarList[position], roeLineList[position], xLabels, seasonList[position], selectedPosition, roeStepByPosition.get(position), roeMaxByPosition.get(position))
                3 -> drawChart(perShareBarList[position], perShareLineList[position], xLabels, seasonList[position], selectedPosition, perShareStepByPosition.get(position), perShareMaxByPosition.get(position))
            }
        }
    }

    /**
     * Hides the title both when the quarter has no entry and when its text is empty.
     */
    private fun updateTitle(position: Int) {
        if (titleByPosition.containsKey(position)) {
            if (TextUtils.isEmpty(titleByPosition[position])) {
                findViewById<TextView>(R.id.evaluation_view_title).setGone()
            } else {
                findViewById<TextView>(R.id.evaluation_view_title).setVisible()
                findViewById<TextView>(R.id.evaluation_view_title).text = titleByPosition[position]
            }
        } else findViewById<TextView>(R.id.evaluation_view_title).setGone()
    }

    override fun onGestureFinished() {
        findViewById<CombinedView>(R.id.combine_chart_view).hideHighlight()
    }

    override fun onTabSelected(position: Int) {
        selectedPosition = position
        refreshChart()
    }

    fun showLoading() {
        setLoadingState(loading = true, error = false, success = false)
    }

    /**
     * Hides the whole card rather than showing an empty state inside it.
     */
    fun showEmpty() {
        this.setGone()
    }

    fun showError() {
        setLoadingState(loading = false, error = true, success = false)
    }

    /**
     * Switches to the success state before binding so the chart is visible when refreshChart
     * draws.
     */
    fun showData(data: List<ProfitabilityItemBean>) {
        setLoadingState(loading = false, error = false, success = true)
        bindSeasons(data)
    }

    /**
     * Rebuilds everything from scratch. It groups the items by quarter, trims each group, clears
     * all derived lists and maps, rebuilds them with buildChartData, then draws. Clearing
     * firstPositionByTab makes each tab restart at its first quarter with data.
     */
    fun bindSeasons(data: List<ProfitabilityItemBean>) {
        seasonList.forEach { it.clear() }
        titleByPosition.clear()
        var setTime = false
        data.forEach {
            val position = DateUtils2.getQuarter(it.endDate)
            // Items whose quarter is 0 or below are dropped; quarter 1 maps to index 0.
            if (position > 0 ) {
                val safePosition = position - 1
                seasonList[safePosition].add(it)
                if (position in 1..4 && !TextUtils.isEmpty(it.profitAbilityContent)) {
                    titleByPosition[safePosition] = it.profitAbilityContent
                }

                // Only the first accepted item with a non-empty turnoverTime sets the update time.
                if (!setTime && !TextUtils.isEmpty(it.turnoverTime)) {
                    findViewById<TextView>(R.id.header_time).text =
                        String.format(context.getString(R.string.reminder_update_time), DateUtils2.formatStringDate(it.turnoverTime, "yyyy-MM-dd"))
                    setTime = true
                }
            }
        }
        seasonList.forEach {
            // Keeps the first five items in the order given, then reverses each quarter; six items
            // A to F become E, D, C, B, A.
            if (it.size > 5) {
                val latest = it.take(5)
                it.clear()
                it.addAll(latest)
            }
            it.reverse()
        }

        saleBarList.forEach { it.clear() }
        saleLineList.forEach { it.clear() }
        roeBarList.forEach { it.clear() }
        roeLineList.forEach { it.clear() }
        perShareBarList.forEach { it.clear() }
        perShareLineList.forEach { it.clear() }

        labelsByTab.forEach { (_, list) ->
            list.forEach { it.clear() }
        }
        selectedItemsByTab.forEach { (_, set) -> set.clear() }
        firstPositionByTab.clear()
        buildChartData()

        refreshChart()
    }
}
