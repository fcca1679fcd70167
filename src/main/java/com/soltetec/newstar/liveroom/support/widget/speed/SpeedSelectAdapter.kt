/*
 * Binds speed rows in a RecyclerView and styles each row from a SpeedConfig and an orientation
 * flag, both set after construction. Each setter redraws the whole list. Until a config is set,
 * convert does nothing, so rows stay unstyled. Selected rows get the selected text colour. In
 * landscape the row itself gets a highlight drawable; otherwise a separate background view is
 * shown.
 */
package com.soltetec.newstar.liveroom.support.widget.speed

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.support.widget.ShapeTextView
import com.soltetec.newstar.liveroom.R
import com.sina.ggt.httpprovider.data.live.SpeedConfig

class SpeedSelectAdapter(con: Context, itemData: MutableList<SpeedItem>) :
        BaseQuickAdapter<SpeedItem, BaseViewHolder>(R.layout.live_room_pop_speed_select_item, itemData) {

    /**
     * Stays null until setSpeedConfig is called; while it is null, convert leaves recycled row
     * views untouched.
     */
    private var config: SpeedConfig? = null
    /**
     * Null and false both give portrait styling, since only true is tested.
     */
    private var landscape: Boolean? = null

    override fun convert(helper: BaseViewHolder, item: SpeedItem?) {
        val context = helper.itemView.context
        val tvSpeed = helper.getView<TextView>(R.id.tv_speed)
        val tvNormal = helper.getView<TextView>(R.id.tv_normal)
        val tvSelectedBg = helper.getView<ShapeTextView>(R.id.tvSelectedBg)
        val clSpeedContainer = helper.getView<ConstraintLayout>(R.id.cl_speed_container)
        config?.let { config ->
            val lp =  clSpeedContainer.layoutParams as RecyclerView.LayoutParams
            // Row height comes from the config; assigning layoutParams back is what applies the
            // new height.
            lp.height = config.itemHeight
            clSpeedContainer.layoutParams = lp
            tvSpeed.text = item?.name
            // The extra label is shown only on the 1.0x row.
            tvNormal.setVisibleIf(item?.type == SpeedType.TYPE_TIMES1)
            if (item?.isSelected == true) {
                // In landscape, selection is marked on the row background. In portrait the row is
                // cleared and tvSelectedBg is shown instead.
                if (landscape == true) {
                    clSpeedContainer.setBackgroundResource(R.drawable.live_room_bg_speed_item_selected)
                } else {
                    clSpeedContainer.setBackgroundColor(context.colorOf(R.color.transparent))
                }
                tvSpeed.setTextColor(context.colorOf(config.textSelectedColor))
                tvNormal.setTextColor(context.colorOf(config.textSelectedColor))
                if (landscape == true) {
                    tvSelectedBg.setGone()
                } else {
                    tvSelectedBg.setVisible()
                }
            } else {
                // Unselected rows reset both highlight forms, because their views may be recycled
                // from a selected row.
                clSpeedContainer.setBackgroundColor(context.colorOf(R.color.transparent))
                tvSelectedBg.setGone()
                tvSpeed.setTextColor(context.colorOf(config.textDefaultColor))
                tvNormal.setTextColor(context.colorOf(config.textDefaultColor))
            }
            // The fill colour is set on every bound row, even when tvSelectedBg is hidden.
            tvSelectedBg.setSolidColor(context.colorOf( config.itemBg))
        }
    }

    /**
     * Redraws all rows because the selection styling depends on this flag.
     */
    fun setLandscape(landscape: Boolean?) {
        this.landscape = landscape
        notifyDataSetChanged()
    }

    fun setSpeedConfig(speedConfig: SpeedConfig?) {
        this.config = speedConfig
        notifyDataSetChanged()
    }
}
