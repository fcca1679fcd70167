/*
 * Binds a stock fund-flow card. Each answer in the message is copied into an AiStockFund with its
 * Stock and passed to bindFund. bindFund fills the title, inflow and major-control texts, draws
 * four net-inflow bars from the first chart entry, and shows or hides an expandable section that
 * holds a rotated pointer. The expanded flag lives on the AiStockFund itself, so the first click
 * on the card expands it and only a later click opens the stock diagnosis. Bar heights are divided
 * by scale before they are drawn.
 */
package com.soltetec.newstar.module.ai.holder

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.lorneza.data.Stock
import com.github.mikephil.charting.data.BarEntry
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.widget.AiStockFundBarChart
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiStockFund
import com.sina.ggt.sensorsdata.SensorsEventHelper

class AiStockFundHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {

    /** 图形放大尺度  */
    private val initialScale = 10000

    /**
     * Each net inflow is divided by this before it becomes a bar height. It starts at initialScale
     * and is not reassigned in this class.
     */
    private var scale = initialScale

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val answers = messageBase.aiCardResult?.result as List<AiAnswerData>
        if (answers.isNotEmpty()) {
            // Every answer is bound into the same views, so when the list holds several answers,
            // the last one is what stays shown.
            answers.forEach { data ->
                val stockFund = AiStockFund()
                val stock = Stock()
                stockFund.apply {
                    fundInflow = data.fundInflow
                    majorControl = data.majorControl
                    pointDegree = data.pointDegree
                    fundInflowChart = data.fundInflowChart
                    pointDegreeExpand = data.pointDegreeExpand
                }
                stock.apply {
                    market = data.stock_market
                    name = data.stock_name
                    symbol = data.stock_symbol
                    exchange = data.stock_exchange
                }
                stockFund.stock = stock

                bindFund(stockFund)
            }
        }
    }

    private fun addBarEntry(
        index: Int,
        change: Double,
        colors: ArrayList<Int>,
        entries: ArrayList<BarEntry>
    ) {
        // The bar height is the change divided by scale, so 250000 becomes 25.0. The color is
        // picked from the unscaled change. colors and entries grow together, so index i in one
        // matches index i in the other.
        val entry = BarEntry(index.toFloat(), (change / scale).toFloat())
        entry.color = QuoteColorUtils.getQuoteColor(context, change)
        colors.add(entry.color)
        entries.add(entry)
    }

    private fun bindControlPoint(stockFund: AiStockFund) {
        //设置旋转中心点在图片底部
        itemView.findViewById<ImageView>(R.id.iv_ai_major_control_point).post {
            itemView.findViewById<ImageView>(R.id.iv_ai_major_control_point).pivotX =
                (itemView.findViewById<ImageView>(R.id.iv_ai_major_control_point).width / 2).toFloat()
            itemView.findViewById<ImageView>(R.id.iv_ai_major_control_point).pivotY =
                itemView.findViewById<ImageView>(R.id.iv_ai_major_control_point).height.toFloat()
            itemView.findViewById<ImageView>(R.id.iv_ai_major_control_point).rotation =
                (stockFund.pointDegree.times(1.8) - 90).toFloat()
        }
    }

    private fun bindFund(stockFund: AiStockFund) {
        val stock = stockFund.stock
        itemView.findViewById<TextView>(R.id.tv_stock_fund_title).text = "${stock?.name}(${stock?.code})资金面"
        itemView.findViewById<TextView>(R.id.tv_stock_fund_desc).text = Html.fromHtml(stockFund.fundInflow)
        itemView.findViewById<TextView>(R.id.tv_stock_fund_major_control_desc).text = stockFund.majorControl
        // A collapsed card hides the expandable section and shows "展开" at the bottom. An expanded
        // card shows the section with "查看更多" and rotates the pointer.
        if (!stockFund.pointDegreeExpand) {
            itemView.findViewById<LinearLayout>(R.id.ll_ai_expand).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_bottom).text = "展开"
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_ai_expand).visibility = View.VISIBLE
            showViewMore()
            bindControlPoint(stockFund)
        }
        val chartList = stockFund.fundInflowChart
        if (!chartList.isNullOrEmpty()) {
            // Only the first chart entry is drawn. When the list is null or empty, the date and
            // bars are left as they were.
            val chart = chartList[0]
            //时间
            itemView.findViewById<TextView>(R.id.tv_stock_fund_date).text = TimeFormatter.dateFormat.format(chart.utime.toLong())
            //主力净流入
            val entries: ArrayList<BarEntry> = ArrayList()
            val colors: ArrayList<Int> = ArrayList()
            //超大单
            addBarEntry(0, NumberFormatUtil.subtractExact(chart.r0In, chart.r0Out), colors, entries)

            //大单
            addBarEntry(1, NumberFormatUtil.subtractExact(chart.r1In, chart.r1Out), colors, entries)

            //中单
            addBarEntry(2, NumberFormatUtil.subtractExact(chart.r2In, chart.r2Out), colors, entries)

            //小单
            addBarEntry(3, NumberFormatUtil.subtractExact(chart.r3In, chart.r3Out), colors, entries)

            itemView.findViewById<AiStockFundBarChart>(R.id.ai_bar_chart).updateBarData(entries, colors)
        }

        itemView.findViewById<LinearLayout>(R.id.ll_stock_market_layout).setOnClickListener {
            // The first click sets pointDegreeExpand on the model and reveals the section. Once
            // expanded, clicks open the diagnosis, which needs context to be an Activity, and
            // record the question for tracking.
            if (!stockFund.pointDegreeExpand) {
                stockFund.pointDegreeExpand = true
                itemView.findViewById<LinearLayout>(R.id.ll_ai_expand).visibility = View.VISIBLE
                bindControlPoint(stockFund)
                showViewMore()
            } else {
                AiDiagnosisNavigator.diagnoseStock(context as Activity, stock, "AI_wencai")
                SensorsEventHelper.clickAnswerMore(message.questionStr, "zhengu")
            }
        }
    }

    private fun showViewMore() {
        itemView.findViewById<TextView>(R.id.tv_bottom).text = "查看更多"
    }
}
