/*
 * Shows a moving-average chart for a stock named in an AI answer and opens the stock's quote
 * detail page on tap. bindContent copies each answer item's market, code, name and symbol into one
 * shared SectorDetail and calls bindStockChart. bindStockChart fills a CategoryInfo for the chart
 * view and sets the click listener.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.widget.AiStockAverageView
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.sina.ggt.httpprovider.data.SectorDetail
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.sensorsdata.SensorsEventHelper

class StockSectorViewHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {
    /**
     * The cast throws if the holder is created with a Context that is not a FragmentActivity.
     */
    private val activity = context as FragmentActivity
    private val fragmentManager = activity.supportFragmentManager
    private val averageChartView: AiStockAverageView  = itemView.findViewById(R.id.fl_moving_average_chart_fragment)

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val list = messageBase.aiCardResult?.result as List<AiAnswerData>
        if (list.isNotEmpty()) {
            val sectorDetail = SectorDetail()
            // One SectorDetail is changed for every item, and the click listener keeps that same
            // object, so after the loop both the chart and the click reflect the last item.
            list.forEach {
                sectorDetail.market = it.stock_market
                sectorDetail.code = it.stock_code
                sectorDetail.name = it.stock_name
                sectorDetail.symbol = it.stock_symbol
                bindStockChart(sectorDetail)
            }
        }
    }

    private fun bindStockChart(sectorDetail: SectorDetail) {
        // Failures while building or applying the category are printed and ignored; the click
        // listener below is still attached.
        try {
            val categoryInfo = CategoryInfo()
            categoryInfo.setMarketCode(sectorDetail.market,sectorDetail.symbol)
            categoryInfo.type = 0
            categoryInfo.isPlate = false
            categoryInfo.isHkUsHsgt = false
            categoryInfo.name = sectorDetail.name
            averageChartView.setCategory(categoryInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        itemView.findViewById<LinearLayout>(R.id.ll_stock_market_layout).setOnClickListener {
            val stock = Stock()
            stock.name = sectorDetail.name
            stock.market = sectorDetail.market
            stock.symbol = sectorDetail.symbol
            context.startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    context,
                    stock,
                    "AI_wencai"
                )
            )
            SensorsEventHelper.clickAnswerMore(message.questionStr, "stockpage")
        }
    }
}
