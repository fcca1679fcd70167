/*
 * Binds a hot-plate row with plate name and code, rate, netMaxOrd value and a stock name. Rate and
 * netMaxOrd are each colored by their own value. Two separate click targets let the host tell a
 * tap on the plate from a tap on the stock, and the last row hides its divider.
 */
package com.soltetec.newstar.module.ai.adapter

import android.view.View
import android.widget.TextView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.ai.AiHotPlateInfo

/**
 * Description: 热点板块列表
 */
class HotPlateAdapter : BaseQuickAdapter<AiHotPlateInfo, BaseViewHolder>(R.layout.ai_item_hot_plate) {
    override fun convert(helper: BaseViewHolder, item: AiHotPlateInfo) {
        val tvPlateName = helper.getView<TextView>(R.id.tv_plate_name)
        val tvCode = helper.getView<TextView>(R.id.tv_code)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvPercent = helper.getView<TextView>(R.id.tv_percent)
        val tvStockName = helper.getView<TextView>(R.id.tv_stock_name)
        val dividerLine = helper.getView<View>(R.id.divider_line)
        tvPlateName.text = item.plateName
        tvCode.text = item.plateCode
        // plateRate is a ratio scaled by 100, so 0.021 is passed to formatPercent as 2.1.
        tvPercent.text = QuoteUtils.formatPercent(item.plateRate * 100)
        // netMaxOrd is formatted to two decimals with the same QuotationFormatUtil call that the
        // sector stock list uses for prices.
        tvPrice.text = QuotationFormatUtil.format(item.netMaxOrd, true, 2)
        tvStockName.text = item.name
        val percentColor = QuoteUtils.getRateTextColor(mContext, item.plateRate)
        val priceColor = QuoteUtils.getRateTextColor(mContext, item.netMaxOrd)
        helper.setTextColor(R.id.tv_percent, percentColor).setTextColor(R.id.tv_price, priceColor)
        // Both ids go to the same child-click listener, so the host's handler has to check the
        // view id to tell rl_name_layout from tv_stock_name.
        helper.addOnClickListener(R.id.rl_name_layout)
        helper.addOnClickListener(R.id.tv_stock_name)
        // Only the final item hides its divider, for example position 4 of a five-item list.
        if (helper.adapterPosition == data.size - 1) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
    }
}
