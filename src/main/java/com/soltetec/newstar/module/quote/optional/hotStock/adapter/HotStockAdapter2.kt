/*
 * Displays hot stocks in a RecyclerView as a name, price, change and change percent. Each row is
 * coloured by rising or falling price, and its taps are forwarded to OnHotStockClickListener. The
 * list is supplied through setStockList, and each bind reads one Stock from it. For a guest, the
 * row at position 0 shows a login prompt in place of the stock name and the add label.
 */
package com.soltetec.newstar.module.quote.optional.hotStock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.StockCalc as QuoteUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.newstar.support.utils.StockUtils

class HotStockAdapter2(private val context: Context) : RecyclerView.Adapter<HotStockAdapter2.HotStockViewHolder>() {
    /**
     * Receives the tap on a whole row and the tap on its bottom action area, each with the bound
     * position and stock.
     */
    interface OnHotStockClickListener {
        fun onItemClick(position: Int, dataItem: Stock)
        fun onBottomClick(position: Int, dataItem: Stock)
    }

    var listener: OnHotStockClickListener? = null

    private var stockList: ArrayList<Stock> = ArrayList()

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row.
     */
    fun setStockList(stock: ArrayList<Stock>) {
        stockList = stock
        notifyDataSetChanged()
    }

    override fun getItemCount() = stockList.size

    override fun onBindViewHolder(holder: HotStockViewHolder, position: Int) {
        val dataItem: Stock? = stockList[position]
        // A missing quote gives 0, so a stock without quote data is formatted as a zero price and
        // zero change.
        val currentPrice = dataItem?.dynaQuotation?.lastPrice?.toFloat() ?: 0f
        val preClosePrice = dataItem?.statistics?.preClosePrice?.toFloat() ?: 0f
        val color = StockUiUtils.getPriceColor(QuoteUtils.getUpDown(dataItem))
        holder.nameText?.text = dataItem?.name
        holder.priceText?.text = QuotationFormatUtil.formatPrice(currentPrice.toDouble(), false, StockUtils.getFixNumByMarket(dataItem))
        // Receives the price and the previous close; for example, 10.5 against 10.0 is a change of
        // 0.5, and the percentage is formatted with 2 decimals.
        holder.changeText?.text = QuotationFormatUtil.formatUpDown(currentPrice.toDouble(), preClosePrice.toDouble(), StockUtils.getFixNumByMarket(dataItem))
        holder.percentText?.text = QuotationFormatUtil.formatUpDownPercent(currentPrice.toDouble(), preClosePrice.toDouble(), 2)
        holder.priceText?.setTextColor(color)
        holder.changeText?.setTextColor(color)
        holder.percentText?.setTextColor(color)
        holder.nameText?.setTextSize(15f)

        // The listeners capture the position and stock at bind time, so they report what this row
        // showed when it was last bound.
        holder.itemLayout?.setOnClickListener {
            listener?.onItemClick(position, dataItem!!)
        }

        holder.bottomLayout?.setOnClickListener {
            listener?.onBottomClick(position, dataItem!!)
        }

        // Guests see a login prompt in place of the first item
        val userHelper = UserHelper.getInstance()
        // Both branches set all four visibilities, because holders are recycled; a row first bound
        // at position 0 would otherwise keep the login prompt at another position.
        if (!userHelper.isLogin() && (0 == position)) {
            holder.nameText?.setVisibility(View.GONE)
            holder.loginView?.setVisibility(View.VISIBLE)
            holder.addText?.setVisibility(View.GONE)
            holder.loginIcon?.setVisibility(View.VISIBLE)
        } else {
            holder.nameText?.setVisibility(View.VISIBLE)
            holder.loginView?.setVisibility(View.GONE)
            holder.addText?.setVisibility(View.VISIBLE)
            holder.loginIcon?.setVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotStockViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_hot_stock, parent, false)
        return HotStockViewHolder(view)
    }

    /**
     * Views come from two resource packages and are nullable, so any view the inflated layout
     * lacks is skipped through ?. calls.
     */
    class HotStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView? = itemView.findViewById(com.soltetec.uranus.R.id.tv_stock_name)
        val loginView: View? = itemView.findViewById(R.id.tv_login_name)
        val changeText: TextView? = itemView.findViewById(com.soltetec.uranus.R.id.tv_up_down)
        val percentText: TextView? = itemView.findViewById(com.soltetec.uranus.R.id.tv_up_down_percent)
        val priceText: TextView? = itemView.findViewById(com.soltetec.uranus.R.id.tv_current_price)
        val itemLayout: LinearLayout? = itemView.findViewById(R.id.ll_hot_stock_item)
        val addText: TextView? = itemView.findViewById(R.id.tv_add_hot_stock)
        val loginIcon: ImageView? = itemView.findViewById(R.id.iv_login)
        val bottomLayout: RelativeLayout? = itemView.findViewById(R.id.rl_bottom_action)
    }
}
