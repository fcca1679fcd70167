/*
 * Shows the plates related to a stock in a list inside an AI chat card and opens a plate's rank or
 * detail page when a row is tapped. bindContent creates a new adapter and resets the bottom expand
 * bar. It then gathers the plates of every answer into one list and passes it to showPlates.
 * showPlates keeps at most 10 plates in the plateList field and shows 5 of them at first. The
 * expand bar's click shows the whole kept list.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiStockRelatePlateAdapter
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiStockRelatePlateInfo

/**
 * 股票关联板块viewHolder
 */
class AiStockRelatePlateViewHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {

    /**
     * Replaced on each bindContent. setAdapterData and the expand click both need bindContent to
     * have run first, or lateinit access throws.
     */
    private lateinit var adapter: AiStockRelatePlateAdapter

    //板块列表
    private var plateList: List<AiStockRelatePlateInfo>? = null

    private fun setAdapterData(list: List<AiStockRelatePlateInfo>?) {
        adapter.setNewData(list)
    }

    /**
     * With 14 plates, plateList holds the first 10, 5 are shown, and the expand bar appears. With
     * 4 plates, all 4 are shown and the bar stays hidden.
     */
    private fun showPlates(list: ArrayList<AiStockRelatePlateInfo>) {
        plateList = if (list.size > 10) {
            list.subList(0, 10)
        } else {
            list
        }

        if (plateList!!.size > 5) {
            itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).visibility =
                View.VISIBLE
            // The bar is made visible only here; bindContent hides it again before the plates are
            // rebuilt.
            setAdapterData(plateList!!.subList(0, 5))
        } else {
            setAdapterData(plateList)
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        adapter = AiStockRelatePlateAdapter()
        // The tapped row's data is cast to AiStockRelatePlateInfo, and its name and code open the
        // component list of that sector plate.
        adapter.setOnItemClickListener { adapter, view, position ->
            adapter.data[position].let {
                it as AiStockRelatePlateInfo
                StockListConverter.openRankOrDetail(
                    "AHZSECTOR",
                    context,
                    it.plateName,
                    QuoteRankPage.BK_PLATE_COMPONENT,
                    it.plateCode,
                    ""
                )
            }
        }

        itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        itemView.findViewById<RecyclerView>(R.id.recycle_view).isNestedScrollingEnabled = false
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(context.resources.getDrawable(R.drawable.list_ai_divider))
        // The divider is added only when none exists, so binding again does not stack dividers.
        if (itemView.findViewById<RecyclerView>(R.id.recycle_view).itemDecorationCount == 0) {
            itemView.findViewById<RecyclerView>(R.id.recycle_view).addItemDecoration(itemDecoration)
        }

        val stock = getStock()
        itemView.findViewById<TextView>(R.id.tv_stock_name).text = "${stock.name}关联板块"

        // Each bind resets the bar to collapsed and hidden before showPlates decides whether to
        // show it.
        itemView.findViewById<TextView>(R.id.tv_bottom).text = "展开"
        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout)
            .setOnClickListener(object : View.OnClickListener {
                // Expanding hides the bar and shows every kept plate, up to 10.
                override fun onClick(v: View) {
                    itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).visibility =
                        View.GONE
                    //展示全部
                    setAdapterData(plateList)
                }
            })

        val result = messageBase.aiCardResult?.result as List<AiAnswerData>

        // This lambda parameter shadows the plateList field; it is the local list that collects
        // plates from all answers.
        ArrayList<AiStockRelatePlateInfo>().let { plateList ->
            result.forEach { resultItem ->
                resultItem.plates?.forEach {
                    AiStockRelatePlateInfo().apply {
                        plateCode = it.plate_code
                        plateName = it.plate_name
                        symbol = it.top_up_stock_symbol
                        market = it.top_up_stock_market
                        name = it.top_up_stock_name
                        exChange = it.top_up_stock_exchange
                        plateRate = it.plate_rate
                    }.let { stock ->
                        plateList.add(stock)
                    }
                }
                // Called after each answer's plates are added, so the list grows across answers
                // and the final call shows all of them.
                showPlates(plateList)
            }
        }
    }
}
