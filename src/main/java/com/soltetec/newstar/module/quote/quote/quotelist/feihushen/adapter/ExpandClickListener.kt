/*
 * Handles a click on an industry group row by expanding or collapsing that group in the adapter,
 * depending on the node's current expanded flag at the time of the click.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.module.quote.sector.IndustryNode

/**
 * Toggles the expanded state of an industry group.
 */
class ExpandClickListener(
    private val adapter: FHSQuoteListAdapter,
    private val holder: BaseViewHolder,
    private val item: IndustryNode
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val adapterPosition = holder.adapterPosition
        // A negative position means the holder is no longer bound to a list item, so the click is
        // ignored.
        if (adapterPosition < 0) return

        if (item.isExpanded) {
            adapter.collapse(adapterPosition)
        } else {
            adapter.expand(adapterPosition)
        }
    }
}
