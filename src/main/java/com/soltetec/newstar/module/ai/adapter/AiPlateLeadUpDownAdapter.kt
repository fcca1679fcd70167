/*
 * Binds each row pairing a sector with a stock: both names, the sector code, and both rates shown
 * as colored percentages. Taps on the sector area and the stock area are reported through the
 * adapter's child-click listener, so the host decides where they lead.
 */
package com.soltetec.newstar.module.ai.adapter

import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.ai.AiPlateUpDownInfo

/**
 * desc: ai板块领涨领跌.
 */
class AiPlateLeadUpDownAdapter : BaseQuickAdapter<AiPlateUpDownInfo, BaseViewHolder>(
        R.layout.ai_item_plate_lead_up_down) {

    override fun convert(helper: BaseViewHolder, item: AiPlateUpDownInfo) {
        // Registering both child ids lets the host tell a tap on the plate apart from a tap on the
        // stock.
        helper.addOnClickListener(R.id.ll_plate)
        helper.addOnClickListener(R.id.ll_stock)

        helper.setText(R.id.tv_plate_name,item.plateName)
        // The text size is forced to 14dp on every bind, overriding the size set in the layout.
        helper.getView<TextView>(R.id.tv_plate_name).setTextSize(COMPLEX_UNIT_DIP,14F)
        helper.setText(R.id.tv_plate_code,item.plateCode)
        // Rates arrive as fractions and are scaled for display, so 0.0523 becomes 5.23 before
        // formatting. The color is taken from the unscaled value. Both plateRate and updown must
        // be non-null here.
        helper.setText(R.id.tv_rate, QuoteUtils.formatPercent(item.plateRate!! * 100))
        helper.setTextColor(R.id.tv_rate, QuoteUtils.getRateTextColor(mContext, item.plateRate!!))

        helper.setText(R.id.tv_stock_name,item.name)
        helper.getView<TextView>(R.id.tv_stock_name).setTextSize(COMPLEX_UNIT_DIP,14F)
        helper.setText(R.id.tv_stock_rate, QuoteUtils.formatPercent(item.updown!! * 100))
        helper.setTextColor(R.id.tv_stock_rate, QuoteUtils.getRateTextColor(mContext, item.updown!!))
    }
}
