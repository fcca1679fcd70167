/*
 * Binds each SingleStockTheme to one row of the theme picker, showing its name and increase text.
 */
package com.soltetec.newstar.module.chain.singlestock

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.chain.SingleStockTheme
import kotlinx.android.synthetic.main.item_chain_single_stock_sel.view.*
import org.jetbrains.anko.textColor

class ChainSelectAdapter :
    BaseQuickAdapter<SingleStockTheme, BaseViewHolder>(R.layout.item_chain_single_stock_sel) {

    override fun convert(vh: BaseViewHolder, item: SingleStockTheme?) {
        item ?: return
        with(vh.itemView) {
            tv_sel_chain_name?.text = item.getThemeNameNotNull()
            tv_sel_chain_up_down?.text = item.getIncreaseStrNotNull()
            // The colour comes from the increase converted to Double, which is null when increase
            // is null; ColorResolver decides the colour in that case.
            tv_sel_chain_up_down?.textColor =
                ColorResolver.resolveDefaultColor(
                    item.increase?.toDouble(), context
                )
        }
    }
}
