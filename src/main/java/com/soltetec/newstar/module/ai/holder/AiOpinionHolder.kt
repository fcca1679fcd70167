/*
 * Builds the risk opinion card. bindContent walks the answer entries and copies each entry's stock
 * fields into one shared Stock and one shared StockHot. On each pass it also sets the title and
 * replaces the opinion list with that entry's categories. Because these objects and views are
 * reused on every pass, the last entry decides what is shown and which stock the click opens. The
 * click tracks the answer-more event and opens the detail screen with stockHot.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiOpinionAdapter
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.OpinionInfo
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult
import com.sina.ggt.sensorsdata.SensorsEventHelper

/**
 * Description: 舆情
 *
 */
class AiOpinionHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {

    private lateinit var opinionAdapter: AiOpinionAdapter

    override fun bindContent(message: AIBaseMessage, position: Int) {
        opinionAdapter = AiOpinionAdapter()

        val opinionList = message.aiCardResult?.result as List<AiAnswerData>
        var stockHot = GodEyeHomeResult.StockHot()
        // 所有条目共用同一个 Stock 对象
        val stock = Stock()
        for (opinionData in opinionList) {
            val opinionInfo = OpinionInfo().apply {
                this.blacklist = opinionData.blacklist
                this.category = opinionData.category
                this.permission = opinionData.permission
            }
            // stockHot's code and ei both take the entry's stock_symbol.
            stockHot.code = opinionData.stock_symbol
            stockHot.ei = opinionData.stock_symbol
            stockHot.exchange = opinionData.stock_exchange
            stockHot.market = opinionData.stock_market
            stockHot.name = opinionData.stock_name
            stock.market = opinionData.stock_market
            stock.name = opinionData.stock_name
            stock.symbol = opinionData.stock_symbol
            stock.exchange = opinionData.stock_exchange
            opinionInfo.stock = stock
            stockHot.stock = stock
            itemView.findViewById<TextView>(R.id.tv_stock_name_and_code).text =
                "${stock.name}(${stock.code})风险情报站"
            // With an empty list the loop never runs. The title and the list then keep what the
            // row showed before, and a click opens the detail screen with an unfilled stockHot.
            setOpinionList(opinionInfo)
        }

        itemView.findViewById<LinearLayout>(R.id.opinion_layout)
            .setOnClickListener {
                SensorsEventHelper.clickAnswerMore(message.questionStr, "riskpage")
                context.startActivity(GodEyeDetailActivity.createIntent(
                    context,
                    stockHot
                ))
            }
    }

    /**
     * Replaces the adapter's data with the entry's categories (which may be null) and attaches the
     * adapter. It then freezes the list so that it ignores scrolling and postpones layout
     * requests.
     */
    private fun setOpinionList(opinionInfo: OpinionInfo?) {
        opinionAdapter.setNewData(opinionInfo?.category)
        itemView.findViewById<RecyclerView>(R.id.opinion_list).adapter = opinionAdapter
        itemView.findViewById<RecyclerView>(R.id.opinion_list).isLayoutFrozen = true
    }
}
