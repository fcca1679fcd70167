/*
 * Shows one cubic line per PortfolioLineType. setEntries hands the map to a single DataUpdater,
 * which is posted to the view's queue and swaps in freshly built LineData when it runs. Axes are
 * set up once at construction. X labels come from the ChartEntity stored on entries, and y labels
 * come from ValueLabelFormatter. When the gesture listener is an AvgChartGestureListener, the
 * chart registers itself as that listener's observer.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import com.nortevio.stock.chart.listener.AvgChartGestureListener
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import kotlin.math.floor

class PortfolioAppearanceChart(context: Context, attrs: AttributeSet) : LineChart(context, attrs), AvgChartGestureListener.GestureObserver {

    private val typeface: Typeface by lazy { Typeface.DEFAULT }
    private val dataUpdater: DataUpdater = DataUpdater()
    /**
     * Set true in onAttachedToWindow; both postEntries and DataUpdater.run do nothing while it is
     * false, so maps sent before attachment are dropped.
     */
    private var attached: Boolean = false

    init {
        // Runs after the field initialisers above, so configureAxes can read typeface.
        initChart()
    }

    private fun initChart() {
        this.description = null
        this.setScaleYEnabled(false)
        this.isScaleXEnabled = false
        this.setPinchZoom(false)
        this.setDoubleTapToZoomEnabled(false)

        this.setLogEnabled(false)
        this.setAutoPerformHighlight(false)
        this.setCustomScaleEnable(false)

        val legend = this.legend
        legend.g(false)

        configureAxes()
    }

    // Entries are only applied once the view is attached; the update is posted to the view's queue.
    private fun postEntries(entriesMap: Map<PortfolioLineType, List<Entry>>) {
        if (attached) {
            // Cancels an update that has not run yet, so when calls come in quick succession only
            // the newest map is applied through the one shared DataUpdater.
            removeCallbacks(dataUpdater)
            dataUpdater.setEntries(entriesMap)
            post(dataUpdater)
        }
    }

    private fun configureAxes() {
        val xAxis = this.xAxis
        xAxis.y0(XAxis.XAxisPosition.BOTTOM)
        xAxis.c0(true)
        xAxis.z0(true)
        xAxis.i(10f)
        xAxis.j(typeface)
        xAxis.h(Color.parseColor("#FF999999"))
        xAxis.m0(3, true)
        xAxis.b0(false)
        xAxis.a0(false)
        xAxis.w0(true)
        xAxis.T()
        xAxis.U()
        xAxis.p0(object : e_2 {
            // Floors the value and asks each data set in turn for an entry at that x, taking the
            // first one that carries a ChartEntity. For example, 3.7 looks up x = 3. NaN, infinite
            // values or empty chart data give an empty label.
            override fun a(value: Float, axis: AxisBase?): String {
                val lineData = data
                if (value.isNaN() || value.isInfinite() || lineData == null || lineData.dataSetCount == 0) {
                    return ""
                }
                var pos = 0
                val dataSetCount = lineData.dataSetCount
                while (pos < dataSetCount) {
                    val set = lineData.getDataSetByIndex(pos)
                    val e = set.getFirstNotNaNEntryForXValue(floor(value.toDouble()).toFloat())
                    if (e == null || e.data == null || e.data !is ChartEntity) {
                        pos++
                        continue
                    }
                    return PortfolioChartUtils.formatDate(e.data as ChartEntity)
                }
                return ""
            }
        })
        xAxis.e0(EntryLabelFormatter)

        val yAxis = this.axisLeft
        yAxis.O0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxis.c0(true)
        yAxis.i(10f)
        yAxis.j(typeface)
        yAxis.h(Color.parseColor("#FF999999"))
        yAxis.i0(Color.parseColor("#FFE4E4E4"))
        yAxis.h0(Color.parseColor("#FFE4E4E4"))
        yAxis.o(8f, 8f, 0f)
        yAxis.m0(5, true)
        yAxis.b0(true)
        yAxis.a0(false)
        yAxis.L0(true)
        yAxis.p0(ValueLabelFormatter)

        this.axisRight.g(false)
    }

    /**
     * A null map cancels any pending update and clears the chart straight away, even before
     * attachment, while a non-null map is applied later and only once attached.
     */
    fun setEntries(entriesMap: Map<PortfolioLineType, List<Entry>>?) {
        if (entriesMap != null) {
            postEntries(entriesMap)
        } else {
            removeCallbacks(dataUpdater)
            this.data = null
            this.postInvalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    /**
     * Moves this chart's observer registration from the old AvgChartGestureListener to the new
     * one, so a replaced listener stops notifying this chart.
     */
    override fun setOnChartGestureListener(l: OnChartGestureListener?) {
        (onChartGestureListener as? AvgChartGestureListener)?.removeObserver(this)
        super.setOnChartGestureListener(l)
        (l as? AvgChartGestureListener)?.addObserver(this)
    }

    /**
     * Holds the latest map; each run rebuilds the whole LineData on the UI thread instead of
     * editing existing sets.
     */
    inner class DataUpdater : Runnable {

        private var entries: Map<PortfolioLineType, List<Entry>> = emptyMap()

        fun setEntries(entries: Map<PortfolioLineType, List<Entry>>) {
            this.entries = entries
        }

        override fun run() {
            if (attached) {
                val lineDatas = mutableListOf<ILineDataSet>()
                entries.forEach {
                    // Empty lists get no data set, so a map whose lists are all empty yields
                    // LineData with no sets.
                    if (it.value.isNotEmpty()) {
                        // Each set is labelled with its key's string form and coloured from the
                        // key's colorRes.
                        lineDatas.add(LineDataSet(it.value, it.key.toString()).apply {
                            this.setColor(it.key.colorRes)
                            this.setDrawCircles(false)
                            this.setDrawValues(false)
                            this.lineWidth = 1f
                            this.setYHighlightFollowMotionEvent(true)
                            this.setHighLightColor(Color.parseColor("#FF333333"))
                            this.setHighlightLabelBgColor(Color.parseColor("#B3333333"))
                            this.setHighlightLabelColor(Color.parseColor("#FFFFFFFF"))
                            this.setHighlightLineWidth(0.5f)
                            this.enableDashedHighlightLine(8f, 8f, 0f)
                            this.mode = LineDataSet.Mode.CUBIC_BEZIER
                        })
                    }
                }
                // Replaces the chart's data object in full, then requests a redraw.
                this@PortfolioAppearanceChart.data = LineData(lineDatas)
                this@PortfolioAppearanceChart.postInvalidate()
            }
        }
    }

}
