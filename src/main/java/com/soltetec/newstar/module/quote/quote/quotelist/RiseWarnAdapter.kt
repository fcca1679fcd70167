/*
 * Binds transaction-type options as labels whose selected state mirrors item.selectable, drawing
 * selected labels in red and the rest in grey. Label taps are registered as child clicks, so they
 * reach the base adapter's child-click listener, not an item-click one.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.TransactionTypeData

class RiseWarnAdapter : BaseQuickAdapter<TransactionTypeData, BaseViewHolder>(R.layout.item_transaction_type) {
    override fun convert(helper: BaseViewHolder, item: TransactionTypeData) {
        val tvName = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_name)
        val resources = helper.itemView.context.resources
        tvName.text = item.name
        tvName.isSelected = item.selectable
        if (!tvName.isSelected) {
            tvName.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            tvName.setTextColor(resources.getColor(R.color.color_FE2F32))
        }
        // Registered on each bind, so recycled rows keep forwarding label taps.
        helper.addOnClickListener(com.soltetec.uranus.R.id.tv_name)
    }
}
