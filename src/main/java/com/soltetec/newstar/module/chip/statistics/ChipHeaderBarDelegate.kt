/*
 * Draws a four-bar chart in a header, one bar per range label, and reports which bar the user
 * picks. createView inflates the binding and onViewCreated then styles the chart once, so
 * setChartData and highlightIndex must only run after that, because both read mViewBinding.
 * setChartData recolors and styles the entries, sets them on the chart and highlights bar 0. The
 * value listener stores the picked bar's x in selectedIndex and forwards it to onIndexSelected,
 * and its R callback re-highlights that stored index, so selectedIndex is the state that links
 * data binding, taps and highlighting.
 */
package com.soltetec.newstar.module.chip.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.dpF
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.DelegateChipHeaderBarBinding
import com.soltetec.newstar.support.utils.ChartStyler

/**
 * 统计看板 MPAndroidChart 分布图 Header 委托
 *
 * @param onIndexSelected 点击某柱子时回调
 */
class ChipHeaderBarDelegate(
    private val onIndexSelected: ((Int) -> Unit)?
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Set in createView; reading it earlier, for example by calling setChartData before the view
     * exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: DelegateChipHeaderBarBinding

    /** 当前柱子选中索引 */
    private var selectedIndex = 0

    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = DelegateChipHeaderBarBinding.inflate(inflater)
        mViewBinding = view
        return view.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the binding assigned in createView is available to setupChart.
        setupChart()
    }

    /**
     * Shared styling from ChartStyler is applied first, so any setting it makes that the following
     * lines also make is overridden by them.
     */
    private fun setupChart(): Unit = with(mViewBinding) {
        ChartStyler.styleBarLineChart(barChartChip)
        barChartChip.setTouchEnabled(true)
        barChartChip.setMinOffset(0f)
        barChartChip.G(30f, 16f, 15f, 18f)
        barChartChip.setHideHighlightSingleTapEnabled(false)
        barChartChip.setDrawBarChartSelectedBackground(true)

        barChartChip.setOnChartValueSelectedListener(object : com.github.mikephil.charting.e.d_2 {
            override fun Y0(e: Entry?,
                h: com.github.mikephil.charting.c.d_2?
            ) {
                // Entries that are not BarEntry are ignored and change no state. The bar's x
                // becomes the index, so an entry at x = 2.0 reports 2, the bar labelled "50%-80%".
                val barEntry = e as? BarEntry ?: return
                val index = barEntry.x.toInt()
                // Stored before the callback so that R and later highlightIndex calls restore this
                // bar rather than the previous one.
                selectedIndex = index
                onIndexSelected?.invoke(index)
            }
            override fun R() {
                // Puts the highlight back on the last chosen bar instead of leaving the chart with
                // none.
                highlightIndex(selectedIndex)
            }
        })

        barChartChip.axisLeft.apply {
            a0(false)
            c0(true)
            b0(true)
            o(10f, 10f, 1f)
            j0(0.5f)
            i0(context.getCompatColor(R.color.color_eee))
            Y(0f)
            m0(6, true)
            i(10f)
            h(context.getCompatColor(R.color.color_333333))
            setTypeface(EvaluationChartStyler.loadBarlowTypeface(context))
            N0(true)
            T0(0.5f)
            Q0(20f)
            S0(context.getCompatColor(R.color.color_eee))
        }

        barChartChip.xAxis.apply {
            g(true)
            c0(true)
            a0(false)
            b0(false)
            g0(true)
            f0(1f)
            z0(true)
            i(10f)
            h(context.getCompatColor(R.color.color_333333))
            setTypeface(EvaluationChartStyler.loadBarlowTypeface(context))
            setPosition(XAxis.XAxisPosition.BOTTOM)
            // X values are turned into range labels by rangeLabelFormatter below.
            p0(rangeLabelFormatter)
        }
    }

    /**
     * Null or empty input shows ChartStyler's empty bar chart and returns early, leaving
     * selectedIndex and any highlight state as they were.
     */
    fun setChartData(data: List<BarEntry>?) {
        if (data.isNullOrEmpty()) {
            ChartStyler.showEmptyBarChart(context, mViewBinding.barChartChip)
            return
        }

        // The caller's own BarEntry objects are recolored, not copies.
        data.forEach { it.color = context.getCompatColor(R.color.color_447EFF) }
        val dataSet = BarDataSet(data, null).apply {
            isHighlightEnabled = true
            valueTextSize = 10f
            valueTextColor = context.getCompatColor(R.color.color_333333)
            valueTypeface = EvaluationChartStyler.loadBarlowTypeface(context)
            setBarSelectedBgRadius(5f.dpF)

            setBarSelectedBgColor(ContextCompat.getColor(context, R.color.color_ECECEC))
            setBarSelectedBgWidth(4f)

            setBarSelectedBgMarginTop(14.dp)
            setBarSelectedMarginBottom(10.dp)
        }
        mViewBinding.barChartChip.apply {
            // barWidth is in x-axis units, so with entries one unit apart each bar fills 17.5% of
            // the space between neighbours.
            setData(BarData(dataSet).apply { barWidth = 0.175f })
            invalidate()
        }
        // 数据绑定后默认高亮第一个柱子
        highlightIndex(0)
    }

    /**
     * 强制高亮指定索引柱子
     */
    fun highlightIndex(index: Int) {
        // Kept in sync so the listener's R restores the same bar the caller forced.
        selectedIndex = index
        mViewBinding.barChartChip.v(index.toFloat(), 0, false)
    }

    /**
     * 自定义 X 轴标签格式化器
     */
    private object rangeLabelFormatter : e_2 {
        /**
         * The value is truncated to an int index into rangeLabels: 1.0 gives "20%-50%", while 4.0
         * or a negative value gives an empty label.
         */
        override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
            return rangeLabels.getOrNull(value.toInt()) ?: ""
        }
    }

    companion object {
        /**
         * Order matters: position i labels the bar at x = i.
         */
        private val rangeLabels = listOf("0-20%", "20%-50%", "50%-80%", "80%-100%")
    }

}
