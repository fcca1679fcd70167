/*
 * Binds an AI answer card that lists stocks of one sector. bindContent gathers every stock from
 * the result items into one list, shows at most five, and keeps the full list in sectorStocks. The
 * bottom label text doubles as state: "展开" means the list is collapsed. The first tap expands it,
 * and any later tap records analytics and opens the sector page using the plateName and plateCode
 * taken from the card data. Tapping a stock row opens its quotation detail.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiSectorStockAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiSectorStockInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper

class SectorViewHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {
    /**
     * The adapter is created once per holder and reused on every bind.
     */
    private val adapter by lazy { AiSectorStockAdapter() }
    private var sectorStocks: List<AiSectorStockInfo>? = null
    /**
     * These are overwritten by each result item, so the last item's plate identifies the sector
     * opened from the bottom button.
     */
    private var plateName = ""
    private var plateCode = ""
    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_plate_name).text = messageBase.answerTitle
        itemView.findViewById<RecyclerView>(R.id.sector_recycler_view).adapter = adapter
        itemView.findViewById<RecyclerView>(R.id.sector_recycler_view).isNestedScrollingEnabled = false

        val list: List<AiAnswerData> = messageBase.aiCardResult?.result as List<AiAnswerData>
        // One list gathers stocks across all items, so each pass hands the adapter the running
        // total so far.
        val sectorList = ArrayList<AiSectorStockInfo>()
        list.forEach {
            // A null plate_name or plate_code throws NullPointerException through the !! operator.
            plateName = it.plate_name!!
            plateCode = it.plate_code!!

            it.stock_desc?.forEach { data ->
                val stock = AiSectorStockInfo().apply {
                    symbol = data.stock_symbol
                    market = data.stock_market
                    name = data.stock_name
                    lastPrice = data.last_price
                    updown = data.updown
                    cirVal = data.cirval
                    totVal = data.totval
                }
                sectorList.add(stock)
            }
            // With no stocks collected yet this item is skipped, and the bottom label and adapter
            // data wait for a later item.
            if (sectorList.isEmpty()) {
                return@forEach
            }
            // This keeps a reference to the same ArrayList, which later items keep adding to.
            sectorStocks = sectorList
            // With 8 stocks, rows 0 to 4 are shown and the label reads "展开". With 5 or fewer, all
            // rows are shown and the label reads "查看更多". subList returns a view of sectorList, not
            // a copy.
            if (sectorList.size > 5) {
                itemView.findViewById<TextView>(R.id.tv_bottom).text = "展开"
                adapter.setNewData(sectorList.subList(0, 5))
            } else {
                itemView.findViewById<TextView>(R.id.tv_bottom).text = "查看更多"
                adapter.setNewData(sectorList)
            }
        }
        // The item is looked up in adapter.data, so the position matches the rows actually shown,
        // whether collapsed or expanded.
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.data[position] as AiSectorStockInfo
            val stock = Stock().apply {
                name = item.name
                symbol = item.symbol
                market = item.market
            }
            context.startActivity(QuotationDetailActivity.createSimpleStockIntent(context, stock))
        }
        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).setOnClickListener {
            // The label text is the only record of the expand state. After one expansion it reads
            // "查看更多", so the next tap navigates instead of toggling.
            if (itemView.findViewById<TextView>(R.id.tv_bottom).text.toString() == "展开") {
                itemView.findViewById<TextView>(R.id.tv_bottom).text = "查看更多"
                adapter.setNewData(sectorStocks)
            } else {
                // Titles are checked in this order and the first match wins. A title matching none
                // of the three gives an empty type.
                val plateType = when {
                    //板块类型点击跳转支持直接传固定参数（非中文）
                    messageBase.answerTitle.contains("行业板块") -> "industry"
                    messageBase.answerTitle.contains("概念板块") -> "concept"
                    messageBase.answerTitle.contains("地区板块") -> "region"
                    else -> ""
                }
                // The analytics title and code come from messageBase, while navigation below uses
                // plateName and plateCode from the card items.
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_specific_platetab")
                    .withParam("source", "AI_wencai")
                    .withParam("title", messageBase.plateName)
                    .withParam("code", messageBase.plateCode)
                    .withParam("type", plateType)
                    .track()

                SensorsEventHelper.clickAnswerMore(messageBase.questionStr, "platetab_list")

                //板块点击直接跳转到相应板块（非中文）
                StockListConverter.openRankOrDetail(
                    "AHZSECTOR",
                    context,
                    plateName,
                    QuoteRankPage.BK_PLATE_COMPONENT,
                    plateCode,
                    "market_bankuai",
                    null,
                    plateType
                )
            }
        }

    }
}
