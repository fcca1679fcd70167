/*
 * Adapts broker queue cells for a RecyclerView in two layouts chosen by buySide. When buySide is
 * set, each cell is an eighth of the screen width and shows only the broker number on bands of ten
 * alternating colors. Otherwise each cell is half the width and shows number and name, colored by
 * the item's isBuy. The row count is itemCount rather than the data size, so positions without
 * data show "--" placeholders.
 */
package com.soltetec.newstar.module.quote.detail.buyandsell

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2
import com.lorneza.data.Broker
import com.soltetec.newstar.R
import com.soltetec.newstar.base.theme.ThemeProvider

/**
 * 经纪队列适配器
 *
 */
class BrokerQueueAdapter(private var themeResource : ThemeProvider) : RecyclerView.Adapter<BrokerQueueAdapter.BrokerViewHolder>() {

    private val items: MutableList<Broker.Data> = mutableListOf()
    private var buySide = false
    /**
     * Number of cells shown, independent of items.size; defaults to 5.
     */
    private var itemCount = 5
    /**
     * Screen width in pixels, 0 until the first view holder is created. Every cell width is
     * derived from it, and creation always precedes binding of that holder.
     */
    private var containerWidth = 0

    /**
     * Returns null for positions past the end of items, which onBindViewHolder renders as a
     * placeholder.
     */
    private fun getDataItem(position: Int): Broker.Data? {
        val index = position
        return if (position in items.indices) items[index] else null
    }

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: BrokerViewHolder, position: Int) {
        val item = getDataItem(position)
        if (item != null) {
            val rowID = item.rowID
            // An id like "s1234" is shown as "1234"; replace drops every "s", not only the leading
            // one.
            if (rowID != null && rowID.startsWith("s")) {
                holder.brokerNoView?.text = rowID.replace("s", "")
            } else {
                holder.brokerNoView?.text = item.rowID
            }
            holder.brokerNameView?.text = item.rowName.trim()
            holder.brokerNameView?.setTextColor(themeResource.getThemeColor(R.color.ggt_buy_sell_economics_color))
            holder.brokerNoView?.setTextColor(themeResource.getThemeColor(R.color.ggt_buy_sell_economics_color))
            if (buySide) {
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Eight cells per row: on a 1080-pixel screen, (1080 + 0.1) / 8 truncates to 135.
                params.width = ((containerWidth + 0.1f) / 8).toInt()
                holder.itemView.layoutParams = params
                holder.brokerNameView?.visibility = View.GONE
                holder.brokerNoView?.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                val layoutParams = (holder.brokerNoView?.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, holder.itemView.context.resources.displayMetrics).toInt(),
                    0,
                    0,
                    0
                )
                holder.brokerNoView.layoutParams = layoutParams
                //0~9
                if (position in 0..9) {
                    // Backgrounds alternate every ten positions between the two colors; only
                    // positions 0 to 39 are colored in this branch.
                    holder.itemView.setBackgroundColor(themeResource.getThemeColor(R.color.ggt_broker_layout_bg_buy_grid))
                } else if (position in 10..19) {
                    holder.itemView.setBackgroundColor(themeResource.getThemeColor(R.color.ggt_broker_layout_bg_sell))
                } else if (position in 20..29) {
                    holder.itemView.setBackgroundColor(themeResource.getThemeColor(R.color.ggt_broker_layout_bg_buy_grid))
                } else if (position in 30..39) {
                    holder.itemView.setBackgroundColor(themeResource.getThemeColor(R.color.ggt_broker_layout_bg_sell))
                }
            } else {
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                params.width = ((containerWidth + 0.1f) / 2).toInt()
                holder.itemView.layoutParams = params
                holder.brokerNameView?.visibility = View.VISIBLE
                holder.brokerNoView?.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                val layoutParams = (holder.brokerNoView?.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, holder.itemView.context.resources.displayMetrics).toInt(),
                    0,
                    0,
                    0
                )
                holder.brokerNoView.layoutParams = layoutParams
                // In the two-column layout, color follows each broker's side, not its position.
                holder.itemView.setBackgroundColor(
                    themeResource.getThemeColor(
                        if (item.isBuy) R.color.ggt_broker_layout_bg_buy else R.color.ggt_broker_layout_bg_sell
                    )
                )
            }
        } else {
            holder.brokerNoView?.text = "--"
            holder.brokerNameView?.text = "--"
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.width = ((containerWidth + 0.1f) / (if (buySide) 8 else 2)).toInt()
            holder.itemView.layoutParams = params
            holder.brokerNameView?.visibility = if (buySide) View.GONE else View.VISIBLE
            if (buySide) {
                // Same bands of ten as the data branch, computed arithmetically. Position 25 gives
                // 25 / 10 = 2 and 2 % 2 = 0, so the buy-grid color; position 35 gives 3, so the
                // sell color.
                holder.itemView.setBackgroundColor(
                    themeResource.getThemeColor(
                        if (position / 10 % 2 == 0) R.color.ggt_broker_layout_bg_buy_grid else R.color.ggt_broker_layout_bg_sell
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrokerViewHolder {
        containerWidth = DisplayUtils2.getScreenWidth(parent.context)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_buy_sell_economics, parent, false)
        return BrokerViewHolder(itemView)
    }

    fun setData(data: List<Broker.Data>?) {
        // A null list is ignored and the previous rows stay.
        if (data != null) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Does not notify the adapter, so the new layout appears only at the next bind, such as after
     * setData.
     */
    fun setBuySide(buySide: Boolean) {
        this.buySide = buySide
    }

    /**
     * Also does not notify. A count above items.size adds placeholder cells, and one below it
     * hides trailing data.
     */
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    class BrokerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val brokerNoView = itemView.findViewById<TextView>(R.id.tv_id)
        val brokerNameView = itemView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_name)
    }
}
