/*
 * Feeds a RecyclerView with BKFinance rows and adds one footer row after them whenever the list is
 * not empty. Each bound data row registers its NewHorizontalScrollView here. When any one of those
 * views scrolls, its listener stores the x offset, copies it to ScrollViewManager and scrolls
 * every registered view to the same x, so all rows' columns stay aligned. setItems and addItems
 * change the backing list and redraw everything, and taps on a row are reported by adapter
 * position to the one ItemClickListener.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.formatPercent
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.BKFinance
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_fund_flow.*

class FundFlowAdapter constructor(private val layoutMode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // View type 0 marks data rows; footerViewType (-1) marks the footer, and getItemViewType
    // chooses between them.
    private var normalViewType: Int = 0
    private var listener: ItemClickListener? = null
    // The last horizontal offset reported by any row. Newly bound rows are moved to it, and
    // syncScrollToManager publishes it.
    private var scrollX = 0
    private val items = ArrayList<BKFinance>()
    private val footerViewType: Int = -1
    // A set, so a recycled view that is bound again is stored only once.
    private val scrollViews = HashSet<NewHorizontalScrollView>()

    private fun scrollAllTo(x: Int, y: Int) {
        scrollViews.forEach {
            it.scrollTo(x, y)
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    private fun notifyItemClick(position: Int) {
        listener?.onItemClick(position)
    }

    fun setListener(baseFundFlowListener: ItemClickListener) {
        listener = baseFundFlowListener
    }


    /**
     * 绑定scrollView，同步其滚动到指定位置
     */
    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        // The move is posted to the view's queue instead of running at once, so it happens after
        // the current bind pass; it is skipped when the view is already at the shared offset.
        if (scrollView.scrollX != scrollX) {
            scrollView.post {
                scrollView.scrollTo(scrollX, 0)
            }
        }

        // A scroll of this row becomes the shared offset: it is stored, pushed to
        // ScrollViewManager, and applied to every registered view, this one included.
        scrollView.setScrollListener(object : NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                scrollX = l
                // 同步offset
                ScrollViewManager.getInstance().offset = scrollX
                scrollAllTo(l, 0)
            }
        })
        scrollViews.add(scrollView)
    }

    // The footer is counted only when there is data: 20 items give 21 rows, and 0 items give 0
    // rows, so no footer appears alone.
    override fun getItemCount(): Int {
        return if (items.size > 0) {
            items.size + 1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the data is the footer, for example position 20 with 20 items.
        return if (items.size > 0 && position == items.size) {
            footerViewType
        } else {
            normalViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer's holder is a CommonViewHolder, so only data rows are bound here. getItem
        // also returns null for out-of-range positions.
        if (holder is FundFlowAdapter.FundFlowViewHolder) {
            val scrollView = holder.itemView.findViewById<NewHorizontalScrollView>(R.id.scroll_view)
            bindScrollView(scrollView)
            getItem(position)?.let {
                holder.bindData(it)
                // The whole row and its ll_fund_flow part both report the position captured at
                // bind time.
                holder.rl_fund_flow_item.setOnClickListener {
                    notifyItemClick(position)
                }
                holder.ll_fund_flow.setOnClickListener {
                    notifyItemClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The footer uses the shared home footer layout.
        if (viewType == footerViewType) {
            val footView: View = LayoutInflater.from(parent.context).inflate(com.soltetec.newstar.R.layout.home_common_footer, parent, false)
            val context = parent.context
            return CommonViewHolder(context, footView)
        }

        // layoutMode 0 selects item_fund_flow, and any other value selects item_fund_flow_2. Both
        // layouts need scroll_view and the ids used in binding, because those views are looked up
        // by id.
        val layout = if (layoutMode == 0) {
            com.soltetec.newstar.R.layout.item_fund_flow
        } else {
            com.soltetec.newstar.R.layout.item_fund_flow_2
        }
        val itemView: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return FundFlowAdapter.FundFlowViewHolder(itemView)
    }

    // Clears first and then goes through addItems, so a replace also ends with a full
    // notifyDataSetChanged.
    fun setItems(news: List<BKFinance>) {
        items.clear()
        addItems(news)
    }

    fun addItems(news: List<BKFinance>) {
        items.addAll(news)
        notifyDataSetChanged()
    }

    // Returns null for any position outside the list, including the footer position.
    fun getItem(position: Int): BKFinance? {
        return if (position in 0 until items.size) items[position] else null
    }

    // Returns the live backing list, not a copy. Changes made through it show only after refresh()
    // or another notify.
    fun getItems(): ArrayList<BKFinance> = items

    /**
     * 同步内部的scrollX到ScrollViewManager中
     */
    fun syncScrollToManager() {
        // Writes the stored offset to ScrollViewManager without moving any view.
        ScrollViewManager.getInstance().offset = scrollX
    }

    fun refresh() {
        notifyDataSetChanged()
    }


    // LayoutContainer lets the synthetic item_fund_flow view properties resolve inside
    // containerView.
    class FundFlowViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Amounts are formatted by formatUnitTwoDecimals. Inflow, net inflow, large-order net and
         * change percent are colored by getPriceColor on their own value, while outflow uses
         * getPriceColorGreen.
         */
        fun bindData(newsItem: BKFinance) {

            //板块名称
            stock_name_tv.text = newsItem.SecurityName

            //板块代码
            stock_code_tv.text = newsItem.SecurityCode

            //主力流入
            stock_main_inflow_tv.text = NumberFormatUtils.formatUnitTwoDecimals(newsItem.MainIn)

            //主力流出
            stock_main_outflow_tv.text = NumberFormatUtils.formatUnitTwoDecimals(newsItem.MainOut)

            //主力净流入
            stock_main_net_inflow_tv.text = NumberFormatUtils.formatUnitTwoDecimals(newsItem.NetMainIn)

            //大单净流入
            stock_large_single_net_tv.text = NumberFormatUtils.formatUnitTwoDecimals(newsItem.NetMaxOrd)

            //涨跌幅
            stock_up_down_percentage_tv.text = newsItem.PlateRate.formatPercent()

            //主力流入
            stock_main_inflow_tv.setTextColor(StockUiUtils.getPriceColor(newsItem.MainIn))

            //主力流出
            stock_main_outflow_tv.setTextColor(StockUiUtils.getPriceColorGreen(newsItem.MainOut))

            //主力净流入
            stock_main_net_inflow_tv.setTextColor(StockUiUtils.getPriceColor(newsItem.NetMainIn))

            //大单净流入
            stock_large_single_net_tv.setTextColor(StockUiUtils.getPriceColor(newsItem.NetMaxOrd))

            //涨跌幅
            stock_up_down_percentage_tv.setTextColor(StockUiUtils.getPriceColor(newsItem.PlateRate))
        }
    }

}
