/*
 * Each grid cell shows either a loading placeholder or one plate's name, its change percent, its
 * top security and that security's change percent, with both percents colored by their rates. The
 * adapter-wide loading flag is set only through setNewDataWithLoading, and any plain setNewData
 * clears it, so the first real list replaces the placeholders. When loading is false, every bind
 * installs a click handler that calls clickListener, so clickListener must be assigned before a
 * bound cell can be tapped.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.BKPlate

internal class HotBkPlateAdapter : BaseQuickAdapter<BKPlate, BaseViewHolder>(R.layout.item_hot_bk_plate, ArrayList<BKPlate>()) {

    private var loading = false
    lateinit var clickListener: (BKPlate, Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: BKPlate) {
        if (loading) {
            helper.setGone(R.id.cl_loading, true)
            // Only the cell at adapter position 0 hides its divider. With three placeholders, the
            // first shows none and the second and third show one.
            helper.getView<View>(R.id.divider_loading).visibility = if (0 == helper.adapterPosition) View.GONE else View.VISIBLE
            helper.setGone(R.id.cl_content, false)
        } else {
            helper.setGone(R.id.cl_loading, false)
            helper.setGone(R.id.cl_content, true)
            val context = helper.itemView.context
            helper.itemView.setOnClickListener {
                // layoutPosition is read when the tap happens, not when the cell is bound, so it
                // reflects the cell's current place in the layout.
                clickListener.invoke(item, helper.layoutPosition)
            }
            // Every text and color is set on every bind, so a recycled holder keeps nothing from
            // its previous plate. An empty plate name shows as "--".
            helper
                .setText(R.id.tv_plate_name, if (item.plateName.isNotEmpty()) item.plateName else "--")
                .setText(R.id.tv_plate_profit, QuoteUtils.formatPercent(item.formatPlateRate))
                .setText(R.id.tv_top_name, item.topSecurityName)
                .setText(R.id.tv_top_profit, QuoteUtils.formatPercent(item.formatTopRate))
                .setTextColor(R.id.tv_plate_profit, QuoteUtils.getRateTextColor(context, item.plateRate))
                .setTextColor(R.id.tv_top_profit, QuoteUtils.getRateTextColor(context, item.topRate))
        }
    }

    fun setNewDataWithLoading(data: List<BKPlate>?, loading: Boolean) {
        this.loading = loading
        super.setNewData(data)
    }

    override fun setNewData(data: List<BKPlate>?) {
        loading = false
        super.setNewData(data)
    }
}
