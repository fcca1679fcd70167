/*
 * Shows the selectable lot counts on the buy page, one button per SelectNumber. Each row's enabled
 * and selected state comes straight from its item, and binding a selected item records that row's
 * index in selectedPosition.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.simulateStock.SelectNumber

/**
 * Description: select number adapter for buy page
 */
class SelectNumberAdapter : BaseQuickAdapter<SelectNumber, BaseViewHolder>(R.layout.item_select_number) {

    /**
     * Updated only when a selected item is bound in convert. Rows that are never bound do not
     * change it, and it keeps its last value until another selected row binds.
     */
    var selectedPosition: Int = 0
        private set

    override fun convert(helper: BaseViewHolder, item: SelectNumber) {
        val textView = helper.getView<TextView>(R.id.tv_lots)
        val bgDrawable = helper.itemView.context.resources.getDrawable(R.drawable.bg_select_number_buy_selector)
        textView.background = bgDrawable
        textView.text = item.number.toString() + "手"
        textView.isEnabled = item.selectable
        textView.isSelected = item.selected
        helper.addOnClickListener(R.id.tv_lots)

        if (item.selected) {
            // indexOf returns the first equal element, so if several items are equal this is the
            // first one's index.
            selectedPosition = data.indexOf(item)
        }
    }
}
