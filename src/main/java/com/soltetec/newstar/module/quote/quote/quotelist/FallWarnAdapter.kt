/*
 * Binds each TransactionTypeData to a name label whose selected state follows item.selectable: the
 * label is brand red when selectable and the title colour otherwise. The label is registered as a
 * child click target, so taps reach the adapter's item-child click listener.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.TransactionTypeData

class FallWarnAdapter : BaseQuickAdapter<TransactionTypeData, BaseViewHolder>(R.layout.item_transaction_type) {
    override fun convert(helper: BaseViewHolder, item: TransactionTypeData) {
        val tvName: TextView = helper.getView(com.soltetec.uranus.R.id.tv_name)
        val context = helper.itemView.context
        val resources = context.resources
        tvName.text = item.name
        tvName.isSelected = item.selectable
        if (!tvName.isSelected) {//普通色
            tvName.setTextColor(resources.getColor(R.color.ggt_buy_sell_title_color))
        } else {//选择色
            tvName.setTextColor(resources.getColor(R.color.common_brand_red))
        }
        helper.addOnClickListener(com.soltetec.uranus.R.id.tv_name)
    }
}
