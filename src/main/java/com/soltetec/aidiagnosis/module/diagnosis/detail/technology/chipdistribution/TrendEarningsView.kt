/*
 * Renders an earnings-trend card that plots three cumulative change-percentage series over trading
 * days, with a summary text, an update time and a tap marker. The host first calls initView, which
 * shows only the default image. It then calls either bindData or showError. bindData with a
 * non-null model switches to the chart layout, passes the earnings list to the marker and builds
 * the chart. With a null model it hides the whole card. While the chart is being touched, the
 * PopupListener callbacks stop the parent from intercepting touches, and they restore interception
 * when the gesture ends.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution

import android.graphics.Color
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.databinding.TrendEarningsLayoutBinding
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.marker.EarningsTrendLineChartMarkerView
import com.soltetec.aidiagnosis.util.doRender
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.sina.ggt.httpprovider.data.diagnosis.EarningsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendEarningsModel

class TrendEarningsView(fragment: Fragment) :
    ViewDelegate<TrendEarningsModel?, TrendEarningsLayoutBinding>(fragment), PopupListener {

    /**
     * Created lazily on first access, which happens in bindData, so the context is only read once
     * data arrives. One instance is reused across rebinds.
     */
    private val markerView: EarningsTrendLineChartMarkerView by lazy {
        EarningsTrendLineChartMarkerView(
            getContext(),
            R.layout.marker_earnings_trend_layout
        )
    }

    /**
     * Each series gets its own line and highlight color, then the styling shared by all three
     * series is applied on top.
     */
    private fun createDataSet(
        list: List<Entry>,
        label: String,
        color: Int,
        highLightColor: Int
    ): LineDataSet {

        return LineDataSet(list, label).apply {
            setColor(color)
            setHighLightColor(highLightColor)
            styleDataSet(this)
        }
    }

    /**
     * All three series use the row index as x, so point i of every line and date i of the axis
     * list built in renderChart refer to the same row. For example, row 2 becomes Entry(2f, …) in
     * each set. A null list still yields three empty data sets. The order of addDataSet fixes each
     * series' data set index.
     */
    private fun buildLineData(list: List<EarningsModel>?): LineData {

        val data = LineData()

        val stLines = mutableListOf<Entry>()

        val inLines = mutableListOf<Entry>()

        val hsLines = mutableListOf<Entry>()

        list?.forEachIndexed { index, model ->

            stLines.add(Entry(index.toFloat(), model.changePctStTrends))
            inLines.add(Entry(index.toFloat(), model.changePctInTrends))
            hsLines.add(Entry(index.toFloat(), model.changePctHsTrends))
        }

        data.addDataSet(
            createDataSet(
                stLines,
                label = "个股累计",
                color = Color.parseColor("#FE2F32"),
                highLightColor = Color.parseColor("#C0C0C0")
            )
        )

        data.addDataSet(
            createDataSet(
                inLines,
                label = "行业累计",
                color = Color.parseColor("#C3C3C3"),
                highLightColor = Color.parseColor("#C0C0C0")
            )
        )

        data.addDataSet(
            createDataSet(
                hsLines,
                label = "大盘累计",
                color = Color.parseColor("#FE9100"),
                highLightColor = Color.parseColor("#C0C0C0")
            )
        )

        return data
    }

    /**
     * Draws plain lines with no point circles or value labels. A tap shows only a vertical
     * highlight line. The same instance is returned.
     */
    private fun styleDataSet(dataSet: LineDataSet): LineDataSet {
        dataSet.apply {
            highlightLineWidth = 1f
            lineWidth = 1.5f

            setDrawCircles(false)
            setDrawHorizontalHighlightIndicator(false)

            setDrawValues(false)

        }
        return dataSet
    }

    /**
     * The date list maps each trading day to its row index and falls back to an empty list when
     * earnings is null.
     */
    private fun renderChart(model: TrendEarningsModel) {

        val date = model.earnings?.map {
            it.tradingDay
        }?.toMutableList() ?: mutableListOf()

        // The marker must know its chart before it is installed, so it can position itself against
        // it.
        markerView.setChartView(viewBinding.trendEarningsChart)
        viewBinding.trendEarningsChart.marker = markerView


        // This view receives the handler's cancel and finish callbacks.
        val listener = ChartTouchHandler().apply {
            setDataListener(this@TrendEarningsView)
            setAutoHideDelay(false, 1500)
        }
        viewBinding.trendEarningsChart.setOnChartGestureListener(listener)

        viewBinding.trendEarningsChart.xAxis.w0(true)

        viewBinding.trendEarningsChart.doRender(buildLineData(model.earnings),date)
    }

    /**
     * Clears the update time to "--" so the previous timestamp does not remain next to the error
     * page.
     */
    fun showError(retryAction: () -> Unit) {
        viewBinding.ivTrendEarningsDefault.setGone()
        viewBinding.llTrendEarningsChart.setGone()
        viewBinding.trendEarningsErrorPage.setVisible()
        viewBinding.trendEarningsErrorPage.setRetryAction(retryAction)
        viewBinding.trendEarningsTitle.setUpdateTime("--")
    }

    /**
     * Rebinding always resets visibility, so a card that earlier showed the error page, or was
     * hidden by a null model, becomes visible again.
     */
    fun bindData(model: TrendEarningsModel?) {
        if (model != null) {
            viewBinding.root.setVisible()
            viewBinding.trendEarningsErrorPage.setGone()
            viewBinding.llTrendEarningsChart.setVisible()
            viewBinding.ivTrendEarningsDefault.setGone()

            viewBinding.trendEarningsTitle.setUpdateTime(
                getStringWithArgs(
                    R.string.reminder_update_time,
                    DateUtils2.formatStringDate(model.updateDay, "yyyyMMdd")
                )
            )

            HtmlUtils.setHtmlText(context2, viewBinding.tvTrendEarningsDesc, model.summary)
            // The summary view is shown only when the summary is non-empty. A null summary counts
            // as empty.
            viewBinding.tvTrendEarningsDesc.setVisibleOrGone(!StringUtils.isEmpty(model.summary ?: ""))


            // This must run before renderChart so that marker lookups by index match the plotted
            // rows.
            markerView.setData(model.earnings)

            renderChart(model)
        } else {
            viewBinding.root.setGone()
        }
    }

    /**
     * Keeps a scrolling parent from taking over the gesture while the user is interacting with the
     * chart.
     */
    override fun onCancel() {
        viewBinding.rootLayout.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Gives touch control back to the parent and clears any highlighted point.
     */
    override fun onFinish(showMarker: Boolean) {
        viewBinding.rootLayout.requestDisallowInterceptTouchEvent(false)
        viewBinding.trendEarningsChart.hideHighlight()

    }


    override fun onVisible() {

    }

    override fun onInvisible() {
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): TrendEarningsLayoutBinding {
        return TrendEarningsLayoutBinding.inflate(layoutInflater)
    }

    /**
     * This is the initial placeholder state, which bindData or showError replaces.
     */
    override fun initView() {
        viewBinding.ivTrendEarningsDefault.setVisible()
        viewBinding.tvTrendEarningsDesc.setGone()
        viewBinding.llTrendEarningsChart.setGone()
    }

    override fun initData() {

    }


}
