/*
 * Binds GMHotPlate items into item_quote_list_gm_plate rows. Each row shows the plate name and
 * change, plus the name, price and change of its top riser from maxUp. Clicks are passed to
 * clickListener, which the owner must assign before any row is clicked.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.GMHotPlate

/**
 * 黑马板块--板块
 */
class GmPlateAdapter : BaseQuickAdapter<GMHotPlate, BaseViewHolder>(R.layout.item_quote_list_gm_plate, ArrayList()) {
    /**
     * If this is left unassigned, the first click throws UninitializedPropertyAccessException; it
     * receives the item and its position.
     */
    lateinit var clickListener: ((GMHotPlate, pos: Int) -> Unit)

    override fun convert(helper: BaseViewHolder, item: GMHotPlate) {
        val context = helper.itemView.context
        helper.itemView.setOnClickListener {
            // layoutPosition is read when the click happens, not when the row is bound.
            clickListener(item, helper.layoutPosition)
        }
        // A null or empty name shows as "--".
        helper.setText(R.id.tv_plate_name, item.name.takeIf { !it.isNullOrEmpty() } ?: "--")
        helper.setText(R.id.tv_plate_profit, QuoteUtils.formatPercent(item.formatProfit))
        helper.setText(R.id.tv_top_name, item.maxUp.maxUpInstruName)
        helper.setText(R.id.tv_top_price, QuoteUtils.formatPriceByMarket(item.exchange, item.maxUp.maxUpLastPrice))
        helper.setText(R.id.tv_top_profit, QuoteUtils.formatPercent(item.maxUp.formatProfit))

        // The plate change is colored by item.profit, while the top riser's price and change share
        // one color taken from maxUp.maxUp.
        helper.setTextColor(R.id.tv_plate_profit, QuoteUtils.getRateTextColor(context, item.profit))
        val color = QuoteUtils.getRateTextColor(context, item.maxUp.maxUp)
        helper.setTextColor(R.id.tv_top_price, color)
        helper.setTextColor(R.id.tv_top_profit, color)
    }
}
