/*
 * Builds the market-movement card. bindContent turns each answer entry into a QuoteAlarm, hands
 * the list to a new list adapter and shows the last entry's time. It also starts a chart load for
 * the category built by QuoteUtils and sets the footer to open the quote detail screen. The
 * adapter and alarmTime are holder fields that are rewritten at the start of every bind, so values
 * from an earlier message don't carry over.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiMarketChangeAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper

/**
 * Description: 问财股市异动类型holder
 *
 */
class AiMarketChangeHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {

    private lateinit var aiMarketChangeAdapter: AiMarketChangeAdapter
    /**
     * Holds the AlarmTime of the last entry copied in the loop, and stays 0 when the answer list
     * is empty.
     */
    private var alarmTime: Long = 0L

    override fun bindContent(message: AIBaseMessage, position: Int) {
        // A new adapter is created and attached on every bind, so the list never keeps the alarms
        // of the message this row showed before.
        aiMarketChangeAdapter = AiMarketChangeAdapter()
        alarmTime = 0L
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.change_recycler_view)
        recyclerView.adapter = aiMarketChangeAdapter

        val quoteAlarmList = arrayListOf<QuoteAlarm>()
        val answerList = message.aiCardResult?.result as List<AiAnswerData>
        for (answerData in answerList) {
            quoteAlarmList.add(QuoteAlarm().apply {
                this.AlarmTime = answerData.AlarmTime
                alarmTime = answerData.AlarmTime
                this.MarketID = answerData.MarketID
                this.InstrumentName = answerData.InstrumentName
                this.RuleId = answerData.RuleId
                this.RuleSubType = answerData.RuleSubType
                this.Stocks = answerData.Stocks
            })
        }
        // 设置适配器数据
        aiMarketChangeAdapter.setNewData(quoteAlarmList)

        // The time is scaled by 1000 before formatting: an AlarmTime of 1,700,000,000 is passed as
        // 1,700,000,000,000. With an empty list, 0 is what gets formatted.
        itemView.findViewById<TextView>(R.id.tv_plate_time).text =
            TimeFormatter.formatDateOrEmpty(alarmTime * 1000)
        // 以均价线类型加载图表数据
        val categoryChart = CategoryChart.getInstance(QuoteUtils.buildShIndexCategory())
        // The line type is set on the chart before loadData is called with the same avg type.
        categoryChart.setLineType(LineType.avg)
        categoryChart.loadData(LineType.avg, QueryType.NORMAL, FQType.QFQ)

        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout)
            .setOnClickListener {
                // Each click first reports the tracking event and the answer-more click for this
                // message's question. It then opens the detail screen with the stock from
                // QuoteUtils.buildShStock and a fixed source tag.
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_hushen_dpyd")
                    .withParam("source", "AI_wencai")
                    .track()
                SensorsEventHelper.clickAnswerMore(message.questionStr, "hushen_dpyd")
                context.startActivity(
                    QuotationDetailActivity.createStockSourceIntent(
                        context,
                        QuoteUtils.buildShStock(),
                        "market_hushen_dpyd"
                    )
                )
            }
    }
}
