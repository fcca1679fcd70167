/*
 * Renders a hot-plate answer card by turning the answer items into plate rows, showing up to five,
 * and letting the bottom bar first expand to the full list and then open the plate ranking screen.
 * The bottom label text doubles as the state: "展开" means rows are hidden, and "查看更多" means all
 * rows are shown. Tapping a row opens either the plate's rank or detail view, or the stock detail
 * page.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.HotPlateAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.rank.BKPlateRankActivity
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiHotPlateInfo
import com.sina.ggt.sensorsdata.SensorsEventHelper
import org.jetbrains.anko.startActivity

class HotPlateViewHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {
    private var plates: List<AiHotPlateInfo>? = null
    private lateinit var hotPlateAdapter: HotPlateAdapter

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        // A new adapter is created on every bind, so rows from a previously bound message never
        // carry over.
        hotPlateAdapter = HotPlateAdapter()
        val id1 = itemView.findViewById<RecyclerView>(R.id.plate_recycler_view)
        id1.setAdapter(hotPlateAdapter)
        itemView.findViewById<RecyclerView>(R.id.plate_recycler_view).setNestedScrollingEnabled(false)
        val list = mutableListOf<AiHotPlateInfo>()

        // Each AiAnswerData is copied field by field into an AiHotPlateInfo for the adapter.
        val iterator = (messageBase.aiCardResult?.result as List<AiAnswerData>).iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            list.add(AiHotPlateInfo().apply {
                market = next.market
                symbol = next.symbol
                plateCode = next.plateCode
                plateName = next.plateName
                plateRate = next.plateRate
                name = next.name
                netMaxOrd = next.netMaxOrd
            })
        }

        // With no items, plates keeps its old value and the label stays as an earlier bind left
        // it.
        if (list.isNotEmpty()) {
            plates = list
            // For example, 8 plates show the first 5 under "展开", while 3 plates show all 3 under
            // "查看更多". toList copies the five so the adapter holds its own list.
            if (list.size <= 5) {
                itemView.findViewById<TextView>(R.id.tv_bottom).text = "查看更多"
                hotPlateAdapter.setNewData(list)
            } else {
                itemView.findViewById<TextView>(R.id.tv_bottom).text = "展开"
                hotPlateAdapter.setNewData(list.subList(0, 5).toList())
            }
        }
        // Clicks are told apart by child view id. The name area opens the plate by its plateCode,
        // and the stock name opens that stock's detail page from its name, symbol and market.
        hotPlateAdapter.setOnItemChildClickListener { adapter, view, position ->
            val aiHotPlateInfo = adapter.data[position] as AiHotPlateInfo
            val stock = Stock()
            with(stock) {
                name = aiHotPlateInfo.name
                symbol = aiHotPlateInfo.symbol
                market = aiHotPlateInfo.market
            }
            when (view.id) {
                R.id.rl_name_layout -> {
                    StockListConverter.openRankOrDetail("AHZSECTOR", context, aiHotPlateInfo.plateName, QuoteRankPage.BK_PLATE_COMPONENT, aiHotPlateInfo.plateCode, "market_bankuai")
                }

                com.soltetec.uranus.R.id.tv_stock_name -> {
                    context.startActivity(QuotationDetailActivity.createSimpleStockIntent(context, stock))
                }
            }
        }

        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).setOnClickListener {
            // The first tap on a truncated list shows all stored plates and switches the label, so
            // the next tap goes to the ranking screen and records the click event.
            if (itemView.findViewById<TextView>(R.id.tv_bottom).text.toString() == "展开") {
                itemView.findViewById<TextView>(R.id.tv_bottom).text = "查看更多"
                hotPlateAdapter.setNewData(plates)
            } else {
                context.startActivity<BKPlateRankActivity>(
                    "position" to 0)
                SensorsEventHelper.clickAnswerMore(messageBase.questionStr, "platetab_list")
            }
        }
    }

}
