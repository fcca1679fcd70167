/*
 * Renders an AI answer card for one stock: a company profile block and a combined chart with
 * revenue bars on the right axis and a year-over-year growth line on the left axis. bindContent
 * resets the card to its collapsed state and styles the chart. It then binds the profile and the
 * income chart for each AiAnswerData in the result, so later items overwrite earlier ones in the
 * same views. The income list is read by position: odd indices give year labels, bars skip index
 * 0, and even indices feed growth rates. The bottom button works in two steps: the first click
 * expands the hidden section, the second logs a click and opens a web financial report.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.widget.FinancialReportMarkerView
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.MyBarLineChart
import com.sina.ggt.httpprovider.data.StockIncomeAbility
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.sensorsdata.SensorsEventHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Card holder whose layout must contain the stock name, expand section, bottom button, report-type
 * icon, chart and company profile views used below.
 */
class FinancialReportViewHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {

    companion object {

    }

    /**
     * Resets to collapsed state before binding, because a recycled holder may still show the
     * expanded section from an earlier message.
     */
    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        getStock().run {
            itemView.findViewById<TextView>(R.id.tv_stock_name).text = "$name($symbol)"
            // The click captures the stock returned by getStock, not the message, so the quotation
            // page opens for whatever stock the holder reports at click time.
            itemView.findViewById<TextView>(R.id.tv_stock_name).setOnClickListener { context.startActivity(QuotationDetailActivity.createParcelableIntent(context, this, "other")) }
        }
        itemView.findViewById<LinearLayout>(R.id.ll_expand)?.visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tv_bottom)?.text = "展开"

        itemView.findViewById<MyBarLineChart>(R.id.chart_view).run {
            styleCombinedChart(this)
        }


        (messageBase.aiCardResult?.result as List<AiAnswerData>).forEach {
            bindCompanyProfile(it)
            bindIncomeChart(messageBase, it.stockIncomeAbility)
        }

    }


    /**
     * Configures both Y axes and the X axis with labels outside the chart. It also turns off the
     * description, legend and scaling, so the chart stays fixed at the size set by the bound data.
     */
    private fun styleCombinedChart(chart: CombinedChart) {
        chart.axisRight.apply {
            b0(false)
            c0(false)
            a0(false)
            Y(0f)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        }
        chart.axisLeft.apply {
            a0(false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textColor = Color.parseColor("#868D9D")
            i(9f)
            k(5f)
        }
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            b0(false)
            c0(true)
            z0(true)
            f0(1f)
            l(5f)
            i(8f)
            textColor = Color.parseColor("#868D9D")
        }
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setScaleEnabled(false)
    }

    /**
     * Bar values are already divided by 100,000,000 in collectRevenueBillions, so 12.345 prints as
     * "12.35亿".
     */
    private object BillionValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, index: Int, handler: ViewPortHandler?): String {
            return "${String.format("%.2f", value)}亿"
        }
    }

    /**
     * Growth rates are fractions and toInt truncates toward zero: 0.257 shows "25%" and -0.053
     * shows "-5%".
     */
    private object PercentAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return "${(value * 100).toInt()}%"
        }
    }

    /**
     * An empty or null list returns early after clearing the icon and the bottom click, leaving
     * the chart with whatever data it already had.
     */
    private fun bindIncomeChart(message: AIBaseMessage, incomeList: List<StockIncomeAbility>?) {
        if (incomeList.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_stock_type).setImageDrawable(null)
            itemView.findViewById<TextView>(R.id.tv_bottom)?.setOnClickListener(null)
            return
        }
        // The icon follows the report type of the last entry: "A" picks the annual icon and
        // anything else the semi-annual one.
        itemView.findViewById<ImageView>(R.id.iv_stock_type).setImageResource(if (incomeList[incomeList.size - 1].reportType == "A") R.mipmap.ic_ai_finicial_title_a else R.mipmap.ic_ai_finicial_title_s1)
        itemView.findViewById<TextView>(R.id.tv_bottom)?.setOnClickListener {
            // The first click only expands and relabels the button; only a click while expanded
            // logs the event and opens the web report.
            if (itemView.findViewById<LinearLayout>(R.id.ll_expand).visibility == View.GONE) {
                itemView.findViewById<LinearLayout>(R.id.ll_expand).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_bottom).text = "查看更多"
            } else {
                SensorsEventHelper.clickAnswerMore(message.questionStr, "caibao")
                // endDate is in seconds, hence the multiplication by 1000; a null endDate throws
                // here.
                val reportYear = SimpleDateFormat("yyyy").format(incomeList[incomeList.size - 1].endDate!! * 1000)
                context.startActivity(WebViewIntentHelper.stockFinancialReportIntent(context
                        , "一图读财报",
                        if (incomeList[incomeList.size - 1].reportType == "A") "${reportYear}年报" else "${reportYear}半年报"
                        , getStock()))
            }
        }
        val combinedData = CombinedData()

        // Bars must be added before the line so xMax below covers both; buildLineData also adjusts
        // the left axis as a side effect.
        combinedData.setData(buildBarData(incomeList))
        combinedData.setData(buildLineData(incomeList))
        itemView.findViewById<MyBarLineChart>(R.id.chart_view).run {
            xAxis.run {
                valueFormatter = IndexAxisValueFormatter(buildYearLabels(incomeList))
                Y(-0.5f)
                X(combinedData.xMax + 0.5f)
            }
            // The marker receives the same labels, revenues and rates the chart uses, so its
            // indices line up with the bars and line points.
            marker = FinancialReportMarkerView(this@FinancialReportViewHolder.context, this).apply {
                setData(
                        buildYearLabels(incomeList)
                        , collectRevenueBillions(incomeList, 2)  //年报
                        , collectRevenueBillions(incomeList, 1)  //半年报
                        , calcGrowthRates(incomeList)
                )
            }
            data = combinedData
            invalidate()
        }
    }

    /**
     * Takes indices 1, 3, 5, …, so six entries yield three labels; a null endDate throws.
     */
    private fun buildYearLabels(incomeList: List<StockIncomeAbility>): ArrayList<String> {
        val labelList = ArrayList<String>()
        for (i in 1 until incomeList.size step 2) {
            val yearLabel = "${SimpleDateFormat("yyyy").format(incomeList[i].endDate!! * 1000)}年"
            labelList.add(yearLabel)
        }
        return labelList
    }

    /**
     * Compares each even index with the one two positions earlier: six entries give rates for
     * indices 2 and 4 only. Previous 100 and current 125 give 0.25.
     */
    private fun calcGrowthRates(incomeList: List<StockIncomeAbility>): ArrayList<Float> {
        val growthRateList = ArrayList<Float>()
        for (i in 2 until incomeList.size step 2) {
            val previousRevenue = incomeList[i - 2].trevenue ?: 0f
            // A zero or missing previous revenue yields 0 instead of dividing by zero.
            val growthRate = if (previousRevenue == 0f) 0f else ((incomeList[i].trevenue ?: 0f) - previousRevenue) / previousRevenue
            // Rounds to four decimals; Locale.US keeps a dot separator so toFloat parses the
            // string in every default locale.
            val growthRateFormat = String.format(Locale.US, "%.4f", growthRate)
            growthRateList.add(growthRateFormat.toFloat())
        }
        return growthRateList
    }

    private fun buildLineData(incomeList: List<StockIncomeAbility>): LineData {
        val dataList = LineData()
        // Line points sit at x = 0, 1, … in rate order, sharing x positions with the bars of the
        // same index.
        val entries = calcGrowthRates(incomeList).mapIndexed { index, float ->
            Entry(index.toFloat(), float)
        }
        val lineDataSet = LineDataSet(entries, "").apply {
            color = Color.parseColor("#FF735A")
            setDrawCircles(false)
            setDrawValues(false)
            lineWidth = 3.0f
            isHighlightEnabled = false
        }
        dataList.addDataSet(lineDataSet)
        dataList.isHighlightEnabled = false
        itemView.findViewById<MyBarLineChart>(R.id.chart_view).run {
            axisLeft.run {
                f0(0.1f)
                // Worked examples of the computed lower value: yMin -0.23 gives (-2.3 - 1).toInt()
                // = -3, so -0.3; yMin -0.05 gives -1.5 truncated to -1, so -0.1.
                Y(if (lineDataSet.yMin >= 0.0f) 0.0f else (lineDataSet.yMin * 10 - 1).toInt() / 10.0f)//负值时取一位小数并向下留出余量
                valueFormatter = PercentAxisFormatter
            }
        }
        return dataList
    }

    /**
     * Index 0 is never read. Type 2 keeps "A" entries and type 1 keeps "S1" entries, and other
     * report types are dropped. A revenue of 2.5e9 becomes 25.0, and a null revenue on a kept
     * entry throws.
     */
    private fun collectRevenueBillions(incomeList: List<StockIncomeAbility>, type: Int): ArrayList<Float> {
        val revenueList = ArrayList<Float>()
        for (i in 1 until incomeList.size) {
            if (type == 2 && incomeList[i].reportType == "A") {
                revenueList.add(incomeList[i].trevenue!! / 100000000)
            } else if (type == 1 && incomeList[i].reportType == "S1") {
                revenueList.add(incomeList[i].trevenue!! / 100000000)
            }
        }
        return revenueList
    }

    /**
     * Both sets use x = index within their own filtered list, so annual and semi-annual bars with
     * the same index share an x position.
     */
    private fun buildBarData(incomeList: List<StockIncomeAbility>): BarData {
        val barData = BarData()
        barData.addDataSet(buildBarDataSet(incomeList, 2))  //先加年报，后加半年报。
        barData.addDataSet(buildBarDataSet(incomeList, 1))
        barData.barWidth = 0.7f
        return barData
    }

    /**
     * Only the annual set (type 2) draws value labels; both sets plot against the right axis.
     */
    private fun buildBarDataSet(incomeList: List<StockIncomeAbility>, type: Int): BarDataSet {
        val revenueList = collectRevenueBillions(incomeList, type)

        var entries = ArrayList<BarEntry>()
        revenueList.forEachIndexed { index, float ->
            entries.add(BarEntry(index.toFloat(), float).apply {
                color = Color.parseColor(if (type == 1) "#FDF1BA" else "#FFCD56")
            })
        }

        return BarDataSet(entries, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            if (type == 2) {
                setDrawValues(true)
                valueTextSize = 10f
                valueTextColor = Color.parseColor("#162641")
                valueFormatter = BillionValueFormatter
            } else {
                setDrawValues(false)
            }
            highLightColor = Color.parseColor("#FDF1BA")
        }
    }

    /**
     * listDate is forced non-null, so a missing profile or listing date throws, while the other
     * fields may be null and simply show empty text.
     */
    private fun bindCompanyProfile(data: AiAnswerData) {
        val formatDate = TimeFormatter.formatDateOrEmpty(data.CompanyProfile?.listDate?.toLong()!!)
        itemView.findViewById<TextView>(R.id.tv_company_name).text = data.CompanyProfile?.compName
        itemView.findViewById<TextView>(R.id.tv_company_date).text = formatDate
        itemView.findViewById<TextView>(R.id.tv_company_industry).text = data.CompanyProfile?.industry
        itemView.findViewById<TextView>(R.id.tv_company_area).text = data.CompanyProfile?.officeAddr
        itemView.findViewById<TextView>(R.id.tv_company_holder).text = data.ShareholderEquity?.top1Holder
        itemView.findViewById<TextView>(R.id.tv_company_intro).text = data.CompanyProfile?.compIntro
    }

}
