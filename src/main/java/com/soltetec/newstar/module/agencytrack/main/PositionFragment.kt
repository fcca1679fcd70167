/*
 * Shows where a course's stock pool is held, as a pie chart with percentage labels, and below it a
 * clickable list of the course's past trades. onViewCreated reads the course number and name from
 * the arguments, then requestData asks TrackPresenter for both data sets. The presenter answers
 * through the TrackView callbacks: showStockPoolDetail fills the chart and legend, and
 * showTradeHistory or showEmptyState drives the list section. Any PackageMarker event on the
 * EventBus starts the same load again, for as long as the view exists.
 */
package com.soltetec.newstar.module.agencytrack.main

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorneza.NumberUtil
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.soltetec.newstar.R
import com.soltetec.newstar.module.agencytrack.details.ui.activity.TrackStockDetailsActivity
import com.soltetec.newstar.module.agencytrack.main.adapter.TrackTradeHistoryAdapter
import com.soltetec.newstar.module.agencytrack.main.model.PackageMarker
import com.soltetec.newstar.module.agencytrack.main.model2.TrackModel
import com.soltetec.newstar.module.agencytrack.main.presenter.TrackPresenter
import com.soltetec.newstar.module.agencytrack.main.view.TrackView
import com.soltetec.newstar.module.quote.detail.funddetail.FundPercentFormatter
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.ChartStyler
import com.sina.ggt.httpprovider.data.agencytrack.SortType
import com.sina.ggt.httpprovider.data.agencytrack.StockListBean
import com.sina.ggt.httpprovider.data.agencytrack.StockPollDetailBean
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.fragment_position.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf

/**
 * 持仓统计
 */
class PositionFragment : NBLazyFragment<TrackPresenter>(), TrackView {

    /**
     * Replaced by a new adapter on every showTradeHistory call, because initHistoryList runs each
     * time.
     */
    private var historyAdapter: TrackTradeHistoryAdapter? = null
    private var stockList: StockListBean? = null
    /**
     * Kept in step with pieColors: the color at index i belongs to the entry at index i. Both are
     * cleared before each redraw.
     */
    private val pieEntries: ArrayList<PieEntry> = ArrayList()
    private val pieColors: ArrayList<Int> = ArrayList()
    /**
     * Set from the fragment arguments and sent with every presenter request and detail-screen
     * launch. It is empty when the argument is missing.
     */
    var courseNo = ""
        private set
    var courseName = ""
        private set

    override fun getLayoutResource(): Int = R.layout.fragment_position

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is paired with unregistering in onDestroyView, so refreshEvent never
        // reaches the synthetic view references after the view is gone.
        EventBus.getDefault().register(this)
        // These keys must match the ones newInstance writes.
        courseNo = arguments?.getString("course_no") ?: ""
        courseName = arguments?.getString("course_name_new") ?: ""
        initPieChart()
        // Runs after courseNo is read, or the requests would go out with an empty course number.
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun createPresenter(): TrackPresenter {
        return TrackPresenter(TrackModel(), this)
    }

    private fun initPieChart() {
        // Shows a placeholder pie until showStockPoolDetail supplies real slices.
        ChartStyler.showEmptyPieChartCompact(context, pieChart, true)
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f)
    }

    private fun initHistoryList() {
        historyAdapter = TrackTradeHistoryAdapter().also { adapter ->
            rv_history_standings.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
            // A row click sends the item's name, code and market to the detail screen. A missing
            // or mistyped item falls back to empty strings instead of throwing.
            adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
                val stock = baseQuickAdapter.data[position] as? TradeHistoryBean
                context?.let {
                    track("click_GroupCourse_lszj")
                    TrackStockDetailsActivity.start(
                        it,
                        stock?.stockName ?: "", stock?.stockCode ?: "", stock?.market ?: "", courseNo, courseName
                    )
                }
            }
        }
    }

    private fun requestData() {
        stockList = null
        // Both requests start together, and no order between their callbacks is assumed.
        presenter.loadStockPoolDetail(courseNo)
        presenter.loadTradeHistory(courseNo)
    }

    @SuppressLint("SetTextI18n")
    override fun showStockPoolDetail(stockPoolDetail: StockPollDetailBean) {
        // With no context the fragment is detached, so resources and views must not be touched.
        context ?: return
        pieEntries.clear()
        pieColors.clear()
        val titles = resources.getStringArray(R.array.stock_in_out_str)
        val sortTypes = buildSortTypes(stockPoolDetail)
        // buildSortTypes sorts largest first, so indices 0–2 are the three biggest groups and the
        // other three are merged. Example: 40, 30, 20, 5, 3, 2 gives slices 40, 30, 20 and others
        // = 10.
        val others = sortTypes[3].value + sortTypes[4].value + sortTypes[5].value
        val values = floatArrayOf(sortTypes[0].value, sortTypes[1].value, sortTypes[2].value, others)
        // values has four items, so the string array must not have more than four or values[i]
        // throws.
        for (i in titles.indices) {
            val value = values[i]
            // Zero slices are skipped, and a color is added only together with its entry, which
            // keeps the two lists aligned.
            if (value != 0f) {
                pieEntries.add(PieEntry(value, titles[i]))
                if (i < 3) {
                    pieColors.add(resources.getColor(sortTypes[i].colorValue))
                } else {
                    pieColors.add(resources.getColor(R.color.color_EFE452))
                }
            }
        }
        // When every value is zero, grey slices of 10 each are drawn so the chart is not empty.
        if (pieEntries.isEmpty()) {
            for ((i, _) in titles.withIndex()) {
                pieEntries.add(PieEntry(10f, titles[i]))
                pieColors.add(resources.getColor(R.color.color_ECECEC))
            }
        }
        context?.apply {
            // The legend icons follow the sorted order, so each icon matches the color of its
            // slice.
            icon_fund.setSolidColor(ContextCompat.getColor(this, sortTypes[0].colorValue))
            icon_social_security.setSolidColor(ContextCompat.getColor(this, sortTypes[1].colorValue))
            icon_brokerage.setSolidColor(ContextCompat.getColor(this, sortTypes[2].colorValue))
            icon_other.setSolidColor(ContextCompat.getColor(this, R.color.color_EFE452))
        }
        val dataSet = PieDataSet(pieEntries, "")
        dataSet.valueFormatter = FundPercentFormatter()
        dataSet.setDrawValues(true)
        ChartStyler.styleInsidePieLabels(dataSet, pieColors, resources.getColor(R.color.common_text_dark))
        dataSet.valueLinePart1Length = 0.3f
        dataSet.valueLinePart2Length = 0.7f
        dataSet.valueTextSize = 10f
        // Only slices of at least 5% get a label
        dataSet.setValueFormatter { value, _, _, _ ->
            if (Math.floor(value.toDouble()) >= 5) "${NumberUtil.formatDecimal(value.toDouble(), 0)}%" else ""
        }
        dataSet.colors = pieColors
        dataSet.valueTextColor = Color.TRANSPARENT
        pieChart.data = PieData(dataSet)
        pieChart.isDrawHoleEnabled = true

        context?.let {
            ChartStyler.configurePieChart(
                pieChart, 55f, "主力\n分布", "",
                ContextCompat.getColor(it, R.color.color_333333), 15f
            )
        }
        pieChart.invalidate()

        // The percentages are taken over all six groups. A zero total gives 0 instead of the NaN
        // that 0/0 would produce. Example: 40 of a total of 100 shows "40.00%".
        val totalValue = sortTypes.sumOf { it.value.toDouble() }
        val fundValue =
            if (totalValue == 0.0) 0.0 else (sortTypes[0].value.toDouble() / totalValue * 100.0f.toDouble())
        val socialSecurityValue =
            if (totalValue == 0.0) 0.0 else (sortTypes[1].value.toDouble() / totalValue * 100.0f.toDouble())
        val brokerageValue =
            if (totalValue == 0.0) 0.0 else (sortTypes[2].value.toDouble() / totalValue * 100.0f.toDouble())
        tv_percent_in_spec.text = "${NumberUtil.formatDecimal(fundValue, 2)}%"
        tv_in_spec.text = sortTypes[0].name
        social_security.text = "${NumberUtil.formatDecimal(socialSecurityValue, 2)}%"
        tv_social_security.text = sortTypes[1].name
        brokerage_num.text = "${NumberUtil.formatDecimal(brokerageValue, 2)}%"
        tv_brokerage.text = sortTypes[2].name
        // Subtracting the rounded values makes the four shown percentages add up to exactly
        // 100.00. Example: 33.333 three times rounds to 33.33 each, leaving 0.01 for others.
        val otherValue =
            100f.toDouble() - NumberUtil.roundDecimal(fundValue, 2) - NumberUtil.roundDecimal(socialSecurityValue, 2) -
                    NumberUtil.roundDecimal(brokerageValue, 2)
        // The first group is the largest, so a zero there means every group is zero. Others then
        // shows 0 instead of 100.
        other_num.text = "${NumberUtil.formatDecimal(if (fundValue == 0.toDouble()) 0.toDouble() else otherValue, 2)}%"
    }

    /**
     * Builds the six holder groups from type1–type6 and sorts them by value, largest first. Equal
     * values are ordered by ascending priority, so when all are zero the group from type4
     * (priority 0) comes first, then type2, type1, type3, type5 and type6. Values are compared
     * with exact float equality.
     */
    fun buildSortTypes(stockPoolDetail: StockPollDetailBean): List<SortType> {
        return mutableListOf(
            SortType().apply {
                name = "基金"
                priority = 2
                value = stockPoolDetail.type1
                colorValue = R.color.color_FF693C
            },
            SortType().apply {
                name = "社保"
                priority = 1
                value = stockPoolDetail.type2
                colorValue = R.color.color_2CC8FF
            },
            SortType().apply {
                name = "券商"
                priority = 3
                value = stockPoolDetail.type3
                colorValue = R.color.color_378EFF
            },
            SortType().apply {
                name = "QFII"
                priority = 0
                value = stockPoolDetail.type4
                colorValue = R.color.color_7C6DFF
            },
            SortType().apply {
                name = "保险"
                priority = 4
                value = stockPoolDetail.type5
                colorValue = R.color.color_47D467
            },
            SortType().apply {
                name = "资管"
                priority = 5
                value = stockPoolDetail.type6
                colorValue = R.color.color_F6BE48
            },
        ).apply {
            // Largest value first; equal values ordered by ascending priority
            sortWith(Comparator { o1, o2 ->
                when {
                    o1.value == o2.value -> o1.priority.compareTo(o2.priority)
                    else -> o2.value.compareTo(o1.value)
                }
            })
        }
    }

    override fun showTradeHistory(historyList: List<TradeHistoryBean>) {
        initHistoryList()
        // The whole history section stays hidden while the list is empty.
        group_history_standings.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
        historyAdapter?.setNewData(historyList)
    }

    override fun showEmptyState() {
        // Hides the history section. The chart keeps whatever it last showed.
        group_history_standings.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: PackageMarker) {
        requestData()
    }

    /**
     * Errors leave the current chart and list as they are.
     */
    override fun showError() {
    }

    companion object {
        /**
         * Creates the fragment through reflection, then stores the course number and name under
         * the keys that onViewCreated reads.
         */
        fun newInstance(courseNo: String, courseName: String): PositionFragment {
            return PositionFragment::class.java.newInstance().apply {
                arguments = bundleOf("course_no" to courseNo, "course_name_new" to courseName)
            }
        }
    }
}
