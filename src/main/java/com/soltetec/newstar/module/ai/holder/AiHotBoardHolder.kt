/*
 * Turns an AI card answer into a list of quote sectors and shows it in the row's embedded
 * RecyclerView. bindContent copies each AiAnswerData into a new QuoteSector. It then passes the
 * list to renderSectors, which either attaches the shared adapter and loads the data or hides the
 * list when nothing was produced.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiHotBoardStocksAdapter
import com.sina.ggt.httpprovider.data.QuoteSector
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData

class AiHotBoardHolder(itemView: View, context: Context): PlaceholderMessageViewHolder(itemView, context) {

    /**
     * Created on first use and kept for the holder's life, so rebinding a recycled holder replaces
     * the adapter's data instead of building a new adapter.
     */
    private val sectorAdapter by lazy {
        AiHotBoardStocksAdapter()
    }

    private fun renderSectors(quoteSectorList: MutableList<QuoteSector>?) {
        if (!quoteSectorList.isNullOrEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(R.id.rv_list).adapter = sectorAdapter
            itemView.findViewById<RecyclerView>(R.id.rv_list).isLayoutFrozen = true
            itemView.findViewById<RecyclerView>(R.id.rv_list).isNestedScrollingEnabled = false
            sectorAdapter.setNewData(quoteSectorList)
        } else {
            // An empty answer hides the list entirely instead of leaving a blank area in the row.
            itemView.findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val quoteSectorList = mutableListOf<QuoteSector>()
        (messageBase.aiCardResult?.result as List<AiAnswerData>).forEach {
            val sectorSector = QuoteSector().apply {
                market = it.market
                code = it.code
                name = it.name
                elementStocks = it.elementStocks!!
                updateTime = it.updateTime
                id = it.id
                upDown = it.upDown
                introduction = it.introduction
            }
            quoteSectorList.add(sectorSector)
        }
        renderSectors(quoteSectorList)
    }
}
