/*
 * Shows a single-choice tab strip where each ToggleItem's checked flag chooses red text on a
 * tinted card or grey text on a light card. A tap makes the tapped tab the only checked one,
 * stores its index in selectedPosition, redraws every tab and then calls the optional callback, so
 * the callback already sees the new selection. selectedPosition starts at 0, but no checked flag
 * is changed here until the first tap.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.ToggleItem

class TitleTabAdapter : BaseQuickAdapter<ToggleItem, BaseViewHolder>(R.layout.item_list_title_tab) {

    /**
     * Changes only through a tap.
     */
    var selectedPosition = 0
        private set

    private var onClickCallback: (() -> Unit)? = null

    private fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        // Sets every other flag to false, so one tab stays checked; a position matching no index,
        // such as -1, leaves all of them unchecked.
        data.withIndex().forEach { entry ->
            entry.value.checked = entry.index == position
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ToggleItem?) {
        // The item must not be null, or this throws.
        helper.setText(R.id.title_name, item!!.name)
        val itemLayout = helper.getView<CardView>(R.id.item_layout)
        if (item.checked) {
            helper.setTextColor(R.id.title_name, mContext.resources.getColor(R.color.color_FE2F32))
            itemLayout.setCardBackgroundColor(mContext.resources.getColor(R.color.color_FFF2EF))
        } else {
            helper.setTextColor(R.id.title_name, mContext.resources.getColor(R.color.color_444444))
            itemLayout.setCardBackgroundColor(mContext.resources.getColor(R.color.color_f6f6f6))
        }
        helper.itemView.setOnClickListener {
            updateSelectedPosition(helper.adapterPosition)
            onClickCallback?.invoke()
        }
    }

    fun setOnClickCallback(onClick: (() -> Unit)?) {
        onClickCallback = onClick
    }

}
