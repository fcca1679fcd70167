/*
 * Binds each BKPlate to a row showing the plate name and rate plus its top security's name and
 * rate. Texts come from the formatted rate fields, while colours come from the raw rates through
 * QuoteUtils. Row taps pass the item and its position to clickListener, which must be assigned
 * before any row is tapped.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.BKPlate

internal class PlateAdapter :
    BaseQuickAdapter<BKPlate, BaseViewHolder>(R.layout.item_quote_list_bk_plate, ArrayList()) {
    lateinit var clickListener: (BKPlate, Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: BKPlate) {
        val mContext = helper.itemView.context
        helper.itemView.setOnClickListener {
            clickListener.invoke(item, helper.layoutPosition)
        }
        // A null or empty plate name shows "--". topSecurityName has no such fallback.
        helper.setText(com.soltetec.uranus.R.id.tv_plate_name, if (!item.plateName.isNullOrEmpty()) item.plateName else "--")
        helper.setText(R.id.tv_plate_profit, QuoteUtils.formatPercent(item.formatPlateRate))
        helper.setText(R.id.tv_top_name, item.topSecurityName)
        helper.setText(R.id.tv_top_profit, QuoteUtils.formatPercent(item.formatTopRate))
        helper.setTextColor(
            R.id.tv_plate_profit,
            QuoteUtils.getRateTextColor(mContext, item.plateRate)
        )
        helper.setTextColor(R.id.tv_top_profit, QuoteUtils.getRateTextColor(mContext, item.topRate))
    }
}
