/*
 * Shows one of three turnover metrics, keyed 0, 1 and 3, as a combined bar and line chart for one
 * quarter at a time, with bars holding the yearly values and the line the matching averages.
 * showData passes a flat item list to updateSeasonData. That method bins items by the quarter of
 * endDate, keeps at most five per quarter in reversed order, clears every derived list and calls
 * buildChartData, which fills per-metric, per-quarter bars, lines, year labels, valid-quarter sets
 * and axis scales. refreshChart then draws the pair (index, firstPositions[index]); the tab bar
 * changes index, the drop-down changes the quarter, and both end in refreshChart.
 */
package com.soltetec.aidiagnosis.widget.evaluation.operation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.widget.bubble.DropDownDialog
import com.soltetec.aidiagnosis.widget.chartbottom.ChartBottomView
import com.soltetec.aidiagnosis.widget.evaluation.ChildItemView
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.aidiagnosis.widget.evaluation.markview.EvaluationMarkBeans
import com.soltetec.aidiagnosis.widget.evaluation.markview.EvaluationMarkerView
import com.soltetec.aidiagnosis.widget.evaluation.maxAbs
import com.soltetec.aidiagnosis.widget.evaluation.max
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
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem

/**
 * 经营能力View
 */
class OperateView(context: Context, attr: AttributeSet?) : ChildItemView(context, attr),
    TabBar.OnItemClickListener2 {


    /**
     * 经营能力分析：index = 0 存货周转率 index = 1  应收账款周转率 index = 3  总资产周转率
     * 下拉框第一个默认数据
     */
    private var firstPositions: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * 当前是哪种经营能力,默认是存货周转率
     */
    private var index = 0

    /**
     * 存货周转率：bar数值最大值
     */
    private var saleMax = 0.0

    /**
     * 应收账款周转率：bar数值最大值
     */
    private var roeMax = 0.0

    /**
     * 总资产周转率：bar数值最大值
     */
    private var perShareMax = 0.0

    /**
     * 存货周转率：bar数值最小值
     */
    private var saleMin = 0.0

    /**
     * 应收帐款周转率：bar数值最小值
     */
    private var roeMin = 0.0

    /**
     * 总资产周转率：bar数值最小值
     */
    private var perShareMin = 0.0

    /**
     * 存货周转率柱状数据，索引0-3代表1-4季度，每个季度内为各年份的数值
     */
    private lateinit var saleBarList: List<MutableList<Float>>

    /**
     * 存货周转率行业均值折线数据，按季度分组
     */
    private lateinit var saleLineList: List<MutableList<Float>>


    /**
     * 应收账款周转率柱状数据
     */
    private lateinit var roeBarList: List<MutableList<Float>>

    /**
     * 应收账款周转率行业均值折线数据
     */
    private lateinit var roeLineList: List<MutableList<Float>>

    /**
     * 总资产周转率柱状数据
     */
    private lateinit var perShareBarList: List<MutableList<Float>>

    /**
     * 总资产周转率行业均值折线数据
     */
    private lateinit var perShareLineList: List<MutableList<Float>>

    /**
     * 原始数据
     * 索引 0，1，2，3 代表1-4季度，每个季度内为各年份的数据
     */
    private lateinit var seasonList: MutableList<MutableList<OperatingCapacityBeanItem>>

    /**
     * 每种经营能力有数据的季度
     */
    private var validPositions: MutableMap<Int, MutableSet<Int>> = mutableMapOf(
        0 to mutableSetOf(),
        1 to mutableSetOf(),
        3 to mutableSetOf()
    )

    /**
     * 每个季度 存货周转率、应收账款周转率和总资产周转率的纵轴刻度数据
     */
    private val saleMaxMap = SparseArray<Double>(8)
    /**
     * Per quarter index 0–3, the signOfPair result of that quarter's max and min; refreshChart
     * passes it to the chart as its precision argument, next to the maxAbs value kept in
     * saleMaxMap.
     */
    private val salePrecisionMap = SparseIntArray(8)

    /**
     * Same per-quarter pair of scale value and precision for the receivables metric (key 1),
     * filled by putChartScales.
     */
    private val roeMaxMap = SparseArray<Double>(8)
    private val roePrecisionMap = SparseIntArray(8)

    /**
     * Same per-quarter pair for the total-asset metric (key 3).
     */
    private val perShareMaxMap = SparseArray<Double>(8)
    private val perSharePrecisionMap = SparseIntArray(8)

    /**
     * key: 经营能力索引(0 存货周转率，1 应收账款周转率，3 总资产周转率)
     * value: 按季度分组的年份标签
     */
    private val labelMap =
        mutableMapOf(
            0 to List(4) { mutableListOf<String>() },
            1 to List(4) { mutableListOf<String>() },
            3 to List(4) { mutableListOf<String>() }
        )

    /**
     * 经营能力：内容
     */
    private val abilityContents = HashMap<Int, String>()


    /**
     * 柱形颜色
     */
    private val selectedColor = ContextCompat.getColor(context, R.color.event_card_label_selected)
    /**
     * Passed together with selectedColor into createCombinedData on every draw.
     */
    private val highlightColor = ContextCompat.getColor(context, R.color.color_FE9100)

    /**
     * 图表MarkerView
     */
    private val markerView by lazy {
        // Created on the first draw and reused; drawCombinedChart replaces its data each time the
        // chart is redrawn.
        EvaluationMarkerView(context, R.layout.layout_profitability_chart_marker)
    }

    /**
     * 下拉框
     */
    private val currentDialog by lazy {
        // The initial text is read from text_drop_down on first access, so that access must come
        // after initViews has inflated the layout; the first use is in refreshChart or in the
        // drop-down click.
        DropDownDialog(
            context,
            findViewById<TextView>(R.id.text_drop_down).text.toString()
        )
    }

    /**
     * Init blocks and property initializers run in textual order, so every map and field declared
     * above is already set when initViews reads them.
     */
    init {
        initViews()
    }

    /**
     * Each flag drives a fixed set of views: error shows only the error page; loading shows the
     * placeholder image, unit and tab bar; content shows drop-down, chart, title, unit and tab
     * bar. updateTitle can still hide the title afterwards, and tv_empty is left to
     * updateEmptyView.
     */
    private fun setViewStates(loading: Boolean, error: Boolean, content: Boolean) {
        // 错误时，展示错误
        findViewById<DiagnosisErrorPage>(R.id.cost_error_view).setVisibleIf(error)
        // 成功时，展示控件
        findViewById<TextView>(R.id.text_drop_down).setVisibleIf(content)
        findViewById<CombinedView>(R.id.combine_chart_view).setVisibleIf(content)
        findViewById<ImageView>(R.id.load_chart_default).setVisibleIf(loading)
        findViewById<TextView>(R.id.evaluation_view_title).setVisibleIf(content)
        findViewById<TextView>(R.id.chart_unit).setVisibleIf(loading || content)
        findViewById<TabBar>(R.id.tab_bar_root).setVisibleIf(content || loading)
        // 不显示图上的单位
        findViewById<TextView>(R.id.chart_unit_left).setGone()
        findViewById<TextView>(R.id.chart_unit_right).setGone()
    }

    /**
     * Starts every extreme at 0.0, so zero takes part in each quarter's comparisons; called once
     * before the quarter loop and again after each quarter's scales are stored.
     */
    private fun resetExtremes() {
        saleMax = 0.0
        roeMax = 0.0
        perShareMax = 0.0
        saleMin = 0.0
        perShareMin = 0.0
        roeMin = 0.0
    }

    /**
     * Folds one item's three metric values into the running extremes of the current quarter;
     * buildChartData calls it before the NaN checks, so an item's values reach the extremes even
     * when its bars are skipped.
     */
    private fun updateExtremes(saleTrate: Double, artrate: Double, totalAssetTrate: Double) {
        saleMax = max(saleMax, saleTrate)
        roeMax = max(roeMax, artrate)
        perShareMax = max(perShareMax, totalAssetTrate)
        saleMin = min(saleMin, saleTrate)
        roeMin = min(roeMin, artrate)
        perShareMin = min(perShareMin, totalAssetTrate)
    }

    /**
     * 按季度生成图表数据
     */
    private fun buildChartData() {
        // 清理map残余数据
        saleMaxMap.clear()
        roeMaxMap.clear()
        perShareMaxMap.clear()
        salePrecisionMap.clear()
        roePrecisionMap.clear()
        perSharePrecisionMap.clear()
        resetExtremes()
        // Quarters are handled in ascending order 0–3, so the first quarter recorded in
        // firstPositions is the earliest quarter with data; extremes gather over all years of one
        // quarter, are stored by putChartScales, then reset.
        for (position in 0 until seasonList.size) {
            // Holds at most five items, in the reverse of the order they arrived for this quarter,
            // as arranged by updateSeasonData.
            val yearData = seasonList[position]
            yearData.forEach { seasonData ->
                val season = DateUtils2.getYear(seasonData.endDate).toString()
                // 更新当前季度的最大值最小值
                updateExtremes(
                    seasonData.inventoryTrate.orZero(),
                    seasonData.artrate.orZero(),
                    seasonData.totalAssetTrate.orZero(),
                )

                // 存货周转率
                if (seasonData.inventoryTrate?.isNaN() == false) {
                    // Bar value, average value and year label are appended together, so a metric's
                    // bar, line and label lists for one quarter keep the same length and year
                    // order; a null or NaN metric adds none of the three.
                    saleBarList[position].add(seasonData.inventoryTrate.orZero().toFloat())
                    // 不是nan，显示点集合
                    saleLineList[position].add(seasonData.avgInventoryTrate.toFloat())
                    // 记录年份标签
                    labelMap[0]?.get(position)?.add(season)
                    // 记录有存货周转率的季度
                    validPositions[0]?.add(position)
                    // Records the first valid quarter only when no entry exists; updateSeasonData
                    // does not clear firstPositions, so a quarter picked earlier in the drop-down
                    // survives a data update. Example: on a first load with inventory data only in
                    // quarters 1 and 3, firstPositions[0] becomes 1.
                    if (!firstPositions.containsKey(0)) firstPositions[0] = position
                }

                // 应收账款周转率
                if (seasonData.artrate?.isNaN() == false) {
                    roeBarList[position].add(seasonData.artrate.orZero().toFloat())
                    // 不是nan，显示
                    roeLineList[position].add(seasonData.avgArtrate.toFloat())
                    // 记录年份标签
                    labelMap[1]?.get(position)?.add(season)
                    // 记录有应收账款周转率的季度
                    validPositions[1]?.add(position)
                    if (!firstPositions.containsKey(1)) firstPositions[1] = position
                }

                // 总资产周转率
                if (seasonData.totalAssetTrate?.isNaN() == false) {
                    perShareBarList[position].add(seasonData.totalAssetTrate.orZero().toFloat())
                    // 不是nan，显示
                    perShareLineList[position].add(seasonData.avgTotalAssetTrate.toFloat())
                    // Total asset turnover uses key 3, not 2, matching the keys of validPositions
                    // and labelMap and the when branches in refreshChart.
                    labelMap[3]?.get(position)?.add(season)
                    // 记录有总资产周转率的季度
                    validPositions[3]?.add(position)
                    if (!firstPositions.containsKey(3)) firstPositions[3] = position
                }
            }
            // 记录该季度的纵轴刻度
            putChartScales(
                position,
                saleMax,
                saleMin,
                roeMax,
                roeMin,
                perShareMax,
                perShareMin
            )
            // 重置
            resetExtremes()
        }
    }

    /**
     * The dialog's listeners are set again on every click before show; the selected item position
     * is used directly as the quarter index 0–3.
     */
    private fun bindDropDownClick() {
        findViewById<LinearLayout>(R.id.evaluation_drop_down).setOnClickListener {
            currentDialog.setArrowView(findViewById<ImageView>(R.id.image_drop_down))
            currentDialog.run {
                setDismissOnSelect(true)
                setOnItemSelectedListener { text, position ->
                    findViewById<TextView>(R.id.text_drop_down).text = text
                    // Stores the choice per metric, so switching tabs and back returns to the
                    // quarter last picked for that metric.
                    firstPositions[index] = position
                    refreshChart()
                }
                setOnShowListener {
                    // The arrow icon is flipped while the list is open and restored on dismiss.
                    findViewById<ImageView>(R.id.image_drop_down).rotation = 180f
                }
                setOnDismissListener {
                    findViewById<ImageView>(R.id.image_drop_down).rotation = 0f
                }
            }
            currentDialog.show()
        }
    }

    /**
     * Shows tv_empty when the current metric has no valid quarter; for an index that is not a key
     * of validPositions the size is null, which is not 0, so the empty text is hidden.
     */
    private fun updateEmptyView() {
        if (validPositions[index]?.size == 0) {
            findViewById<TextView>(R.id.tv_empty).setVisible()
        } else {
            findViewById<TextView>(R.id.tv_empty).setGone()
        }
    }

    private fun bindErrorRetry() {
        // On retry, passes 1 to the listener inherited from ChildItemView, when one is set.
        findViewById<DiagnosisErrorPage>(R.id.cost_error_view).setRetryAction {
            if (mListener != null) {
                mListener?.onValueChanged(1)
            }
        }
    }

    /**
     * Three tab texts are set and this view receives the clicks, so onTabSelected gets the tab
     * position.
     */
    private fun setupTabBar() {
        findViewById<TabBar>(R.id.tab_bar_root).apply {
            setTabTexts(
                context.getString(R.string.tab_bar_inventory),
                context.getString(R.string.tab_bar_artrate),
                context.getString(R.string.tab_bar_total_asset)
            )
            setOnItemClickListener(this@OperateView)
        }
    }

    /**
     * Inflation must come before any findViewById, and initLists before anything touches the
     * lateinit lists; showLoading runs last so the view starts in the loading state.
     */
    private fun initViews() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_profitability_view, this)
        findViewById<MediumBoldTextView>(R.id.header_title).text = context.getString(R.string.tv_operation_ability)
        initLists()
        setupTabBar()
        bindDropDownClick()
        bindErrorRetry()
        updateLegends()
        showLoading()
    }

    /**
     * Each list gets four slots, one per quarter index 0–3; on a data update the inner lists are
     * cleared and refilled and the outer lists are kept, except seasonList, whose slots
     * updateSeasonData replaces.
     */
    private fun initLists() {
        saleBarList = List(4) { mutableListOf() }
        saleLineList = List(4) { mutableListOf() }
        roeBarList = List(4) { mutableListOf() }
        roeLineList = List(4) { mutableListOf() }
        perShareBarList = List(4) { mutableListOf() }
        perShareLineList = List(4) { mutableListOf() }
        seasonList = MutableList(4) { mutableListOf() }
    }

    /**
     * Parameters shadow the fields of the same names; buildChartData passes the fields themselves,
     * so these are the extremes of the quarter just processed.
     */
    private fun putChartScales(
        position: Int,
        saleMax: Double,
        saleMin: Double,
        roeMax: Double,
        roeMin: Double,
        perShareMax: Double,
        perShareMin: Double
    ) {
        saleMaxMap.put(position, maxAbs(saleMax, saleMin))
        salePrecisionMap.put(position, signOfPair(saleMax, saleMin))
        roeMaxMap.put(position, maxAbs(roeMax, roeMin))
        roePrecisionMap.put(position, signOfPair(roeMax, roeMin))
        perShareMaxMap.put(position, maxAbs(perShareMax, perShareMin))
        perSharePrecisionMap.put(position, signOfPair(perShareMax, perShareMin))
    }

    /**
     * Sets the unit text and left legend title for keys 0, 1 and 3; any other index leaves both
     * unchanged. The left legend's blue shape and the right legend's average title and yellow
     * circle are set the same way for every index.
     */
    private fun updateLegends() {
        when (index) {
            0 -> {
                findViewById<TextView>(R.id.chart_unit).text = context.getString(R.string.operation_inventory_unit)
                findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setTitle(context.getString(R.string.tab_bar_inventory))
            }
            1 -> {
                findViewById<TextView>(R.id.chart_unit).text = context.getString(R.string.operation_artrate_unit)
                findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setTitle(context.getString(R.string.tab_bar_artrate))
            }
            3 -> {
                findViewById<TextView>(R.id.chart_unit).text = context.getString(R.string.operation_total_asset_unit)
                findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setTitle(context.getString(R.string.tab_bar_total_asset))
            }
        }

        findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).setShapeBackground(R.drawable.drawable_round_blue)
        findViewById<ChartBottomView>(R.id.cost_bottom_legend_right).setTitle(context.getString(R.string.tab_bar_bottom_average))
        findViewById<ChartBottomView>(R.id.cost_bottom_legend_right).setShapeBackground(R.drawable.drawable_circle_yellow)
    }

    /**
     * 画图
     */
    private fun drawCombinedChart(
        barList: List<Float>,
        lineList: List<Float>,
        yearList: List<String>,
        quarterList: MutableList<OperatingCapacityBeanItem>,
        index: Int,
        precision: Int,
        maxValue: Double
    ) {
        // The year labels double as x-axis labels and their count sets the number of x entries;
        // precision and maxValue come from the per-quarter scale maps.
        EvaluationChartStyler.setupChart(
            findViewById<CombinedView>(R.id.combine_chart_view),
            yearList,
            markerView,
            mGestureListener,
            yearList.size,
            precision,
            maxValue
        )
        // 更新空视图状态
        updateEmptyView()

        // The marker gets the whole quarter item list and the metric index, not the filtered bar
        // values, so years skipped in the bars still reach buildOperatingCapacityMarkBeans.
        markerView.setData(
            EvaluationMarkBeans.buildOperatingCapacityMarkBeans(quarterList, index), true
        )

        val combinedData = EvaluationChartStyler.createCombinedData(
            barList, lineList, selectedColor, highlightColor
        ).apply {
            setDrawValues(false)
        }

        findViewById<CombinedView>(R.id.combine_chart_view).run {
            // Assigning data does not redraw by itself; invalidate requests the new frame.
            data = combinedData
            invalidate()
        }
        // Legends are refreshed after each draw so unit and titles follow the current index.
        updateLegends()
    }

    private fun refreshChart() {
        // index为当前经营能力：存货周转率，应收账款周转率或总资产周转率
        // 当前经营能力默认选择第一个
        val currentPosition = firstPositions[index] ?: 0
        // updateTitle and updateDialog run for every index, even one that has no chart branch
        // below.
        updateTitle(currentPosition)
        updateDialog()
        // Draws only when labelMap has the metric; quarter q is read from every list and map of
        // that metric, e.g. index 1 with firstPositions[1] = 2 draws roeBarList[2] and
        // roeLineList[2] with roePrecisionMap.get(2) and roeMaxMap.get(2). Any other index draws
        // nothing and leaves the previous chart.
        labelMap[index]?.get(currentPosition)?.let {
            when (index) {
                0 -> drawCombinedChart(
                    saleBarList[currentPosition], saleLineList[currentPosition], it,
                    seasonList[currentPosition], index, salePrecisionMap.get(currentPosition), saleMaxMap.get(currentPosition)
                )
                1 -> drawCombinedChart(
                    roeBarList[currentPosition], roeLineList[currentPosition], it,
                    seasonList[currentPosition], index, roePrecisionMap.get(currentPosition), roeMaxMap.get(currentPosition)
                )
                3 -> drawCombinedChart(
                    perShareBarList[currentPosition], perShareLineList[currentPosition], it,
                    seasonList[currentPosition], index, perSharePrecisionMap.get(currentPosition), perShareMaxMap.get(currentPosition)
                )
                else -> Unit
            }
        }
    }

    /**
     * abilityContents is keyed by quarter, not by metric, so all three tabs show the same title
     * for a quarter; missing or empty text hides the title.
     */
    private fun updateTitle(position: Int) {
        if (abilityContents.containsKey(position)) {
            if (TextUtils.isEmpty(abilityContents[position])) {
                findViewById<TextView>(R.id.evaluation_view_title).setGone()
            } else {
                findViewById<TextView>(R.id.evaluation_view_title).setVisible()
                findViewById<TextView>(R.id.evaluation_view_title).text = abilityContents[position]
            }
        } else {
            findViewById<TextView>(R.id.evaluation_view_title).setGone()
        }
    }

    private fun updateDialog() {
        currentDialog.apply {
            // Selection is set before refresh so the refreshed list shows the current quarter of
            // the current metric.
            setSelectedPosition(firstPositions[index] ?: 0)
            refresh() // 刷新下拉框数据显示
        }

        // notValids collects the quarters that do have data for the current metric.
        val notValids = mutableListOf<Int>()
        if (validPositions[index] != null) {
            validPositions[index]?.forEach {
                notValids.add(it)
            }
        }
        // Every quarter 0–3 outside that set is disabled; e.g. valid {1, 3} disables 0 and 2, and
        // an index with no validPositions entry disables all four.
        listOf(0, 1, 2, 3).minus(notValids).forEach {
            currentDialog.disableItem(it)
        }

        // The label mirrors whatever text the dialog reports as selected after this update.
        findViewById<TextView>(R.id.text_drop_down).text = currentDialog.getSelectedText()
    }

    /**
     * Runs when a chart gesture ends (mGestureListener is handed to the chart in
     * drawCombinedChart) and clears the highlight.
     */
    override fun onGestureFinished() {
        findViewById<CombinedView>(R.id.combine_chart_view).run {
            hideHighlight()
        }
    }

    override fun onTabSelected(position: Int) {
        // The tab position becomes the metric key directly; only keys 0, 1 and 3 have bars, lines
        // and labels.
        index = position
        refreshChart()
    }

    fun showLoading() {
        setViewStates(true, false, false)
    }

    fun showError() {
        setViewStates(false, true, false)
    }

    /**
     * Content views are made visible before the data is bound and drawn.
     */
    fun showData(list: List<OperatingCapacityBeanItem>) {
        setViewStates(false, false, true)
        updateSeasonData(list)
    }

    /**
     * Relies on initLists having given seasonList four slots, one per quarter.
     */
    fun updateSeasonData(list: List<OperatingCapacityBeanItem>) {
        // 先清楚数据
        seasonList.forEach { it.clear() }
        abilityContents.clear()
        // The header update time is written once per call, from the first binned item with a
        // non-empty turnoverTime.
        var bindTime = false
        list.forEach { bean ->
            DateUtils2.getQuarter(bean.endDate).let {
                // Items whose quarter from getQuarter is not positive are dropped; otherwise
                // quarter n goes to slot n - 1.
                if (it > 0) {
                    // 按照endDate 归入对应的季度 0， 1， 2，3
                    seasonList[it - 1].add(bean)
                    if (it in 1..4) {
                        if (!TextUtils.isEmpty(bean.operationAbilityContent)) {
                            // When several items in one quarter carry content, the last one in
                            // list order wins.
                            abilityContents[it - 1] = bean.operationAbilityContent
                        }
                    }
                    if (!bindTime && !TextUtils.isEmpty(bean.turnoverTime)) {
                        bindTime = true
                        val time = DateUtils2.formatStringDate(bean.turnoverTime, "yyyy-MM-dd")
                        findViewById<TextView>(R.id.header_time).text =
                            String.format(context.getString(R.string.reminder_update_time), time)
                    }
                }
            }
        }
        // Keeps the first five items of each quarter and reverses them: items A–G give E, D, C, B,
        // A. With five or fewer, the same list is reversed in place.
        seasonList.forEachIndexed { i, list ->
            var rightList = list
            if (list.size > 5) {
                rightList = list.take(5).toMutableList()
            }
            // 倒序
            rightList.reverse()
            seasonList[i] = rightList
        }
        // buildChartData only appends, so the derived lists must be emptied first or values from
        // earlier loads would pile up.
        saleBarList.forEach { it.clear() }
        saleLineList.forEach { it.clear() }
        roeBarList.forEach { it.clear() }
        roeLineList.forEach { it.clear() }
        perShareBarList.forEach { it.clear() }
        perShareLineList.forEach { it.clear() }

        // Valid quarters are rebuilt from scratch, while firstPositions is left as it is.
        validPositions.forEach { it.value.clear() }
        // Clears each metric's four per-quarter label lists before they are refilled.
        labelMap.forEach {
            it.value[0].clear()
            it.value[1].clear()
            it.value[2].clear()
            it.value[3].clear()
        }
        // 生成data数据
        buildChartData()
        // 渲染
        refreshChart()
    }
}
