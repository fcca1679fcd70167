/*
 * Renders an AI chat card that summarizes a stock's fundamentals as an analysis list plus a
 * combined bar-and-line chart. bindContent sets the title, creates the list adapter, wires the
 * expand footer and styles the chart, then hands each answer item to bindFundamentalsInfo. That
 * method feeds the adapter and builds CombinedData from buildBarData and buildLineData, which both
 * use the list index as x so the date labels line up with the points. The adapter field is shared
 * state and must be assigned in bindContent before bindFundamentalsInfo runs.
 */
package com.soltetec.newstar.module.ai.holder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.soltetec.newstar.R
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ai.adapter.AiStockFundamentalAdapter
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.MyBarLineChart
import com.soltetec.newstar.support.widget.SkipLabelRenderer
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiFundamentalsInfo
import com.sina.ggt.httpprovider.data.ai.ChartData

/**
 * Uses getStock() from PlaceholderMessageViewHolder for the name, symbol and market in the title
 * and the detail link.
 */
class FundamentalViewHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {

    /**
     * Recreated on every bindContent, so a recycled holder does not keep the previous message's
     * rows.
     */
    private lateinit var adapter: AiStockFundamentalAdapter

    /**
     * Each bar's x is its list index, matching the label index built in bindFundamentalsInfo.
     */
    private fun buildBarData(list: MutableList<ChartData>): BarData {
        val barData = BarData()
        val entries = mutableListOf<BarEntry>()
        val size = list.size
        for (i in 0 until size) {
            val chartData = list[i]
            // The bar height is dataBar scaled down, for example 250000000 becomes 2.5.
            val value = chartData.dataBar?.div(100000000)!!
            var barValue = BarEntry(i.toFloat(), value)
            barValue.setColor(Color.parseColor("#E63535"))
            entries.add(barValue)
        }
        val barDataSet = BarDataSet(entries, "").apply {
            setDrawValues(false)
        }
        barData.addDataSet(barDataSet)
        // Bar width is in x units, so with points one unit apart each bar fills 0.4 of its slot
        // and leaves a gap.
        barData.barWidth = 0.4f
        return barData
    }

    private fun buildLineData(list: MutableList<ChartData>): LineData {
        val dataLines = LineData()
        val lineEntries = mutableListOf<Entry>()
        val size = list.size
        for (i in 0 until size) {
            val chartData = list[i]
            // Same index-as-x scheme as the bars; here 25000000 becomes 2.5.
            val value: Float = chartData.dataLine!!.div(10000000)
            lineEntries.add(Entry(i.toFloat(), value))
        }
        val dataSetLine1 = LineDataSet(lineEntries, "").apply {
            color = Color.parseColor("#B7C3D5")
            setDrawCircles(false)
            lineWidth = 2f
            setDrawValues(false)
            // Bars stay on the default left axis while this line is plotted against the right
            // axis, so the two series get independent scales.
            axisDependency = YAxis.AxisDependency.RIGHT
        }
        dataLines.addDataSet(dataSetLine1)

        return dataLines


    }

    /**
     * Configures both y axes, the x axis and the chart frame; it sets no data, which
     * bindFundamentalsInfo supplies later.
     */
    private fun styleChart(chart: CombinedChart) {

        chart.apply {
            val rightAxis = axisRight
            rightAxis.b0(false)
            rightAxis.a0(false)
            // Asks for six labels without forcing the count, so the library may choose a nearby
            // count with round steps.
            rightAxis.setLabelCount(6, false)
            rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            rightAxis.h(Color.parseColor("#989494"))
            rightAxis.i(10f)
            rightAxis.l(-4f)
            rightAxis.k(1f)
            rightAxis.f0(1f)
            val leftAxis = chart.getAxisLeft()
            leftAxis.Y(0f)
            leftAxis.a0(false)
            leftAxis.h0(Color.parseColor("#E5E5E5"))
            leftAxis.setLabelCount(6, false)
            leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            leftAxis.h(Color.parseColor("#989494"))
            leftAxis.i(10f)
            leftAxis.l(-4f)
            leftAxis.k(1f)
            leftAxis.f0(1f)
            leftAxis.Y(0f)
            val xAxis = getXAxis()
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.b0(false)
            xAxis.a0(false)
            xAxis.c0(true)
            xAxis.i(7f)
            xAxis.h(Color.parseColor("#989494"))
            xAxis.l(2f)
            // 不显示描述
            description.isEnabled = false
            //不显示图例
            legend.isEnabled = false
            // With touch off, the chart ignores drag, zoom and tap gestures.
            setTouchEnabled(false)
            setDrawBorders(true)
            setBorderColor(Color.parseColor("#E5E5E5"))
            setBorderWidth(0.5f)
            // Replaces the default x-axis renderer with SkipLabelRenderer, built from this chart's
            // viewport handler and the x axis configured above.
            setXAxisRenderer(SkipLabelRenderer(viewPortHandler, xAxis, chart.f(YAxis.AxisDependency.LEFT)))
        }


    }

    /**
     * Called once per answer item; each call replaces the chart data, so with several items only
     * the last one's chart remains.
     */
    private fun bindFundamentalsInfo(info: AiFundamentalsInfo?) {
        if (info?.baseAnalysis != null) {
            var baseAnalysis = info?.baseAnalysis
            // Only with at least two analysis rows is the second row's reason overwritten by
            // growAbility and the list handed to the adapter; with zero or one row the adapter
            // keeps what it had, which is empty after a fresh bindContent.
            if (baseAnalysis!!.size > 1) {
                baseAnalysis!![1].reason = info?.growAbility
                adapter.setNewData(info?.baseAnalysis)
            }
        }

        // Label i is the formatted date of point i, matching the x index used by both data
        // builders.
        val groupNames = ArrayList<String>()
        var list = info?.mainNetIncomeChart
        list?.forEach {
            val data = it.date
            groupNames.add(TimeFormatter.dateFormat.format(data))
        }
        val combinedData = CombinedData()
        // Bar and line data share one CombinedData, so both series draw at the same x positions.
        combinedData.setData(buildBarData(list!!))
        combinedData.setData(buildLineData(list))
        val xAxis = itemView.findViewById<MyBarLineChart>(R.id.chart_view).getXAxis()
        // Entries sit at x = 0 to n-1, and these calls get values 0.6 beyond each end; with four
        // points xMax is 3 and the second call gets 3.6.
        xAxis.Y(-0.6f)
        xAxis.X(combinedData.xMax + 0.6f)
        if (!groupNames.isEmpty()) {
            xAxis.A0(groupNames)
        }

        // Assigning the data and invalidating makes the chart redraw with the new series.
        itemView.findViewById<MyBarLineChart>(R.id.chart_view).data = combinedData
        itemView.findViewById<MyBarLineChart>(R.id.chart_view).invalidate()
    }


    /**
     * Runs on each bind; the adapter and click listener are rebuilt every time, and the card
     * always starts collapsed with the footer reading "展开" (expand).
     */
    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val stock = getStock()

        itemView.findViewById<TextView>(R.id.tv_stock_name).text =
            "${stock.name}(${stock.symbol})基本面"
        adapter = AiStockFundamentalAdapter()
        itemView.findViewById<RecyclerView>(R.id.rv_info).adapter = adapter
        itemView.findViewById<LinearLayout>(R.id.ll_expand).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tv_bottom).text = "展开"

        // First tap expands the card, later taps open the detail page or the login
        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout)
            .setOnClickListener {
                // The footer text holds the expand state: after the first tap it reads "查看更多"
                // (view more), so every later tap takes the else branch until the next bind resets
                // it.
                if (itemView.findViewById<TextView>(R.id.tv_bottom).text == "展开") {
                    itemView.findViewById<TextView>(R.id.tv_bottom).text = "查看更多"
                    itemView.findViewById<LinearLayout>(R.id.ll_expand).visibility =
                        View.VISIBLE
                } else {
                    // Logged-in users get the web examination page for this stock's market, symbol
                    // and name; others go to the login flow.
                    if (UserHelper.getInstance().isLogin()) {
                        context?.startActivity(
                            WebViewIntentHelper.aiExamineResultIntent(
                                context,
                                stock.market,
                                stock.symbol,
                                stock.name
                            )
                        )
                    } else {
                        // Requires the context given to this holder to be an Activity, since the
                        // login start takes one.
                        FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "other")
                    }

                }

            }

        val mChart = itemView.findViewById<MyBarLineChart>(R.id.chart_view)
        styleChart(mChart)
        var aiCardResult = messageBase.aiCardResult
        // The card result is read as a list of AiAnswerData; each item's three fields are copied
        // into a fresh AiFundamentalsInfo before binding.
        var result = aiCardResult?.result as List<AiAnswerData>

        if (result.isNotEmpty()) {
            result.forEach {
                var item = it
                var aiFundamentalsInfo = AiFundamentalsInfo()
                aiFundamentalsInfo.run {
                    mainNetIncomeChart = item.mainNetIncomeChart
                    baseAnalysis = item.baseAnalysis
                    growAbility = item.growAbility
                }
                bindFundamentalsInfo(aiFundamentalsInfo)
            }
            // With data, the text area hides and the chart content shows; an empty list instead
            // shows the text container with "网络异常" (network error).
            itemView.findViewById<LinearLayout>(R.id.ll_text_container).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.ll_content_container).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_text_container).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_content_container).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_chatcontent).text = "网络异常"
        }

    }
}
