/*
 * Feeds fund-flow rows into a RecyclerView and keeps the horizontal scroll offset of every row's
 * scroll view in step. Each bound row registers its scroll view through bindScrollView. A scroll
 * on any of them stores the offset in scrollPosition, copies it to ScrollViewManager and scrolls
 * every registered view to the same x. setItems replaces the data and forces a full rebind, and
 * clicks on a row pass its position to the optional listener.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.optional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.optional.fundFlow.OptionalFundFlowResponseBean
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_optional_fund_flow.*
import kotlinx.android.synthetic.main.item_optional_fund_flow.view.*

/**
 * description: 自选股列表资金流向适配器
 *
 */
class OptionalFundFlowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<OptionalFundFlowResponseBean>()
    // Holds each scroll view passed to bindScrollView; rebinding a recycled row with the same view
    // adds nothing new because this is a set.
    private val scrollViews = HashSet<NewHorizontalScrollView>()
    // Last x offset reported by any registered scroll view, starting at 0; it is the shared
    // position new rows are aligned to.
    private var scrollPosition = 0
    private var listener: OptionalFundFlowListener? = null


    // Aligns the view with the shared offset first, so a freshly bound row doesn't show column 0
    // while the others are scrolled. The scrollTo is posted, so it runs after the current bind
    // returns.
    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        if (scrollView.scrollX != scrollPosition) {
            scrollView.post {
                scrollView.scrollTo(scrollPosition, 0)
            }
        }
        scrollView.setScrollListener(object : NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                scrollPosition = scrollX
                //同步位置信息
                ScrollViewManager.getInstance().offset = scrollPosition
                scrollAllTo(scrollX)
            }
        })
        scrollViews.add(scrollView)
    }

    override fun getItemCount(): Int = items.size

    // Click lambdas capture the position as it was at bind time.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OptionalFundFlowViewHolder) {
            //添加已展示滚动条
            bindScrollView(holder.itemView.findViewById(R.id.scroll_view))
            // getItem returns null for an out-of-range position, and then the row is left unbound.
            getItem(position)?.let {

                holder.bindStockIcon(it)
                holder.bindData(it)
                // Only the final row shows only_chinese_market_tv; every other row hides it, which
                // also resets recycled rows.
                if (position == items.size - 1) {
                    holder.containerView.only_chinese_market_tv.visibility = View.VISIBLE
                } else {
                    holder.containerView.only_chinese_market_tv.visibility = View.GONE
                }
                holder.containerView.rl_optional_fund_flow_item.setOnClickListener {
                    notifyListener(position)
                }
                // The whole row and its inner layout both report the same position.
                holder.containerView.ll_optional_fund_flow.setOnClickListener { notifyListener(position) }
            }
        }
    }

    // y defaults to 0, so rows only ever move horizontally.
    private fun scrollAllTo(x: Int, y: Int = 0) {
        val iterator = scrollViews.iterator()
        while (iterator.hasNext()) {
            val scrollView = iterator.next()
            scrollView.scrollTo(x, y)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(com.soltetec.newstar.R.layout.item_optional_fund_flow, parent, false)
        return OptionalFundFlowViewHolder(view)
    }

    // Copies the elements into the adapter's own list, so later changes to the passed list do not
    // reach the adapter until setItems is called again.
    fun setItems(optionalFundFlowList: List<OptionalFundFlowResponseBean>) {
        items.clear()
        items.addAll(optionalFundFlowList)
        notifyDataSetChanged()
    }

    // On an empty list the range is 0..-1, which contains nothing, so any index returns null.
    fun getItem(i: Int): OptionalFundFlowResponseBean? {
        return if (i in 0..(items.size - 1)) {
            items[i]
        } else null
    }

    // Pushes the stored offset to ScrollViewManager without scrolling any view.
    fun syncScrollPosition() {
        ScrollViewManager.getInstance().offset = scrollPosition
    }


    fun notifyChanged() {
        notifyDataSetChanged()
    }

    private fun notifyListener(position: Int) {
        listener?.onItemClick(position)
    }

    fun setListener(optionalFundFlowListener: OptionalFundFlowListener) {
        this.listener = optionalFundFlowListener
    }

    // LayoutContainer lets the synthetic view ids resolve against containerView.
    class OptionalFundFlowViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Matches "sh" or "sz" case-insensitively after trimming; any other code leaves the
         * ImageView unchanged.
         */
        fun bindStockIcon(optionlFundFlowItem: OptionalFundFlowResponseBean) {
            if (optionlFundFlowItem.securityCode.trim().startsWith("sh", true)) {
                optional_fund_flow_stock_iv.setImageResource(QuoteUtils.getMarketLabelRes("sh"))
            } else if (optionlFundFlowItem.securityCode.trim().startsWith("sz", true)) {
                optional_fund_flow_stock_iv.setImageResource(QuoteUtils.getMarketLabelRes("sz"))
            }
        }

        fun bindData(optionalFundFlowItem: OptionalFundFlowResponseBean) {
            optional_fund_flow_stock_name.text = optionalFundFlowItem.securityName
            optional_fund_flow_stock_id.text = formatStockCode(optionalFundFlowItem)
            stock_main_inflow_tv.text = NumberFormatUtils.formatUnitTwoDecimals(optionalFundFlowItem.mainIn)
            stock_main_outflow_tv.text = NumberFormatUtils.formatUnitTwoDecimals(optionalFundFlowItem.mainOut)
            stock_main_net_inflow_tv.text = NumberFormatUtils.formatUnitTwoDecimals(optionalFundFlowItem.netMainIn)
            stock_large_single_net_tv.text = NumberFormatUtils.formatUnitTwoDecimals(optionalFundFlowItem.netMaxOrd)
            // rate is scaled to a percentage before formatting, e.g. 0.0123 becomes 1.23 and then
            // gets "%" appended.
            stock_up_down_percentage_tv.text = NumberFormatUtils.formatUnitTwoDecimals(optionalFundFlowItem.rate * 100f.toDouble()) + "%"
            // Each text color is chosen from the raw, unformatted value.
            stock_main_inflow_tv.setTextColor(StockUiUtils.getPriceColorAlt(optionalFundFlowItem.mainIn.toDouble()))
            stock_main_outflow_tv.setTextColor(StockUiUtils.getPriceColorGreen(optionalFundFlowItem.mainOut.toDouble()))
            stock_main_net_inflow_tv.setTextColor(StockUiUtils.getPriceColor(optionalFundFlowItem.netMainIn.toDouble()))
            stock_large_single_net_tv.setTextColor(StockUiUtils.getPriceColor(optionalFundFlowItem.netMaxOrd.toDouble()))
            stock_up_down_percentage_tv.setTextColor(StockUiUtils.getPriceColor(optionalFundFlowItem.rate.toDouble()))
        }

        /**
         * replace removes every case-insensitive match, not only the prefix, e.g. " SH600000"
         * gives "600000". Codes without either prefix are returned untrimmed.
         */
        fun formatStockCode(optionalFundFlowItem: OptionalFundFlowResponseBean): String {
            return if (optionalFundFlowItem.securityCode.trim().startsWith("sh", true)) {
                optionalFundFlowItem.securityCode.trim().replace("sh", "", true)
            } else if (optionalFundFlowItem.securityCode.trim().startsWith("sz", true)) {
                optionalFundFlowItem.securityCode.trim().replace("sz", "", true)
            } else optionalFundFlowItem.securityCode
        }
    }

    interface OptionalFundFlowListener {
        fun onItemClick(position: Int)
    }
}
