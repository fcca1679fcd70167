/*
 * Binds rows that each hold a list of quotes, drawing one card per quote into the children of a
 * container layout, in order. For each quote it fills in the name, price, change and percent,
 * colors the three numbers by the sign of the change, tints the card and sends card taps to
 * clickListener. updateQuote copies fresh price, name, change and percent onto every matching
 * quote in every row, then redraws the whole list. clickListener is lateinit and must be set
 * before any card is tapped.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.StockConverter

class QuoteListIndexAdapter : BaseQuickAdapter<List<SimpleQuote>, BaseViewHolder>(R.layout.item_quote_list_index, mutableListOf()) {

    lateinit var clickListener: (quote: SimpleQuote) -> Unit

    override fun convert(helper: BaseViewHolder, item: List<SimpleQuote>) {
        val context = helper.itemView.context
        item.forEachIndexed { index, quote ->
            val itemView = helper.getView<ConstraintLayout>(R.id.ll_item_container).getChildAt(index)
            val tvName = itemView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_stock_name)
            val ivDirection = itemView.findViewById<ImageView>(R.id.iv_direction)
            val tvPrice = itemView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_stock_price)
            val tvDiff = itemView.findViewById<TextView>(R.id.tv_stock_diff)
            val tvProfit = itemView.findViewById<TextView>(R.id.tv_stock_profit)
            itemView.setOnClickListener {
                clickListener(quote)
            }

            tvName.text = quote.name
            tvPrice.text = QuoteUtils.formatPriceByMarket(quote.market, quote.price)
            tvDiff.text = QuoteUtils.formatByMarket(quote.market, quote.change)
            tvProfit.text = QuoteUtils.formatPercent(quote.percent)
            // One color, derived from change alone, is shared by price, diff and percent, so all
            // three always agree.
            val color = QuoteUtils.getRateTextColor(context, quote.change)
            tvPrice.setTextColor(color)
            tvDiff.setTextColor(color)
            tvProfit.setTextColor(color)

            // Each child must be a CardView, otherwise this cast throws.
            val itemLayout = itemView as CardView
            // Background follows the sign of change: 0.5 gives FFF2EF, -0.5 gives E8F7EB, exactly
            // 0 gives ECECEC.
            if (quote.change > 0) {
                itemLayout.setCardBackgroundColor(mContext.resources.getColor(R.color.color_FFF2EF))
            } else if (quote.change < 0) {
                itemLayout.setCardBackgroundColor(mContext.resources.getColor(R.color.color_E8F7EB))
            } else {
                itemLayout.setCardBackgroundColor(mContext.resources.getColor(R.color.color_ECECEC))
            }
        }
    }

    /**
     * 更新列表行情
     * @param quote
     */
    fun updateQuote(quote: SimpleQuote) {
        // Matching uses StockConverter.isSameQuote, not identity, so the same quote appearing in
        // several rows is updated in each; market and other fields stay as they were.
        data.forEach { list ->
            list.forEach {
                if (StockConverter.isSameQuote(it, quote)) {
                    it.price = quote.price
                    it.name = quote.name
                    it.change = quote.change
                    it.percent = quote.percent
                }
            }
        }
        // The positions of the matches are not tracked, so every row is rebound.
        notifyDataSetChanged()
    }
}
