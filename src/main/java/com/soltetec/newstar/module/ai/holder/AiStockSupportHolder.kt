/*
 * Draws a support/resistance card for a stock. bindContent turns each answer entry into an
 * AiStockSupport, fills one Stock created before the loop from the stock_* fields, and wraps that
 * Stock with a CategoryInfo built by buildCategoryInfo. bindSupport hides the technical
 * description for TYPE_STOCK_SUPPORT; for any other type it writes a title and a summary that
 * names the resistance zl and the support zc. It then passes the category and support data to the
 * chart view and makes the market row open stock diagnosis and log a click event.
 */
package com.soltetec.newstar.module.ai.holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.widget.AiStockSupportResistanceView
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiMessageType
import com.sina.ggt.httpprovider.data.ai.AiStockCategory
import com.sina.ggt.httpprovider.data.ai.AiStockSupport
import com.sina.ggt.sensorsdata.SensorsEventHelper

/** 支撑位/压力位 .
 * [AiMessageType.TYPE_STOCK_SUPPORT] 时不显示技术面描述
 */
class AiStockSupportHolder(itemView: View, context: Context, private val aiMessageType: AiMessageType, private val childFragmentManager: FragmentManager) : PlaceholderMessageViewHolder(itemView, context) {

    private val stockSupportView: AiStockSupportResistanceView =
        itemView.findViewById(R.id.fl_support_resistancechart_fragment)

    /**
     * Builds the chart category from the market and symbol, with type 0 and with the plate and
     * HK/US/HSGT flags both false, and takes the name from the stock.
     */
    private fun buildCategoryInfo(data: Stock): CategoryInfo {
        val category = CategoryInfo()
        category.setMarketCode(data.market, data.symbol)
        category.type = 0
        category.isPlate = false
        category.isHkUsHsgt = false
        category.name = data.name
        return category
    }

    private fun bindSupport(support: AiStockSupport) {
        val category = support.aiStockCategory?.category
        if (aiMessageType == AiMessageType.TYPE_STOCK_SUPPORT) {
            itemView.findViewById<RelativeLayout>(R.id.rl_desc).visibility = View.GONE
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rl_desc).visibility = View.VISIBLE
            // For example, stockName "ABC" with symbol "600000" gives the title "ABC(600000)技术面".
            itemView.findViewById<TextView>(R.id.tv_technical_title).text = support.stockName + "(" + support.aiStockCategory?.stock?.symbol + ")技术面"
            // For example, zl 12.5 and zc 10.0 append "阻力位12.5元，支撑位10.0元。" to the summary, because
            // Float values print with one decimal.
            itemView.findViewById<TextView>(R.id.tv_technical_desc).text = support.jsmSummary + "阻力位" + support.zl + "元，支撑位" + support.zc + "元。"
        }
        // An exception from the chart is caught and printed, so the click listener below is still
        // set.
        try {
            if (category != null) {
                stockSupportView.bindData(category, support)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        itemView.findViewById<LinearLayout>(R.id.ll_stock_market_layout).setOnClickListener {
            // The context must be an Activity; any other context makes this cast throw when the
            // row is tapped.
            AiDiagnosisNavigator.diagnoseStock(context as Activity,support.aiStockCategory?.stock,"AI_wencai")
            SensorsEventHelper.clickAnswerMore(message.questionStr,"zhengu")
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val list = messageBase.aiCardResult?.result as List<AiAnswerData>
        if (list.isNotEmpty()) {
            val data = Stock()
            list.forEach {
                val support = AiStockSupport()
                // zl and zc are stored as Float, which sets the number format used in the summary
                // text.
                support.zl = it.zl.toFloat()
                support.stockName = it.stock_name
                support.stockCode = it.stock_code
                support.jsmSummary = it.jsmSummary
                support.klineData = it.klineData
                support.zc = it.zc.toFloat()
                data.market = it.stock_market
                data.name = it.stock_name
                data.symbol = it.stock_symbol
                data.exchange = it.stock_exchange
                val category = buildCategoryInfo(data)
                support.aiStockCategory = AiStockCategory(data, category)
                // bindSupport runs once for each entry. With several entries, the texts, chart and
                // click listener end up showing the last entry.
                bindSupport(support)
            }
        }
    }

}
