/*
 * Shows a per-quarter cash-flow chart. updateSeasonData sorts incoming CashFlowModelItem records
 * into four slots by the quarter of their end date and keeps at most five per slot. refreshData
 * then turns each slot into bar values, line values and year labels, and works out a unit divisor
 * and unit label for it. updateChartAtIndex draws the slot at selectedIndex, and the drop-down
 * dialog changes selectedIndex and redraws. The slot lists, both SparseArrays and titleMap are
 * rebuilt on each data update, and showLoading, showError and showData choose which child views
 * are visible.
 */
package com.soltetec.aidiagnosis.widget.evaluation.cash

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.bubble.DropDownDialog
import com.soltetec.aidiagnosis.widget.chartbottom.ChartBottomView
import com.soltetec.aidiagnosis.widget.evaluation.ChildItemView
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartFactory
import com.soltetec.aidiagnosis.widget.evaluation.markview.EvaluationMarkBeans
import com.soltetec.aidiagnosis.widget.evaluation.markview.EvaluationMarkerView
import com.soltetec.aidiagnosis.widget.evaluation.maxAbsPair
import com.soltetec.aidiagnosis.widget.histogram.CombinedView
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.aidiagnosis.widget.tabbar.TabBar
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import kotlin.math.absoluteValue

class CashFlowView constructor(context: Context, attr: AttributeSet?) :
    ChildItemView(context, attr) {

    /**
     * Bar values per quarter slot (0..3), taken from netoperateCashFlow and rebuilt by
     * refreshData.
     */
    private lateinit var barLists: List<MutableList<Float>>
    /**
     * Line values per quarter slot, kept index-aligned with barLists because both are appended in
     * the same branch.
     */
    private lateinit var lineLists: List<MutableList<Float>>
    /**
     * X-axis year labels per quarter slot, one per bar entry.
     */
    private lateinit var yearLists: List<MutableList<String>>
    private lateinit var seasonLists: MutableList<MutableList<CashFlowModelItem>> // 原始季度数据按季度索引0..3
    /**
     * Running value for the quarter being scanned in refreshData, folded through maxAbsPair. It is
     * reset before each quarter so one quarter's scale does not leak into the next.
     */
    private var absoluteMin: Double = Double.MIN_VALUE
    // 各季度的单位除数，索引0..3
    private val absoluteMinMap = SparseArray<Long>(4)

    /**
     * Parallel to absoluteMinMap and keyed by the same slot index, filled together in
     * putAbsoluteMin.
     */
    private val absoluteMinUnitMap = SparseArray<String>(4) // 存储单位文本索引0..3

    /**
     * Quarter slot currently drawn. refreshData moves it to an index with data, and the drop-down
     * sets it from the chosen position.
     */
    private var selectedIndex: Int = 0
    private val barColor = ContextCompat.getColor(context, R.color.event_card_label_selected)
    private val lineColor = ContextCompat.getColor(context, R.color.color_FE9100)

    /**
     * Quarter slot to chart title. Only quarters with a non-empty cashFlowContent get an entry,
     * and updateTitle hides the title for the rest.
     */
    private val titleMap = HashMap<Int, String>()

    private val markerView by lazy {
        EvaluationMarkerView(context, R.layout.layout_profitability_chart_marker)
    }

    /**
     * Created on first use, which happens only after init has inflated the layout. It takes the
     * drop-down's current text as its default label.
     */
    private val dialog: DropDownDialog by lazy {
        val dropDownTextView = findViewById<TextView>(R.id.text_drop_down)
        val defaultText = dropDownTextView.text.toString()
        DropDownDialog(context, defaultText)
    }

    init {
        init()
    }

    /**
     * chart_unit is always made invisible and the tab bar always gone, whatever the state. The
     * axis unit labels stay visible while loading as well as on success.
     */
    private fun updateViewState(loading: Boolean, error: Boolean, success: Boolean) {
        findViewById<DiagnosisErrorPage>(R.id.cost_error_view).setVisibleIf(error)
        findViewById<TextView>(R.id.text_drop_down).setVisibleIf(success)
        findViewById<CombinedView>(R.id.combine_chart_view).setVisibleIf(success)
        findViewById<ImageView>(R.id.load_chart_default).setVisibleIf(loading)
        findViewById<TextView>(R.id.evaluation_view_title).setVisibleIf(success)
        findViewById<TextView>(R.id.chart_unit_left).setVisibleIf(loading || success)
        findViewById<TextView>(R.id.chart_unit_right).setVisibleIf(loading || success)
        findViewById<TextView>(R.id.chart_unit).setInvisible()
        findViewById<TabBar>(R.id.tab_bar_root).setGone()
    }

    private fun resetAbsoluteMin() {
        absoluteMin = Double.MIN_VALUE
    }

    private fun updateAbsoluteMin(cash:Double) {
        absoluteMin = maxAbsPair(absoluteMin, cash)
    }

    /**
     * Rebuilds bar, line and year lists from seasonLists. The caller must clear those lists first,
     * because this only appends.
     */
    private fun refreshData() {
        absoluteMinMap.clear()
        absoluteMinUnitMap.clear()
        resetAbsoluteMin()
        val validIndices = HashSet<Int>()
        for (index in 0 until seasonLists.size) {
            val list = seasonLists[index]
            for (idx in 0 until list.size) {
                val cash = list[idx]
                // Every item feeds the running value, including ones skipped below; a null cash
                // flow counts through orZero.
                updateAbsoluteMin(cash.netoperateCashFlow.orZero())

                // 同步更新条形与折线数据
                val operateCashFlow = cash.netoperateCashFlow
                // Items with a null or NaN cash flow add no bar, line or year entry, so a quarter
                // can have fewer bars than items.
                if (operateCashFlow != null && !operateCashFlow.isNaN()){
                    barLists[index].add(operateCashFlow.orZero().toFloat())
                    lineLists[index].add(cash.netopercfToTooperreve.toFloat())
                    val year = DateUtils2.getYear(cash.endDate)
                    // A non-positive year adds an empty label, so the year list stays as long as
                    // the bar list.
                    yearLists[index].add(if (year > 0) year.toString() else "")
                    // Marks the quarter as having at least one drawable bar.
                    validIndices.add(index)
                }
            }
          // 结束单季度遍历，写入该季度的单位除数与单位文案
            putAbsoluteMin(index, absoluteMin)
            resetAbsoluteMin()
        }

        val availableTabs = validIndices.toList()
        val validKeys = ArrayList(validIndices)

        if (validKeys.isNotEmpty()) {
            // Picks the last element in the set's iteration order. If no quarter has data,
            // selectedIndex keeps its previous value.
            selectedIndex = validKeys.last()
        }

        // Example: data only in slots 1 and 3 gives disabled slots 0 and 2 in the dialog.
        val disabledIndices = (0..3).filterNot { availableTabs.contains(it) }

        for (index in disabledIndices) {
            dialog.disableItem(index)
        }
    }

    private fun bindDropDownClick() {
        // Listeners are set again on the same dialog on every click, so the latest ones replace
        // the earlier ones before show().
        findViewById<LinearLayout>(R.id.evaluation_drop_down).setOnClickListener {
            dialog.setArrowView(findViewById(R.id.image_drop_down))
            dialog.setCancelOnTouchOutside(true)
            dialog.setOnItemSelectedListener(object : DropDownDialog.OnItemSelectedListener {
                override fun onItemSelected(text: String, position: Int) {
                    findViewById<TextView>(R.id.text_drop_down).text = text
                    selectedIndex = position
                    // Redraws with the slot chosen in the dialog, using data already prepared by
                    // refreshData.
                    updateChartAtIndex()
                }
            })
            dialog.setOnShowListener { findViewById<ImageView>(R.id.image_drop_down).rotation = 180F }
            dialog.setOnDismissListener { findViewById<ImageView>(R.id.image_drop_down).rotation = 0F }
            dialog.show()
        }
    }

    private fun bindRetry() {
        findViewById<DiagnosisErrorPage>(R.id.cost_error_view).setRetryAction {
            // Sends 2 to the parent's listener, if one is set.
            mListener?.onValueChanged(2)
        }
    }

    private fun hideTabBar() {
        findViewById<TabBar>(R.id.tab_bar_root).setGone()
    }

    /**
     * Order matters: the layout must be inflated before any findViewById, and the lists must exist
     * before any data update.
     */
    private fun init() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_profitability_view, this)
        findViewById<MediumBoldTextView>(R.id.header_title).text =
            context.getString(R.string.tv_cash_ability)
        initLists()
        hideTabBar()
        bindDropDownClick()
        bindRetry()
        setBottomLegends()
        // 初始默认单位文案为“元”
        setLeftUnit("元")
        showLoading()
    }


    private fun initLists() {
        // 初始化四个季度的缓存集合
        barLists = List(4) { mutableListOf() }
        lineLists = List(4) { mutableListOf() }
        yearLists = List(4) { mutableListOf() }
        seasonLists = MutableList(4) { mutableListOf() }
    }

    override fun onGestureFinished() {
        findViewById<CombinedView>(R.id.combine_chart_view).hideHighlight()
    }
    /**
     * Example: min = -3.7e8 gives absMin 370000000, which picks the divisor; its label is stored
     * under the same slot.
     */
    private fun putAbsoluteMin(index: Int,min:Double){
        val absMin = min.absoluteValue.toLong()
        val unitDivisor = NumberFormatUtil.getUnitDivisor(absMin)
        absoluteMinMap.put(index, unitDivisor)
        absoluteMinUnitMap.put(index, NumberFormatUtil.getUnitLabel(unitDivisor))
    }
    /**
     * 设置底部图例标题与颜色
     */
    private fun setBottomLegends() {
        findViewById<ChartBottomView>(R.id.cost_bottom_legend_left).apply {
            setTitle(context.getString(R.string.tab_bar_bottom_cash))
            setShapeBackground(R.drawable.drawable_round_orange)
        }
        findViewById<ChartBottomView>(R.id.cost_bottom_legend_right).apply {
            setTitle(context.getString(R.string.tab_bar_bottom_cash_revenue))
            setShapeBackground(R.drawable.drawable_circle_green)
        }
    }

    /**
     * 设置左轴单位显示
     */
    private fun setLeftUnit(unitText: String) {
        findViewById<TextView>(R.id.chart_unit_left).let { tv ->
            tv.text = java.lang.String.format(
                context.getString(R.string.cash_y_left_unit),
                unitText
            )
        }
    }

    private fun renderChart(
        bar: List<Float>,
        line: List<Float>,
        rightList: List<String>,
        quarterSeason : List<CashFlowModelItem>,
        maxDiffNumber:Long,
        unit: String
    ) {
        val rootLayout = findViewById<FrameLayout>(R.id.chart_root_view)
        val lp = rootLayout.layoutParams as ConstraintLayout.LayoutParams
        // Sets a 9dp end margin on the chart container each time a chart is drawn.
        lp.marginEnd = 9.dpToPx()
        rootLayout.layoutParams = lp

        val chart = findViewById<CombinedView>(R.id.combine_chart_view)
        EvaluationChartFactory.setupChart(
            chart = chart,
            xAxisList = rightList,
            markerView = markerView,
            listener = mGestureListener,
            yesterdayIndex = rightList.size,
            yUnit = maxDiffNumber
        )
        // The marker is built from every item in the quarter, not only the ones that produced
        // bars.
        markerView.setData(EvaluationMarkBeans.buildCashFlowMarkBeans(quarterSeason,maxDiffNumber,unit), false)

        val combinedData = EvaluationChartFactory.createCombinedData(
            yLeftList = bar,
            yRightList = line,
            leftColor = barColor,
            rightColor = lineColor
        )
        combinedData.setDrawValues(false)
        chart.data = combinedData
        chart.invalidate()
        // 设置单位文本
        setLeftUnit(unit)
    }

    private fun updateChartAtIndex() {
        updateTitle(selectedIndex)
        updateDropDownText()

        val bar = barLists[selectedIndex]
        val line = lineLists[selectedIndex]
        val rightList = yearLists[selectedIndex]
        val value = seasonLists[selectedIndex]
        // Divisor and label come from refreshData for this slot, so this must run after
        // refreshData.
        val maxDiffNumber = absoluteMinMap[selectedIndex]
        val unit = absoluteMinUnitMap[selectedIndex]
        renderChart(bar, line,rightList,value, maxDiffNumber,unit)
    }

    private fun updateTitle(position: Int) {
        if (titleMap.containsKey(position)) {
            findViewById<TextView>(R.id.evaluation_view_title).apply {
                setVisible()
                text = titleMap[position]
            }
        } else {
            findViewById<TextView>(R.id.evaluation_view_title).setGone()
        }
    }

    private fun updateDropDownText() {
        dialog.setSelectedPosition(selectedIndex)
        // Reads the label back from the dialog so the text matches the selected position.
        findViewById<TextView>(R.id.text_drop_down).text = dialog.getSelectedText()
    }

    fun showLoading() {
        updateViewState(true, false, false)
    }

    fun hide() {
        setGone()
    }

    fun showError() {
        updateViewState(false, true, false)
    }

    fun showData(value: List<CashFlowModelItem>) {
        updateViewState(false, false, true)
        updateSeasonData(value)
    }

    /**
     * Clears and refills the quarter slots and titles, then rebuilds all chart data and redraws.
     * Items whose quarter is outside 1..4 are dropped.
     */
    fun updateSeasonData(value: List<CashFlowModelItem>) {
        seasonLists.forEach {
            it.clear()
        }
        titleMap.clear()
        var headerTimeUpdated = false
        value.forEach {
            val season = DateUtils2.getQuarter(it.endDate)
            // Quarter 3 goes to slot 2, for example.
            if (season in 1..4) seasonLists[season - 1].add(it)
            // 记录季度标题
            if (season in 1..4 && !TextUtils.isEmpty(it.cashFlowContent)) {
                // A later item in the same quarter replaces an earlier title.
                titleMap[season - 1] = it.cashFlowContent
            }
            // 更新头部更新时间（只取第一条）
            if (!headerTimeUpdated && !TextUtils.isEmpty(it.turnoverTime)) {
                // Set from the first item with a non-empty turnoverTime; later items do not change
                // it.
                findViewById<TextView>(R.id.header_time).text = context.getString(R.string.reminder_update_time)
                    .format(DateUtils2.formatStringDate(it.turnoverTime, "yyyy-MM-dd"))
                headerTimeUpdated = true
            }
        }
        for (index in 0 until 4){
            val data = seasonLists[index]
            if (data.size > 5){
                // Keeps the first five items of a slot; for example, seven become the first five.
                seasonLists[index] = data.take(5).toMutableList()
            }
            // Reverses each slot, so the fifth kept item comes first on the chart.
            seasonLists[index].reverse()
        }
        // 清空已缓存的图表数据
        barLists.forEach { it.clear() }
        lineLists.forEach { it.clear() }
        yearLists.forEach { it.clear() }
        refreshData()
        // Draws the slot chosen by refreshData, or the earlier selectedIndex if no quarter had
        // data.
        updateChartAtIndex()
    }
}
