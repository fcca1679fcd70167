/*
 * Lists today's hot stocks in a RecyclerView inside an answer card. bindContent copies market,
 * code, change, name, exchange, updown and last price from each answer entry into an AiHotStock.
 * bindHotStocks then attaches the lazily created adapter, freezes the list and turns off its
 * nested scrolling, and gives the adapter the new rows. Tapping a row turns that entry into a
 * Stock and opens the quotation detail screen with the source tag AI_wencai.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiTodayHotStocksAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiHotStock

/** 今日热门股票 */
class AiHotStocksHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {

    private val hotStocksAdapterLazy = lazy {
        AiTodayHotStocksAdapter()
    }
    private val hotStocksAdapter: AiTodayHotStocksAdapter by hotStocksAdapterLazy

    private val expandedStates = hashMapOf<Int, Boolean>()

    private val checkedStates = hashMapOf<Int, Boolean>()

    private fun bindHotStocks(data: MutableList<AiHotStock>, position: Int) {
        // The same adapter instance is attached again on every bind, and its rows are then
        // replaced by setNewData.
        itemView.findViewById<RecyclerView>(R.id.rv_list).adapter = hotStocksAdapter
        // A frozen RecyclerView ignores layout and scroll requests, so the list stays still inside
        // the outer chat list.
        itemView.findViewById<RecyclerView>(R.id.rv_list).isLayoutFrozen = true
        itemView.findViewById<RecyclerView>(R.id.rv_list).isNestedScrollingEnabled = false
        hotStocksAdapter.setNewData(data)
        // This lambda's position is the tapped row index. It indexes data, the same list given to
        // setNewData, so the row and the entry match.
        hotStocksAdapter.setOnItemClickListener { adapter, view, position ->
            val stock = data[position]
            // Only name, symbol and market are filled, with the answer's code used as the symbol.
            val stockTarget = Stock()
            stockTarget.name = stock.name
            stockTarget.symbol = stock.code
            stockTarget.market = stock.market
            context.startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    context,
                    stockTarget,
                    "AI_wencai"
                )
            )
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val list = messageBase.aiCardResult?.result as List<AiAnswerData>
        val hotStocks = arrayListOf<AiHotStock>()
        list.forEach {
            val stock = AiHotStock()
            stock.market = (it.market)
            stock.code = (it.code)
            stock.change = (it.change)
            stock.name = (it.name)
            stock.exchange = (it.exchange)
            stock.updown = (it.updown)
            stock.lastPrice = (it.lastPrice)
            hotStocks.add(stock)
        }
        // The whole converted list goes to the adapter in one call. If the result is empty, the
        // list simply shows no rows.
        bindHotStocks(hotStocks, position)
        itemView.findViewById<TextView>(R.id.tv_title_name).text = messageBase.answerTitle
    }
}
