/*
 * Binds each hot sector row: the sector's name, introduction and percent change, with a background
 * chosen from that change, plus up to two of its constituent stocks. convert decides which stock
 * cells show and hands each shown cell to bindStock, which sets the cell's text, color, arrow and
 * tap action. Tapping the title opens the sector page for the sector id, and tapping a stock cell
 * opens that stock's quotation detail.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.setctor.SectorMainActivity
import com.sina.ggt.httpprovider.data.QuoteSector
import com.sina.ggt.httpprovider.data.SubStock
import java.util.ArrayList

/**
 * desc: ai热门板块.
 */
class AiHotBoardStocksAdapter : BaseQuickAdapter<QuoteSector, BaseViewHolder>(R.layout.ai_item_stock_board, ArrayList<QuoteSector>()) {

    override fun convert(helper: BaseViewHolder, item: QuoteSector) {

        helper.setText(R.id.tv_plate_name, item.name)
        helper.setText(R.id.tv_desc, item.introduction)
        helper.setText(R.id.tv_plate_profit, QuoteUtils.formatPercent(item.upDown))
        val tvProfit = helper.getView<DinBoldTextView>(R.id.tv_plate_profit)
        tvProfit.background = QuoteUtils.getRateBackground(mContext, item.upDown)

        val stocks = item.elementStocks
        // Only the first two entries of elementStocks are shown, and any further stocks are
        // ignored. With no stocks, the first cell is set to GONE.
        if (!stocks.isNullOrEmpty()) {
            val stock1 = stocks[0]
            // setGone with true makes the cell visible again, which is needed because a recycled
            // row may have hidden it on an earlier bind.
            helper.setGone(R.id.ll_stock_container_1, true)
            bindStock(stock1, helper.getView(R.id.tv_stock_name_1), helper.getView(R.id.tv_stock_profit_1), helper.getView(R.id.ll_stock_container_1))
        }else{
            helper.setGone(R.id.ll_stock_container_1, false)
        }
        if (stocks != null && stocks.size > 1) {
            val stock2 = stocks[1]
            bindStock(stock2, helper.getView(R.id.tv_stock_name_2), helper.getView(R.id.tv_stock_profit_2), helper.getView(R.id.ll_stock_container_2))
            helper.setGone(R.id.ll_stock_container_2, true)
        } else {
            // With fewer than two stocks, the second cell becomes INVISIBLE rather than GONE, so
            // it still keeps its space in the row.
            helper.getView<LinearLayout>(R.id.ll_stock_container_2).setInvisible()
        }

        helper.getView<LinearLayout>(R.id.ll_title).setOnClickListener {
            SectorMainActivity.start(mContext, item.id)
        }
    }

    /**
     * Fills one stock cell, where the text color and the arrow both follow the sign of
     * formatProfit. For example, 1.5 gets the up arrow, -0.3 gets the down arrow and 0 gets no
     * arrow.
     */
    private fun bindStock(stock: SubStock, tvStockName: TextView, tvStockProfit: TextView, llStock: LinearLayout) {
        val rateTextColor = QuoteUtils.getRateTextColor(mContext, stock.formatProfit)
        tvStockName.text = stock.name
        tvStockProfit.text = QuoteUtils.formatPercent(stock.formatProfit)
        tvStockProfit.setTextColor(rateTextColor)
        // Passing 0 as the end drawable clears any arrow left over from a recycled row.
        tvStockProfit.setCompoundDrawablesWithIntrinsicBounds(0, 0, when {
            stock.formatProfit > 0 -> R.mipmap.ic_index_quote_up
            stock.formatProfit < 0 -> R.mipmap.ic_index_quote_down
            else -> 0
        }, 0)
        llStock.setOnClickListener {
            // The detail screen takes a Stock, so one is built from the SubStock's exchange, name,
            // symbol and market, with ei fixed to "-1".
            val mockStock = Stock().also {
                it.exchange = stock.exchange
                it.name = stock.name
                it.symbol = stock.symbol
                it.market = stock.market
                it.ei = "-1"
            }
            mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, mockStock, "AI_wencai"))
        }
    }
}
