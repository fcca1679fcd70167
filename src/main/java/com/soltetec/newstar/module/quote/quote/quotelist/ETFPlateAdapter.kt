/*
 * Binds ETF plates into grid cells: the plate name, or "--" when it is empty, and the top entry's
 * name, price and percent change in a shared rise/fall color.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.ETFPlate

/**
 * ETF板块适配器
 */
class ETFPlateAdapter : BaseQuickAdapter<ETFPlate, BaseViewHolder>(R.layout.item_quote_list_mg_etf, arrayListOf()) {

    /**
     * Receives the plate and its adapter position at tap time; it must be assigned before the
     * first tap.
     */
    lateinit var clickListener: (ETFPlate, Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: ETFPlate) {
        val context = helper.itemView.context
        helper.itemView.setOnClickListener { clickListener(item, helper.layoutPosition) }

        helper.setText(R.id.tv_plate_name, if (item.name.isNotEmpty()) item.name else "--")

        val list = item.maxUp.list
        // The last entry of maxUp.list is shown; if the list is null or empty, the top fields are
        // not set for this item.
        if (list != null && list.isNotEmpty()) {
            val info = list.last()
            // Keeps only the text before the first "-", so "AB-CD" shows as "AB".
            helper.setText(R.id.tv_top_name, info.name.substringBefore("-"))
            helper.setText(R.id.tv_top_price, QuoteUtils.formatPriceByMarket(info.exchange, info.diff))
            helper.setText(R.id.tv_top_profit, QuoteUtils.formatPercent(info.formatProfit))

            val color = QuoteUtils.getRateTextColor(context, info.profit)
            helper.setTextColor(R.id.tv_top_price, color)
            helper.setTextColor(R.id.tv_top_profit, color)
        }
    }
}
