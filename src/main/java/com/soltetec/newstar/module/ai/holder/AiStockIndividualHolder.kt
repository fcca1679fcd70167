/*
 * Binds a single-stock trend card. The message's answers are copied into one SectorDetail, which
 * is converted to a CategoryInfo for AiStockIndividualView. A card click opens the quotation
 * detail screen for that stock. Nothing is bound and no listener is set when the answer list is
 * empty.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.widget.AiStockIndividualView
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.sina.ggt.httpprovider.data.SectorDetail
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.sensorsdata.SensorsEventHelper

/**
 * 个股走势
 */
class AiStockIndividualHolder(itemView: View, context: Context, childFragmentManager: FragmentManager) : PlaceholderMessageViewHolder(itemView, context) {

    private val individualView = itemView.findViewById<AiStockIndividualView>(R.id.fl_chart_fragment)

    /**
     * Unlike the index card, this passes the symbol rather than the code to setMarketCode, and the
     * entry is not marked as a plate.
     */
    private fun SectorDetail.toCategoryInfo(): CategoryInfo {
        return CategoryInfo().apply {
            setMarketCode(this@toCategoryInfo.market, this@toCategoryInfo.symbol)
            type = 0
            isPlate = false
            isHkUsHsgt = false
            name = this@toCategoryInfo.name
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val answers = messageBase.aiCardResult?.result as List<AiAnswerData>
        if (answers.isNotEmpty()) {
            val sectorDetail = SectorDetail()
            // The same SectorDetail is overwritten on each pass, so only the last answer's market,
            // code, name and symbol remain.
            answers.forEach { data ->
                sectorDetail.apply {
                    market = data.stock_market
                    code = data.stock_code
                    name = data.stock_name
                    symbol = data.stock_symbol
                }
            }
            // A failure in the chart update is printed and swallowed, so the click listener below
            // is still set.
            try {
                individualView.updateCategory(sectorDetail.toCategoryInfo(), true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            itemView.findViewById<LinearLayout>(R.id.ll_stock_market_layout).setOnClickListener {
                SensorsEventHelper.clickAnswerMore(messageBase.questionStr, "stockpage")
                // The Stock gets its name, market and symbol from the bound detail. No exchange is
                // set here, unlike on the index card.
                val stock = Stock()
                stock.name = sectorDetail.name
                stock.market = sectorDetail.market
                stock.symbol = sectorDetail.symbol
                context.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, "AI_wencai"))
            }
        }
    }
}
