/*
 * Binds HistoryStockPool rows into list items: text fields, a price colour chosen by direction,
 * two click targets and the selected state of the optional button. convert binds the whole row.
 * When only a stock's optional state changes, notifyItemChangedByCode finds the row by symbol and
 * posts the NOTIFY_OPTIONAL payload. convertPayloads then rebinds just that button. Subclasses
 * supply only the layout, which must contain every view id looked up here.
 */
package com.soltetec.newstar.module.multidimensional.history

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPool
import com.belromex.android.widget.GeneralNumberAutofitTextView
import me.grantland.widget.AutofitTextView
import java.util.Locale

/**
 * describe: 备份库和股票池内的股票的item
 **/
open class HistoryStockPoolBaseAdapter(layoutResId: Int) :
    BaseQuickAdapter<HistoryStockPool, BaseViewHolder>(layoutResId) {
    override fun convert(viewHoler: BaseViewHolder, item: HistoryStockPool?) {
        // For a null item nothing is bound, so the recycled view keeps whatever it showed last.
        item?.run {
            viewHoler.itemView.findViewById<AutofitTextView>(R.id.tv_plate_name).text = secuAbbrStr
            viewHoler.itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_plate_code).text = symbolStr
            viewHoler.itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_last_price).text = lastPriceStr
            viewHoler.itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_increase).text = increaseStr
            val isUp = increaseNotNoll
            // One colour, resolved from increaseNotNoll, is applied to both the last price and the
            // increase, so the two always match.
            val color = ColorResolver.resolveDefaultColor(isUp, viewHoler.itemView.context)
            viewHoler.itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_last_price).setTextColor(color)
            viewHoler.itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_increase).setTextColor(color)
            viewHoler.itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_selection_price).text =
                selectionPriceStr
            // Clicks on the row container and on the optional button go to the adapter's
            // child-click listener, which can tell them apart by view id.
            viewHoler.addOnClickListener(R.id.ll_history_stock)
                .addOnClickListener(com.soltetec.uranus.R.id.iv_optional_btn)
            bindOptionalButton(viewHoler, item)
        }
    }

    override fun convertPayloads(vh: BaseViewHolder, item: HistoryStockPool?, payloads: MutableList<Any>) {
        // Only the first payload is checked. Any other value rebinds nothing, so the row keeps its
        // previous contents.
        if (payloads[0] == NOTIFY_OPTIONAL) {
            bindOptionalButton(vh, item)
        }
    }

    /**
     * An empty code is ignored. Matching uses the symbol alone and stops at the first hit, so only
     * the first row with that symbol is refreshed.
     */
    fun notifyItemChangedByCode(code: String) {
        if (code.isNotEmpty()) {
            data.withIndex()
                .firstOrNull { code == it.value.symbol }
                ?.run {
                    notifyItemChanged(index, NOTIFY_OPTIONAL)
                }
        }
    }

    private fun bindOptionalButton(vh: BaseViewHolder, item: HistoryStockPool?) {
        item?.let {
            // The key is the lowercased market followed by the symbol. For example, market SH and
            // symbol 600000 give sh600000.
            val optional = OptionalStockManager.isOptionalCode(it.market?.toLowerCase(Locale.ROOT) + it.symbol)
            vh.itemView.findViewById<AppCompatImageView>(R.id.iv_optional_btn).isSelected = optional
        }
    }

    companion object {
        /**
         * notifyItemChangedByCode and convertPayloads both use this marker. A partial rebind
         * happens only when both use this same value.
         */
        const val NOTIFY_OPTIONAL = "notify_optional"
    }
}
