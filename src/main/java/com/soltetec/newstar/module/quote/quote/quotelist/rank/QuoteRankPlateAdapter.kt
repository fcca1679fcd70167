/*
 * Binds one PlateQuote per row, showing the name, code, topName and a percent formatted from rate.
 * The percent is colored by the sign-dependent rate color from QuoteUtils.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.PlateQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils

class QuoteRankPlateAdapter : BaseQuoteRankAdapter<PlateQuote>(R.layout.item_quote_rank_plate) {

    /**
     * Receives the tapped plate and the row position read at the moment of the click.
     */
    lateinit var clickListener: (PlateQuote, Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: PlateQuote) {
        val context = helper.itemView.context
        helper.itemView.setOnClickListener {
            // adapterPosition is read when clicked, not when bound, so it reflects the row's
            // current place; it can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            clickListener(item, helper.adapterPosition)
        }
        val ivDzhCode = helper.getView<View>(R.id.iv_tag)
        // The tag icon is hidden on every bind, so it never appears in this list, recycled rows
        // included.
        ivDzhCode.setGone()
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_code, item.code)
        helper.setText(R.id.tv_percent, QuoteUtils.formatPercent(item.rate))
        helper.setText(R.id.tv_top_name, item.topName)
        helper.setTextColor(R.id.tv_percent, QuoteUtils.getRateTextColor(context, item.rate))
    }
}
