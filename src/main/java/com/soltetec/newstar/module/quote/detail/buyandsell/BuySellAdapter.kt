/*
 * Renders one side of an order book. Each row shows a label such as 买1 or 卖3, the price formatted
 * to the configured decimals and colored by comparing it with basePrice, and the formatted volume.
 * The rows come from itemCount rather than the data size, so missing levels keep their label with
 * empty price and volume. The setters for decimals, count and base price do not refresh the list;
 * setData is the call that triggers a rebind.
 */
package com.soltetec.newstar.module.quote.detail.buyandsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.StockFormatter
import com.lorneza.data.Mmp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.theme.ThemeProvider

/**
 * 买卖盘适配器
 *
 */
class BuySellAdapter(private var themeResource: ThemeProvider, private val isBuy: Boolean) :
    RecyclerView.Adapter<BuySellAdapter.BuySellViewHolder>() {

    private val items: MutableList<Mmp.Data> = mutableListOf()
    /**
     * Rows shown regardless of how many levels the data holds; defaults to 5.
     */
    private var itemCount = 5
    /**
     * Reference price passed to the color comparison; stays 0.0 until setBasePrice is called.
     */
    private var basePrice: Double = 0.00
    /**
     * Decimal places for price formatting; stays 3 until setDecimals is called.
     */
    private var decimals = 3

    private fun getDataItem(position: Int): Mmp.Data? {
        val index = position
        return if (position in items.indices) items[index] else null
    }

    override fun getItemCount(): Int = itemCount

    /**
     * Positions 0 to 4 append the digits 1 to 5 after 买 or 卖, depending on isBuy. Any other
     * position appends 一, so position 5 on the sell side gives 卖一.
     */
    fun buildRowLabel(position: Int): String {
        val building = StringBuilder()
        if (isBuy) {
            building.append("买")
        } else {
            building.append("卖")
        }
        when (position) {
            0 -> {
                building.append("1")
            }
            1 -> {
                building.append("2")
            }
            2 -> {
                building.append("3")
            }
            3 -> {
                building.append("4")
            }
            4 -> {
                building.append("5")
            }
            else -> {
                building.append("一")
            }
        }
        return building.toString()
    }

    override fun onBindViewHolder(holder: BuySellViewHolder, position: Int) {
        val item = getDataItem(position)
        // The volume color is set before the null check, so placeholder rows get it too.
        holder.volumeView?.setTextColor(themeResource.getThemeColor(R.color.ggt_buy_sell_volume_color))
        if (item != null) {
            holder.tagView?.text = buildRowLabel(position)
            holder.priceView?.text = StockFormatter.formatPrice(item.price, false, decimals)
            // Both prices are narrowed to Float before the comparison picks a color resource.
            holder.priceView?.setTextColor(
                themeResource.getThemeColor(
                    StockFormatter.getPriceColorDiff(
                        holder.itemView.context,
                        item.price.toFloat(),
                        basePrice.toFloat()
                    )
                )
            )
            holder.volumeView?.text = StockFormatter.formatCount(item.volume)
        } else {
            // Rows without data set the label and clear the price and volume text.
            holder.tagView?.text = buildRowLabel(position)
            holder.priceView?.text = ""
            holder.volumeView?.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuySellViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_buy_sell, parent, false)
        return BuySellViewHolder(itemView)
    }

    fun setData(data: List<Mmp.Data>?) {
        // A null list is ignored and the previous levels stay on screen.
        if (data != null) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun setDecimals(decimals: Int) {
        this.decimals = decimals
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun setBasePrice(basePrice: Double) {
        this.basePrice = basePrice
    }

    class BuySellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView = itemView.findViewById<TextView>(R.id.tv_tag)
        val priceView = itemView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_price)
        val volumeView = itemView.findViewById<TextView>(R.id.tv_volume)
    }
}
