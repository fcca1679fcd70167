/*
 * Drives a report section with two halves: a forecast bar chart with four metric tabs, and an
 * event-rating block. initView names the tabs and shows a chart placeholder. bindEventPredicts
 * fills one list per metric, sorts each by forecastYear, and clicks the left tab, so onTabSelected
 * draws that metric through updateChartOrEmpty and renderBarChart. bindEventRating fills the
 * rating text, the statistics sentence and the table. Both bind paths share loadedCount, which
 * hides the whole root once two null or empty outcomes have been counted.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.forecast

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.databinding.VdReportForecastViewBinding
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.RatingAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.SentimentRatingAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.marker.ReportBarChartMarkerView
import com.soltetec.aidiagnosis.util.doRender
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.aidiagnosis.widget.tabbar.TabBar
import com.soltetec.android.kotlin.ext.TextSpan
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.setTextSpans
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.android.kotlin.ext.withDefault
import com.soltetec.newstar.base.format.NumberFormatUtils
import com.sina.ggt.httpprovider.data.diagnosis.ArbitrageSpaceModel
import com.sina.ggt.httpprovider.data.diagnosis.EventPredictsModel
import com.sina.ggt.httpprovider.data.diagnosis.EventRatingModel
import com.sina.ggt.httpprovider.data.diagnosis.OperatingReenueModel
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.absoluteValue
import me.grantland.widget.AutofitTextView

/**
 * @desc 事件预测和事件评级
 */
class ProfitForecastView(fragment: Fragment) :
    ViewDelegate<EventPredictsModel, VdReportForecastViewBinding>(fragment),
    PopupListener,
    TabBar.OnItemClickListener2 {

    /**
     * One backing list per tab, read by onTabSelected at positions 0 to 3 in this order.
     * bindEventPredicts fills them with addAll.
     */
    private val operatingIncomeList = ArrayList<OperatingReenueModel>()
    private val netProfitList = ArrayList<OperatingReenueModel>()
    private val roeList = ArrayList<OperatingReenueModel>()
    private val epsList = ArrayList<OperatingReenueModel>()

    /**
     * Created lazily on first render, because it needs the context. One instance is reused on
     * every render, and updateChartOrEmpty gives it the current list each time.
     */
    private val markerView: ReportBarChartMarkerView by lazy {
        ReportBarChartMarkerView(
            context,
            R.layout.marker_profit_forecast_layout
        )
    }

    override fun initData() {

    }

    /**
     * Counts a null predicts model, a predicts model with all four lists empty, and a null rating
     * model. A non-null rating never increments it. When the count reaches 2, llRoot is hidden.
     */
    private val loadedCount = AtomicInteger(0)

    /**
     * The title order must match the positions in onTabSelected. The chart stays hidden behind the
     * placeholder until bindEventPredicts or showChartError runs.
     */
    override fun initView() {
        setTabTitles(
            arrayListOf(
                getString(R.string.business_income),
                getString(R.string.net_profit),
                getString(R.string.roe),
                getString(R.string.eps)
            )
        )
        // Gives the rating table an initial adapter holding three fixed items. bindEventRating
        // replaces it when rating items arrive.
        setupRatingTable()
        viewBinding.chartPlaceHolder.visible()
        viewBinding.chartProfitForecast.gone()
        viewBinding.tvChartYUnit.gone()
        viewBinding.llChartProfitForecast.gone()
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    override fun createViewBinding(inflater: LayoutInflater) =
        VdReportForecastViewBinding.inflate(inflater)

    /**
     * Requires initView to have run first, because the tab click below relies on the listener
     * registered in setTabTitles.
     */
    fun bindEventPredicts(eventPredictsModel: EventPredictsModel?) {
        viewBinding.chartPlaceHolder.gone()
        if (null != eventPredictsModel) {
            viewBinding.chartErrorPage.gone()
            // All four series are null or empty, so the chart group and its label are hidden, and
            // this counts as one empty section.
            if ((eventPredictsModel.operatingReenue.isNullOrEmpty() && eventPredictsModel.netProfit.isNullOrEmpty() && eventPredictsModel.roe.isNullOrEmpty() && eventPredictsModel.eps.isNullOrEmpty())) {
                setChartGroupVisibility(View.GONE)
                viewBinding.llChartProfitForecast.gone()
                viewBinding.tvProfitForecastLabel.gone()
                viewBinding.chartPlaceHolder.gone()
                loadedCount.incrementAndGet()
                // For example, an empty predicts model (count 1) followed by a null rating model
                // (count 2) hides the entire root.
                if (loadedCount.get() == 2) {
                    viewBinding.llRoot.gone()
                }
                return
            }
            setChartGroupVisibility(View.VISIBLE)
            eventPredictsModel.operatingReenue?.let {
                operatingIncomeList.addAll(it)
            }
            eventPredictsModel.netProfit?.let {
                netProfitList.addAll(it)
            }
            eventPredictsModel.roe?.let {
                roeList.addAll(it)
            }
            eventPredictsModel.eps?.let {
                epsList.addAll(it)
            }
            // Sorts ascending by year, so bar index 0 is the earliest year. compareValues places
            // null years before all others. The x labels and the marker follow this order.
            if (operatingIncomeList.size > 1) {
                operatingIncomeList.sortWith(Comparator { o1, o2 -> compareValues(o1.forecastYear, o2.forecastYear) })
            }
            if (netProfitList.size > 1) {
                netProfitList.sortWith(Comparator { o1, o2 -> compareValues(o1.forecastYear, o2.forecastYear) })
            }
            if (roeList.size > 1) {
                roeList.sortWith(Comparator { o1, o2 -> compareValues(o1.forecastYear, o2.forecastYear) })
            }
            if (epsList.size > 1) {
                epsList.sortWith(Comparator { o1, o2 -> compareValues(o1.forecastYear, o2.forecastYear) })
            }
            // Simulates a tap on the first tab, so the first metric is drawn through the same
            // listener path a user tap takes.
            viewBinding.rgProfitForecast.findViewById<TextView>(R.id.tab_bar_left).performClick()
        } else {
            loadedCount.incrementAndGet()
            if (loadedCount.get() == 2) {
                viewBinding.llRoot.gone()
            }
        }
    }

    /**
     * A non-null model always shows the rating views and the update time. A null model hides them
     * and counts toward loadedCount.
     */
    fun bindEventRating(eventRatingModel: EventRatingModel?) {
        if (null != eventRatingModel) {
            setRatingVisibility(View.VISIBLE)
            viewBinding.titleBarReportForecast.setUpdateTime(
                getStringWithArgs(R.string.reminder_update_time, DateUtils2.formatTimestampFull(eventRatingModel.updateTime))
            )
            viewBinding.reportErrorPage.gone()
            viewBinding.tvReportDesc.apply {
                text = eventRatingModel.content
                // The description is shown only when StringUtils reports that the content is not
                // empty.
                setVisibleOrGone(!StringUtils.isEmpty(eventRatingModel.content))
            }
            // With no items, the statistics, score label and table are hidden. Otherwise a new
            // RatingAdapter replaces whatever adapter the table held, including the initial one.
            if (eventRatingModel.eventRatingItems.isNullOrEmpty()) {
                viewBinding.tvRatingStatistics.gone()
                viewBinding.tvRatingStatisticsLabel.gone()
                viewBinding.tvTvRatingStatisticsDesc.gone()
                viewBinding.rvRatingTable.gone()
            } else {
                bindRatingStatistics(eventRatingModel)
                val ratingAdapter = RatingAdapter()
                viewBinding.rvRatingTable.adapter = ratingAdapter
                ratingAdapter.submitList(eventRatingModel.eventRatingItems)
                viewBinding.tvRatingStatisticsLabel.setScore(eventRatingModel.rating)
            }
        } else {
            setRatingVisibility(View.GONE)
            loadedCount.incrementAndGet()
            if (loadedCount.get() == 2) {
                viewBinding.llRoot.gone()
            }
        }
    }

    /**
     * Hides the placeholder and every chart widget, then shows the error page. That page stores
     * retryEvent for its retry action.
     */
    fun showChartError(retryEvent:()-> Unit) {
        viewBinding.chartPlaceHolder.gone()
        viewBinding.chartErrorPage.visible()
        viewBinding.chartErrorPage.setRetryAction(retryEvent)
        setChartGroupVisibility(View.GONE)
    }

    fun showReportError(retryEvent:()-> Unit) {
        // "--" stands in for the update time while the rating side shows its error page.
        viewBinding.titleBarReportForecast.setUpdateTime("--")
        viewBinding.reportErrorPage.visible()
        viewBinding.reportErrorPage.setRetryAction(retryEvent)
        setRatingVisibility(View.GONE)
    }

    /**
     * Keeps the bind and error paths toggling the same set of chart widgets. updateChartOrEmpty
     * additionally switches llChartProfitForecast per tab.
     */
    private fun setChartGroupVisibility(visibility: Int) {
        viewBinding.rgProfitForecast.visibility = visibility
        viewBinding.chartProfitForecast.visibility = visibility
        viewBinding.llChartProfitForecast.visibility = visibility
        viewBinding.tvChartYUnit.visibility = visibility
        viewBinding.incForecastChartIndicator.root.visibility = visibility
        viewBinding.spaceBottom.visibility = visibility
    }

    /**
     * tvRatingStatistics is not part of this group. Only the empty-items branch of bindEventRating
     * hides it.
     */
    private fun setRatingVisibility(visibility: Int) {
        viewBinding.tvReportDesc.visibility = visibility
        viewBinding.tvTvRatingStatisticsDesc.visibility = visibility
        viewBinding.tvRatingStatisticsLabel.visibility = visibility
        viewBinding.rvRatingTable.visibility = visibility
    }

    /**
     * With a non-null list, at least four entries are needed, or get throws. With null, every tab
     * text becomes null and no click listener is registered. showThirdTab runs before the third
     * tab's text is set.
     */
    private fun setTabTitles(titles: ArrayList<String>?) {
        viewBinding.rgProfitForecast.showThirdTab()
        viewBinding.rgProfitForecast.findViewById<TextView>(R.id.tab_bar_left).text = titles?.get(0)
        viewBinding.rgProfitForecast.findViewById<AutofitTextView>(R.id.tab_bar_medium).text =
            titles?.get(1)
        viewBinding.rgProfitForecast.findViewById<TextView>(R.id.tab_bar_three).text =
            titles?.get(2)
        viewBinding.rgProfitForecast.findViewById<TextView>(R.id.tab_bar_right).text =
            titles?.get(3)
        if (!titles.isNullOrEmpty()) {
            viewBinding.rgProfitForecast.setOnItemClickListener(this)
        }
    }

    /**
     * Positions outside 0 to 3 are ignored, leaving the current chart as it was.
     */
    override fun onTabSelected(position: Int) {
        when (position) {
            0 -> {
                updateChartOrEmpty(operatingIncomeList)
            }
            1 -> {
                updateChartOrEmpty(netProfitList)
            }
            2 -> {
                updateChartOrEmpty(roeList)
            }
            3 -> {
                updateChartOrEmpty(epsList)
            }
        }
    }

    /**
     * The sentence is built only when all three values are non-null. Each number is formatted with
     * formatFixed2, bolded, and placed between fixed label spans. If any value is missing, the
     * sentence view is hidden.
     */
    private fun bindRatingStatistics(eventRatingModel: EventRatingModel) {
        val averagePrice = eventRatingModel.averagePrice
        val lastPx = eventRatingModel.lastPx
        val arbitrageSpace = eventRatingModel.arbitrageSpace
        if (!(averagePrice == null || lastPx == null || arbitrageSpace == null)) {
            val spans = ArrayList<TextSpan>()
            spans.add(TextSpan(Color.parseColor("#666666"), "一致预期目标价"))
            spans.add(
                TextSpan(
                    Color.parseColor("#FA5844"),
                    NumberFormatUtils.formatFixed2(averagePrice.toDouble().withDefault()),
                    Typeface.BOLD
                )
            )
            spans.add(TextSpan(Color.parseColor("#666666"), "元，实际价格"))
            spans.add(
                TextSpan(
                    Color.parseColor("#FA5844"),
                    NumberFormatUtils.formatFixed2(lastPx.toDouble().withDefault()),
                    Typeface.BOLD
                )
            )
            spans.add(TextSpan(Color.parseColor("#666666"), "元，套利空间"))
            spans.add(
                TextSpan(
                    Color.parseColor("#FA5844"),
                    NumberFormatUtils.formatFixed2(arbitrageSpace.withDefault()),
                    Typeface.BOLD
                )
            )
            spans.add(TextSpan(Color.parseColor("#666666"), "元。"))
            viewBinding.tvTvRatingStatisticsDesc.setTextSpans(spans);
            viewBinding.tvTvRatingStatisticsDesc.visible()
            return
        }
        viewBinding.tvTvRatingStatisticsDesc.gone()
    }

    private fun setupRatingTable() {
        val ratingAdapter = SentimentRatingAdapter()
        viewBinding.rvRatingTable.adapter = ratingAdapter
        ratingAdapter.submitList(arrayListOf(ArbitrageSpaceModel(20),ArbitrageSpaceModel(30),ArbitrageSpaceModel(40)))
    }

    /**
     * An empty series shows the empty view instead of the chart. A non-empty series is handed to
     * the marker before rendering, so marker lookups by bar index match the entries built from the
     * same list.
     */
    private fun updateChartOrEmpty(
        data: ArrayList<OperatingReenueModel>
    ) {
        if (data.isEmpty()) {
            viewBinding.llChartProfitForecast.gone()
            viewBinding.chartPlaceHolder.gone()
            viewBinding.tvEmptyView.visible()
        } else {
            viewBinding.llChartProfitForecast.visible()
            viewBinding.chartPlaceHolder.gone()
            viewBinding.tvEmptyView.gone()
            markerView.setData(data)
            renderBarChart(data)
        }
    }

    /**
     * Each item yields two entries at the same x index, one predicted and one actual. Null values
     * pass through withDefault, and each x label is the item's forecastYear as text.
     */
    private fun renderBarChart(data: ArrayList<OperatingReenueModel>) {
        val firstSet = mutableListOf<BarEntry>()
        val yValsFore = ArrayList<Double>()
        val yValsReal = ArrayList<Double>()
        val secondSet = mutableListOf<BarEntry>()

        val xValue = ArrayList<String>()

        data.forEachIndexed { index, item ->
            yValsFore.add(item.predictiveValue?.toDouble().withDefault())
            val foreEntry = BarEntry(index.toFloat(), item.predictiveValue?.toDouble().withDefault().toFloat())
            foreEntry.setColor(Color.parseColor("#6BD0FF"))
            firstSet.add(foreEntry)
            yValsReal.add(item.actualValue?.toDouble().withDefault())
            val entry = BarEntry(index.toFloat(), item.actualValue?.toDouble().withDefault().toFloat())
            entry.setColor(Color.parseColor("#447EFF"))
            secondSet.add(entry)
            xValue.add(item.forecastYear.toString())
        }

        val barDataSet1 = BarDataSet(firstSet, "预测值").apply {
            setDrawValues(false)
            color = Color.parseColor("#6BD0FF")
        }
        val barDataSet2 = BarDataSet(secondSet, "实际值").apply {
            setDrawValues(false)
            color = Color.parseColor("#447EFF")
        }
        // The divisor depends on both series together. For example, if the predictions peak at
        // 3.2e9, the result is 100000000, and tvChartYUnit gets the matching label from
        // getUnitLabelFor.
        val unit: Long = computeUnitDivisor(yValsFore, yValsReal)

        markerView.setChartView(viewBinding.chartProfitForecast)
        val touchHandler = ChartTouchHandler()
        touchHandler.setDataListener(this)
        touchHandler.setAutoHideDelay(false, 1500L)

        // The axis range spans both series. For example, predictions [5, 8] and actuals [3, 9]
        // give max 9 and min 3.
        val maxPred = yValsFore.maxOrNull().withDefault()
        val minPred = yValsFore.minOrNull().withDefault()
        val maxReal = yValsReal.maxOrNull().withDefault()
        val minReal = yValsReal.minOrNull().withDefault()
        viewBinding.chartProfitForecast.marker = markerView
        viewBinding.chartProfitForecast.hideHighlight()
        viewBinding.chartProfitForecast.onChartGestureListener = touchHandler
        val barData = BarData(barDataSet1, barDataSet2)
        viewBinding.chartProfitForecast.doRender(barData, unit, xValue, max = maxOf(maxPred, maxReal), min = minOf(minPred, minReal))
        viewBinding.tvChartYUnit.text = NumberFormatUtil.getUnitLabelFor(unit.toDouble())
    }

    /**
     * When the gesture finishes, the parent may intercept touches again, and the highlight is
     * cleared.
     */
    override fun onFinish(highlight: Boolean) {
        viewBinding.llReportForecast.requestDisallowInterceptTouchEvent(false)
        viewBinding.chartProfitForecast.hideHighlight()
    }

    /**
     * On cancel, the parent is asked not to intercept, so touches stay with the chart.
     */
    override fun onCancel() {
        viewBinding.llReportForecast.requestDisallowInterceptTouchEvent(true)
    }

    /** 取两组非零数值中较大的最大值，按其绝对值计算图表单位除数（1、10000 或 100000000） */
    private fun computeUnitDivisor(operationRevenueValues: ArrayList<Double>, eaValues: ArrayList<Double>): Long {
        // Dropping zeros matters when every real value is negative. For [0, -2e8], the max without
        // the filter would be 0, giving a divisor of 1. With the filter it is -2e8, whose absolute
        // value gives 100000000.
        val max1 = operationRevenueValues.filterNot { it == 0.0 }.maxOrNull().withDefault()
        val max2 = eaValues.filterNot { it == 0.0 }.maxOrNull().withDefault()
        val result = maxOf(max1, max2)
        // Both thresholds include their exact value. For example, 100000000.0 returns 100000000,
        // 10000.0 returns 10000, and 9999 falls through to 1.
        if (result.absoluteValue > 100_000_000 || result.absoluteValue == 100000000.0) {
            return 100000000
        }
        if (result.absoluteValue > 10_000 || result.absoluteValue == 10000.0) {
            return 10000
        }
        return 1
    }
}
