/*
 * Binds each PlateMapState to a hot-map grid cell made of a title, a HotRectItemView drawn from
 * the item and a placeholder text whose visibility follows the item count. Touches inside the rect
 * view are forwarded with their id and RectF to mItemClickListener. Title clicks go through the
 * adapter's child-click mechanism.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.hot

import android.graphics.RectF
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.HotRectItemView

class PlateHotAdapter : BaseQuickAdapter<PlateMapState, BaseViewHolder>(R.layout.layout_plate_hot_item) {

    /**
     * Must be assigned before any cell is touched, because reading an unset lateinit throws.
     */
    lateinit var mItemClickListener: (Int, RectF) -> (Unit)

    override fun convert(holder: BaseViewHolder, item: PlateMapState?) {
        if (item == null) return
        holder.getView<TextView>(R.id.tvEmptyHotRectItemView)?.apply {
            // Count 0 hides the placeholder. Counts 1 to 3 set its text, and larger counts keep
            // the text from the layout.
            visibility = if(item.count == 0) View.GONE else View.VISIBLE
            when (item.count) {
                1, 2, 3 -> {
                    text = "暂无内容"
                }
            }

            //设置标题
            holder.setText(R.id.item_title, item.unit)
            holder.getView<HotRectItemView>(R.id.item_color_group).let { view ->
                view.setItemBean(item, holder.adapterPosition)
                // The listener is read at touch time, so reassigning mItemClickListener later
                // still reaches already bound cells.
                view.mTouchListener = { id: Int, rectF: RectF ->
                    mItemClickListener(id, rectF)
                }
                view.requestLayout()
            }
            // Registers the title for BaseQuickAdapter's item-child click callback.
            holder.addOnClickListener(R.id.item_title)
        }
    }
}
