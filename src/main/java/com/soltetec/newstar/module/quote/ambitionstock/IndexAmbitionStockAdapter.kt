/*
 * Feeds a RecyclerView with warning-stock rows followed by one footer row, or with a loading row
 * at every position while the loading flag is set. setStocks replaces the list and sets that flag,
 * appendStocks adds to the list, and both redraw every row. Binding a stock row builds a Stock
 * from the row's name, code and market only to ask OptionalStockManager which icon to show. Taps
 * on the name area and on the optional area both go to the registered listener with the row's
 * stock, so the listener tells them apart by the view it receives.
 */
package com.soltetec.newstar.module.quote.ambitionstock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ambition_index_stock.view.*

class IndexAmbitionStockAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var stocks = ArrayList<IndexAmbitionWarningStock>()

    // View type ids. The footer uses -1 so it cannot clash with stock rows (0) or the loading row
    // (1).
    private val footerViewType = -1
    private var stockViewType = 0
    private val loadingViewType = 1
    // Changed only by setStocks. While it is true, getItemViewType reports the loading type for
    // every position.
    private var loading = false

    private val stockMap = HashMap<String, Stock>()

    private var listener: OnStockClickListener? = null

    fun isLoading(): Boolean = loading

    // The count is the stock count plus one for the footer. With 3 stocks, positions 0 to 2 are
    // stocks and 3 is the footer; an empty list still yields a single footer row.
    override fun getItemCount(): Int {
        return if (stocks.size >= 0) stocks.size + 1 else stocks.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Loading is checked first, so while it is set even the last position inflates the
            // loading layout instead of the footer.
            loading -> loadingViewType
            stocks.size >= 0 && position == stocks.size -> footerViewType
            else -> stockViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StockViewHolder) {
            // getStock returns null outside the list's bounds, and the row is then left unbound.
            val stock = getStock(position) ?: return
            holder.containerView.tv_stock_name.text = stock.stockName
            holder.containerView.tv_stock_value.text = stock.stockCode
            holder.containerView.tv_stock_price.text = stock.close
            // The trade time is shown as hour and minute, or as "--" when it is absent.
            holder.containerView.tv_stock_time.text = if (stock.tradeTime != null) DateUtils2.formatWithPattern(stock.tradeTime!!, "HH:mm") else "--"

            // This Stock serves only the optional-status lookup below, so its exchange is left
            // unset.
            val stock2 = Stock()
            stock2.name = stock.stockName
            stock2.symbol = stock.stockCode
            stock2.market = stock.market

            // Shows the delete icon for a stock that is already optional and the add icon
            // otherwise. refresh() re-runs this binding after the status changes.
            holder.containerView.iv_optional.setImageResource(if (OptionalStockManager.isOptional(stock2)) R.mipmap.index_ambiton_stock_delete else R.mipmap.index_ambition_stock_add)
            // The listeners are set again on every bind so they capture the stock now bound to
            // this recycled holder.
            holder.containerView.rl_stock_name.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.onRowClick(holder.containerView.rl_stock_name, stock)
                }
            })
            holder.containerView.rl_optional.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.onRowClick(holder.containerView.rl_optional, stock)
                }
            })
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == loadingViewType) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_optional_notice_loading, parent, false)
            return LoadingViewHolder(view)
        } else if (viewType == footerViewType) {
            return CommonViewHolder(parent.context, LayoutInflater.from(parent.context).inflate(R.layout.ambition_more_footer, parent, false))
        } else {
            return StockViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ambition_index_stock, parent, false))
        }

    }

    class StockViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    class LoadingViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    // Clears before appending, so the new list replaces the old one instead of adding to it.
    fun setStocks(news: List<IndexAmbitionWarningStock>, loading: Boolean) {
        this.loading = loading
        stocks.clear()
        appendStocks(news)
    }

    // A full redraw follows because the footer's position moves with every append.
    fun appendStocks(news: List<IndexAmbitionWarningStock>) {
        stocks.addAll(news)
        notifyDataSetChanged()
    }

    // Positions of the footer and loading rows fall outside the bounds and return null.
    fun getStock(position: Int): IndexAmbitionWarningStock? {
        if (position >= 0 && position < stocks.size) {
            return stocks[position]
        } else {
            return null
        }
    }

    interface OnStockClickListener {
        fun onRowClick(view: View, stock: IndexAmbitionWarningStock)
    }

    fun refresh(){
        this.notifyDataSetChanged()
    }

    fun setOnStockClickListener(ambitionIndexStockListener: OnStockClickListener) {
        listener = ambitionIndexStockListener
    }
}
