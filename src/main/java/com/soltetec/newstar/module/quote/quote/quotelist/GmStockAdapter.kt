/*
 * Binds GMHotStock items into item_quote_list_gm_stock rows with name, price, price difference and
 * change. Row clicks go to clickListener, which must be assigned before the first click.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.GMHotStock

/**
 * 黑马板块--股票
 */
class GmStockAdapter : BaseQuickAdapter<GMHotStock, BaseViewHolder>(R.layout.item_quote_list_gm_stock, ArrayList()) {
    /**
     * If this is left unassigned, the first click throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: ((GMHotStock) -> Unit)

    override fun convert(helper: BaseViewHolder, item: GMHotStock) {
        val context = helper.itemView.context
        helper.itemView.setOnClickListener {
            clickListener(item)
        }
        // item.name is used as non-null here, and an empty name shows as "--".
        helper.setText(R.id.tv_stock_name, if (item.name.isNotEmpty()) item.name else "--")
        helper.setText(R.id.tv_stock_price, QuoteUtils.formatPriceByMarket(item.exchange, item.price))
        helper.setText(R.id.tv_stock_diff, QuoteUtils.formatByMarket(item.exchange, item.diff))
        helper.setText(R.id.tv_stock_profit, QuoteUtils.formatPercent(item.getFormatProfit()))
        // Price, difference and change all share the one color derived from item.profit.
        val color = QuoteUtils.getRateTextColor(context, item.profit)
        helper.setTextColor(R.id.tv_stock_price, color)
        helper.setTextColor(R.id.tv_stock_diff, color)
        helper.setTextColor(R.id.tv_stock_profit, color)
    }
}
