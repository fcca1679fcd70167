/*
 * Binds each filter name string into a row inflated from item_filter_name; if the row's root view
 * is not a TextView, the row is left untouched.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

class FilterNameAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_filter_name) {

    override fun convert(viewHolder: BaseViewHolder, item: String) {
        val textView: TextView? = viewHolder.itemView as? TextView
        textView?.text = item
    }
}
