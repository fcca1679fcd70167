/*
 * Loads the group's flow records, keeps those of the first four cycles found (1, 3, 5, 10) as
 * selectable tags, and shows one record's four values as a bar chart and as coloured text.
 * onViewCreated hides the content, starts the request and sets up the tag list and chart. A
 * successful non-empty response stores the records, shows the view, hands the tags to the adapter
 * and then selects the first tag. Each selection filters the stored records by cycle and redraws
 * both the chart and the text from the last matching record. dragonFlows and selectedTags are the
 * state shared between the request callback and tag clicks.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.quote.detail.funddetail.FundDetailBarRenderer
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonFlow
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import io.reactivex.disposables.CompositeDisposable

class DragonAnalysisFlowFragment(private val activity: FragmentActivity, private val groupId: String,
                                 private val mListener: (Int) -> Unit): PresenterDelegate<LifecyclePresenter<*, *>>() {

    private var dragonFlows: List<DragonFlow>? = null

    /**
     * Index order is fixed: indexes 0 to 3 stand for cycles 1, 3, 5 and 10 in both onTagSelected
     * and loadDragonFlows, so these entries must stay in step with those branches.
     */
    private val timeTags = listOf("今日", "3日", "5日", "10日")

    /**
     * Holds the tags of the cycles present in the response, each at most once. It is never
     * cleared, so a second load only appends tags that are not already there.
     */
    private val selectedTags = mutableListOf<String>()
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Created on first use. A click passes its adapter position to onTagSelected.
     */
    private val tagAdapter by lazy {
        TimeTagAdapter().apply {
            setOnItemClickListener { _, _, position ->
                onTagSelected(position)
            }
        }
    }

    /**
     * Each raw value is divided by this before charting; for example, 25000 becomes 2.5.
     */
    private val unitDivisor = 10000F

    /**
     * Keeps the records whose calculateCycle equals cycle, in stored order. Returns an empty list
     * when nothing is loaded or nothing matches.
     */
    private fun getFlowsByCycle(cycle: Int): List<DragonFlow> {
        val dragonFlows = dragonFlows ?: return emptyList()

        if (dragonFlows.isEmpty()) {
            return emptyList()
        }

        val flows = mutableListOf<DragonFlow>()
        dragonFlows.forEach {
            if (it.calculateCycle == cycle) {
                flows += it
            }
        }

        return flows
    }

    private fun initChart() {
        contentView?.findViewById<BarChart>(R.id.barChart)?.apply {
            // The chart's default renderer is swapped for one built from this chart's own animator
            // and viewport handler, before styling is applied.
            renderer =
                FundDetailBarRenderer(
                    this,
                    this.animator,
                    this.viewPortHandler
                )
            styleChart(this)
        }

    }

    private fun styleChart(chart: BarChart) {

        // Nothing is styled once the host activity is gone, because colours are read from its
        // resources.
        if (ActivityStateUtil.isActivityGone(activity)) {
            return
        }

        chart.setBackgroundColor(activity.resources.getColor(R.color.white))
        chart.setDrawBarShadow(false)

        chart.description.isEnabled = false

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false)

        chart.setDrawGridBackground(false)
        // Touch is off, so the chart is display-only and the pinch-zoom setting above has no
        // effect in practice.
        chart.setTouchEnabled(false)


        chart.setDrawValueAboveBar(true)


        // 去除值问题
        val xAxis: XAxis = chart.xAxis
        xAxis.isEnabled = false

        val axisLeft: YAxis = chart.axisLeft
        axisLeft.setDrawLabels(false)
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawAxisLine(false)
        // The x axis, left labels, grid, right axis and legend are all hidden, which leaves the
        // thin grey zero line as the only reference for bar signs.
        axisLeft.setDrawZeroLine(true)
        axisLeft.zeroLineColor = activity.resources.getColor(R.color.ggt_news_sentiment_well_gray)
        axisLeft.zeroLineWidth = 0.7F


        val axisRight: YAxis = chart.axisRight
        axisRight.isEnabled = false


        // 设置图例
        val legend: Legend = chart.legend
        legend.isEnabled = false
    }

    /**
     * The case is chosen by the label text of the item view at position, not by the position
     * itself. If that view is not laid out, findViewByPosition gives null, no branch matches,
     * flows stays empty, and the method returns without changing anything. It also records an
     * analytics event naming the chosen cycle.
     */
    private fun onTagSelected(position: Int) {
        val dragonFlows = dragonFlows ?: return

        if (dragonFlows.isEmpty()) {
            return
        }

        /**
         * 切换数据源
         */
        var flows = listOf<DragonFlow>()

        val layoutManager = contentView?.findViewById<RecyclerView>(R.id.rcyTag)?.layoutManager as? LinearLayoutManager ?: return

        when ((layoutManager.findViewByPosition(position) as? TextView)?.text) {
            timeTags[0] -> {
                flows = getFlowsByCycle(1)
                SensorsBaseEvent.onEvent("switch_zhzj_tab", "rank", "today")
            }

            timeTags[1] -> {
                flows = getFlowsByCycle(3)
                SensorsBaseEvent.onEvent("switch_zhzj_tab", "rank", "three")
            }

            timeTags[2] -> {
                flows = getFlowsByCycle(5)
                SensorsBaseEvent.onEvent("switch_zhzj_tab", "rank", "five")
            }

            timeTags[3] -> {
                flows = getFlowsByCycle(10)
                SensorsBaseEvent.onEvent("switch_zhzj_tab", "rank", "ten")
            }
        }

        if (flows.isEmpty()) {
            return
        }

        bindChartData(flows)
        // The text values show the same flow that is charted for the selected cycle.
        bindFlowValues(flows[flows.size - 1])

        // Highlighting happens only after data was found and bound, so an empty cycle leaves the
        // previous tag and chart in place.
        tagAdapter.selectTag(position)
    }


    /**
     * Despite its name, this switches the content's visibility and tells the listener 1 when it is
     * shown or -1 when it is hidden.
     */
    private fun setLoading(show: Boolean) {
        if (show) {
            contentView?.setVisible()
            mListener.invoke(1)
        } else {
            contentView?.setGone()
            mListener.invoke(-1)
        }
    }

    /**
     * Colour comes from the value's sign, with a missing value treated as 0.0. The text is
     * formatted from the value as it stands, possibly null.
     */
    private fun bindFlowValues(dragonFlow: DragonFlow?) {
        contentView?.findViewById<TextView>(R.id.tvBigger)?.text = NumberFormatUtils.formatNumber(dragonFlow?.superSingle)
        contentView?.findViewById<TextView>(R.id.tvBigger)?.setTextColor(NumberFormatUtil.getChangeColor(activity, dragonFlow?.superSingle ?: 0.0))

        contentView?.findViewById<TextView>(R.id.tvBig)?.text = NumberFormatUtils.formatNumber(dragonFlow?.largeSingle)
        contentView?.findViewById<TextView>(R.id.tvBig)?.setTextColor(NumberFormatUtil.getChangeColor(activity, dragonFlow?.largeSingle ?: 0.0))

        contentView?.findViewById<TextView>(R.id.tvMiddel)?.text = NumberFormatUtils.formatNumber(dragonFlow?.middleSingle)
        contentView?.findViewById<TextView>(R.id.tvMiddel)?.setTextColor(NumberFormatUtil.getChangeColor(activity, dragonFlow?.middleSingle ?: 0.0))

        contentView?.findViewById<TextView>(R.id.tvSmall)?.text = NumberFormatUtils.formatNumber(dragonFlow?.smallSingle)
        contentView?.findViewById<TextView>(R.id.tvSmall)?.setTextColor(NumberFormatUtil.getChangeColor(activity, dragonFlow?.smallSingle ?: 0.0))
    }

    /**
     * Assumes flows is non-empty; onTagSelected checks this first. Only the last record is
     * charted.
     */
    private fun bindChartData(flows: List<DragonFlow>) {

        if (ActivityStateUtil.isActivityGone(activity)) {
            return
        }

        // Because the stored data is sorted by cycle, and a stable sort keeps the response order
        // among equal cycles, this is the last record the response gave for that cycle.
        val dragonFlow = flows[flows.size - 1]

        val values = ArrayList<BarEntry>()

        val superSingle = (dragonFlow.superSingle ?: 0.0) / unitDivisor
        val largeSingle = (dragonFlow.largeSingle ?: 0.0) / unitDivisor
        val middleSingle = (dragonFlow.middleSingle ?: 0.0) / unitDivisor
        val smallSingle = (dragonFlow.smallSingle ?: 0.0) / unitDivisor

        val floatArray = floatArrayOf(superSingle.toFloat(), largeSingle.toFloat(), middleSingle.toFloat(), smallSingle.toFloat())

        for (index in 0 until 4) {
            // Bars sit at x = 1..4 in the order super, large, middle, small, and each is coloured
            // by its own sign.
            val entry = BarEntry((index + 1).toFloat(), floatArray[index], "")
            entry.setColor(QuoteColorUtils.getQuoteColor(activity, floatArray[index].toDouble()))
            values.add(entry)
        }

        val set1: BarDataSet
        // create a dataset
        set1 = BarDataSet(values, "")
        // Per-bar values are hidden because the same numbers appear in the text views.
        set1.setDrawValues(false)

        val dataSets = mutableListOf<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)
        // With bars one unit apart, a width of 0.5 leaves an equal gap between them.
        data.barWidth = 0.5f

        // The pinned range of an earlier tag is released before setData works out the new one.
        contentView?.findViewById<BarChart>(R.id.barChart)?.axisLeft?.resetAxisMinimum()
        contentView?.findViewById<BarChart>(R.id.barChart)?.axisLeft?.resetAxisMaximum()
        contentView?.findViewById<BarChart>(R.id.barChart)?.apply {
            setData(data)
        }

        // When every bar is negative, the axis top is pinned at 0 so bars hang from the zero line.
        // When every bar is positive, the bottom is pinned at 0 instead. With mixed signs the axis
        // range is the one setData computed from the data.
        if (data.yMax < 0) {
            // For values -3, -1, -2 and -0.5, yMax is -0.5, so the axis runs from -3 to 0.
            contentView?.findViewById<BarChart>(R.id.barChart)?.axisLeft?.axisMinimum = data.yMin
            contentView?.findViewById<BarChart>(R.id.barChart)?.axisLeft?.axisMaximum = 0F
        }

        if (data.yMin > 0) {
            contentView?.findViewById<BarChart>(R.id.barChart)?.axisLeft?.axisMinimum = 0F
            // For values 1, 2, 3 and 4, the axis runs from 0 to 4. For -1 and 2, neither branch
            // runs.
            contentView?.findViewById<BarChart>(R.id.barChart)?.axisLeft?.axisMaximum = data.yMax
        }

        // Redraws with the new data and any pinned range.
        contentView?.findViewById<BarChart>(R.id.barChart)?.invalidate()

    }


    /**
     * The groupId parameter is used here, not the constructor field, although onViewCreated passes
     * that field.
     */
    fun loadDragonFlows(groupId: String) {
        disposables.add(
            HttpApiFactory.getPlateVaneApi().getDragonFlow(groupId)
                .map {
                    // Tags are built only from a successful response. Their order follows the
                    // sorted cycles, and any other cycle value adds no tag.
                    if (it.isNewSuccess()) {
                        // This sorts by cycle, so tags are appended in the order 1, 3, 5,
                        // 10 and the stored list shares that order with the tags.
                        it.data = it.data.sortedBy { it.calculateCycle }

                        for (dragonFlow in it.data) {
                            when(dragonFlow.calculateCycle) {
                                1 -> {
                                    if (!selectedTags.contains(timeTags[0])) {
                                        selectedTags += timeTags[0]
                                    }
                                }
                                3 -> {
                                    if (!selectedTags.contains(timeTags[1])) {
                                        selectedTags += timeTags[1]
                                    }
                                }
                                5 -> {
                                    if (!selectedTags.contains(timeTags[2])) {
                                        selectedTags += timeTags[2]
                                    }
                                }
                                10 -> {
                                    if (!selectedTags.contains(timeTags[3])) {
                                        selectedTags += timeTags[3]
                                    }
                                }
                            }

                        }

                    }

                    // The response is passed on with its data replaced by the sorted list, which
                    // is what onNext stores.
                    it
                }
                .applySchedulers()
                .subscribeWith(object : ResultSubscriber<Result<List<DragonFlow>>>() {
                    override fun onNext(t: Result<List<DragonFlow>>) {

                        // A null, failed or empty result hides the view instead of showing empty
                        // content.
                        if (t != null && t.isNewSuccess() && !t.data.isNullOrEmpty()) {
                            setLoading(true)

                            dragonFlows = t.data

                            tagAdapter.setTags(selectedTags)

                            // Posting runs the first selection on a later main-thread pass, after
                            // the adapter has had the chance to lay out the new tags.
                            // onTagSelected needs the item view at position 0 to read its label.
                            contentView?.post {
                                onTagSelected(0)
                            }
                        } else {
                            setLoading(false)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed request also hides the view and sends -1 to the listener.
                        setLoading(false)
                    }

                })
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept hidden until a non-empty result arrives and setLoading(true) shows it.
        contentView?.setGone()

        loadDragonFlows(groupId)

        // A horizontal layout manager is required: onTagSelected returns early unless it finds a
        // LinearLayoutManager here.
        contentView?.findViewById<RecyclerView>(R.id.rcyTag)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        contentView?.findViewById<RecyclerView>(R.id.rcyTag)?.adapter = tagAdapter

        initChart()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_analysis_flow, container, false)
    }


    override fun onDestroy() {
        // Disposing the pending request means none of its callbacks touch the views after destroy.
        disposables.clear()
        super.onDestroy()
    }

}
