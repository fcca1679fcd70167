/*
 * Draws a three-line earnings chart (group, hs300 and sh50 series) from a list of DragonDetails,
 * with a popup marker and drag handling. updateData is the entry point: an empty list hides the
 * card; otherwise the data goes to the mask view and then to bindChart. bindChart builds an x-axis
 * day list and LineData through buildLineData, createDataSet and style, then renders it with
 * doTrendRender. The lazily created maskView and gestureListener are shared by every bind, and the
 * gesture handler calls back into onCancel and onFinish. applyStyles only restyles views and does
 * not depend on the data.
 */
package com.soltetec.newstar.module.dragon.compose.detail

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.soltetec.aidiagnosis.util.doTrendRender
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setHeight
import com.soltetec.android.kotlin.ext.setWidth
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.ViewIncomeTrendBinding
import com.soltetec.newstar.module.dragon.compose.view.IncomeTrendMaskView
import com.sina.ggt.httpprovider.data.dragon.DragonDetails

internal class IncomeTrendCard(
    fragment: Fragment,
    private val enableInteraction: Boolean = true
) : ViewDelegate<List<DragonDetails>, ViewIncomeTrendBinding>(fragment),
    PopupListener {

    /**
     * Created on first use and reused on every update; it is both the chart's marker and the
     * holder of the current list.
     */
    private val maskView: IncomeTrendMaskView by lazy {
        IncomeTrendMaskView(context2, R.layout.view_trend_chart_mask)
    }

    /**
     * One handler instance is attached on every bind, and it reports popup events back to this
     * card through PopupListener.
     */
    private val gestureListener: ChartTouchHandler by lazy {
        ChartTouchHandler().apply {
            setDataListener(this@IncomeTrendCard)
            setAutoHideDelay(false, 1500)
        }
    }

    override fun initView() {

    }

    override fun initData() {
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    /**
     * Hides the title, makes the history label 15dp bold with a 4dp start margin, sizes the three
     * legend swatches to 15dp by 1.5dp, and adds a 5dp top margin to the chart; each layoutParams
     * is assigned back so the new margin takes effect.
     */
    fun applyStyles() = viewBinding.run {
        tvTrendTitle.visibility = View.GONE
        tvTrendHistory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        (tvTrendHistory.layoutParams as ViewGroup.MarginLayoutParams).run {
            setMargins(4.dp, 0, 0, 0)
            tvTrendHistory.layoutParams = this
        }
        tvTrendHistory.typeface = Typeface.DEFAULT_BOLD
        tvTrendHistory.setTextColor(ContextCompat.getColor(context2, R.color.color_333333))

        viewGroup.run {
            setWidth(15.dp)
            setHeight(1.5.dp)
            background = ContextCompat.getDrawable(context2, R.drawable.shape_group_income_trend)
        }

        viewHs300.run {
            setWidth(15.dp)
            setHeight(1.5.dp)
            background = ContextCompat.getDrawable(context2, R.drawable.shape_hs300_income_trend)
        }

        viewSh50.run {
            setWidth(15.dp)
            setHeight(1.5.dp)
            background = ContextCompat.getDrawable(context2, R.drawable.shape_sh50_income_trend)
        }

        (flChart.layoutParams as ViewGroup.MarginLayoutParams).run {
            setMargins(0, 5.dp, 0, 0)
            flChart.layoutParams = this
        }
    }

    /**
     * A null or empty list hides the whole content view rather than drawing an empty chart; any
     * non-empty list makes it visible again.
     */
    fun updateData(data: List<DragonDetails>?) {
        if (data.isNullOrEmpty()) {
            contentView?.setGone()
        } else {
            contentView?.visibility = View.VISIBLE
            // The list is given to the mask before bindChart attaches the mask to the chart view.
            maskView.setData(data)
            bindChart(data)
        }
    }

    private fun bindChart(data: List<DragonDetails>) {
        // One x value per item, in the same order as the entries, so index i of each series lines
        // up with day i; a null tradeDay becomes 0L to keep the sizes equal.
        val xAxisList = ArrayList<Long>(data.size)
        data.forEach {
            xAxisList.add(it.tradeDay ?: 0L)
        }

        // 绑定弹窗
        maskView.setChartView(viewBinding.viewChart)
        // Every step here is skipped if the binding has no chart view.
        viewBinding.viewChart?.run {
            marker = maskView
            setOnChartGestureListener(gestureListener)
            xAxis.w0(true)
            doTrendRender(buildLineData(data), xAxisList)

            // Disabling is applied after rendering because it acts on the LineData that
            // doTrendRender has just set on the chart.
            if (!enableInteraction) {
                (this.data as LineData).setHighlightEnabled(false)
                setTouchEnabled(false)
            }
        }
    }

    /**
     * Each series gets its own line color and highlight color, then the shared style.
     */
    private fun createDataSet(
        entries: List<Entry>,
        tag: String,
        @ColorInt color: Int,
        @ColorInt hlColor: Int
    ): LineDataSet {
        val dataSet = LineDataSet(entries, tag)
        dataSet.color = color
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.highLightColor = hlColor
        dataSet.style()
        return dataSet
    }

    /**
     * X is the item index and Y is the earnings times 100; for example, groupEarnings 0.0523 at
     * index 2 gives Entry(2, 5.23), and a null value gives 0.
     */
    private fun buildLineData(data: List<DragonDetails>): LineData {
        val lineData = LineData()
        val group = ArrayList<Entry>()
        val hs300 = ArrayList<Entry>()
        val sh50 = ArrayList<Entry>()
        data.forEachIndexed { index, dragonDetails ->
            hs300.add(Entry(index.toFloat(), (dragonDetails.hs300Earnings?.toFloat() ?: 0f) * 100))
            group.add(Entry(index.toFloat(), (dragonDetails.groupEarnings?.toFloat() ?: 0f) * 100))
            sh50.add(Entry(index.toFloat(), (dragonDetails.sh50Earnings?.toFloat() ?: 0f) * 100))
        }

        // Data sets are added in the order hs300, group, sh50, so those are their indexes in the
        // LineData.
        lineData.addDataSet(createDataSet(hs300, "沪深300：", Color.parseColor("#FA6400"), Color.parseColor("#C0C0C0")))
        lineData.addDataSet(createDataSet(group, "组合收益：", Color.parseColor("#1777FF"), Color.parseColor("#C0C0C0")))
        lineData.addDataSet(createDataSet(sh50, "上证50：", Color.parseColor("#9F46F5"), Color.parseColor("#C0C0C0")))
        return lineData
    }

    /**
     * Thin lines with no point circles, no value labels and only a vertical highlight line.
     */
    private fun LineDataSet.style(): LineDataSet {
        highlightLineWidth = 1f
        lineWidth = 1.5f
        setDrawCircles(false)
        setDrawHorizontalHighlightIndicator(false)
        setDrawValues(false)
        return this
    }

    /**
     * Stops the parent from intercepting touches, so a drag over the chart keeps moving the popup
     * instead of scrolling the page.
     */
    override fun onCancel() {
        viewBinding.rootLayout?.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Hands touch interception back to the parent and clears the highlight, ending the popup state
     * set in onCancel.
     */
    override fun onFinish(isHide: Boolean) {
        viewBinding.rootLayout?.requestDisallowInterceptTouchEvent(false)
        viewBinding.viewChart?.hideHighlight()
    }

    /**
     * Inflated without a parent; the delegate base class attaches the view.
     */
    override fun createViewBinding(inflater: LayoutInflater): ViewIncomeTrendBinding {
        return ViewIncomeTrendBinding.inflate(inflater)
    }
}
