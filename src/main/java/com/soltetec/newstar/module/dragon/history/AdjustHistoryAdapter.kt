/*
 * A RecyclerView adapter for adjustment history with three row kinds: header rows (type 0) show a
 * trading date and a two-state sort control, list rows (type 1) show a stock's prices and
 * call-in/call-out dates, and any other type is a footer tip. Rows whose layout holds the
 * horizontal scroll view are tagged with the item's uuid and registered, so scrolling one moves
 * every registered view with the same tag to the same offset. That offset is also saved on the
 * header item with that uuid. Rows arrive through replaceData, and sort changes and stock taps go
 * to the constructor callbacks.
 */
package com.soltetec.newstar.module.dragon.history

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.multidimensional.view.SubHorizontalScrollView
import com.soltetec.newstar.module.multidimensional.view.sort.HeaderSortLayout
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.dragon.AdjustHistoryData
import com.sina.ggt.httpprovider.data.dragon.AdjustHistoryListData
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPoolItem
import kotlinx.android.synthetic.main.item_adjust_history_list.view.*
import me.grantland.widget.AutofitTextView

/**
 * The header calls sortListener with the sort type as the first argument and the order as the
 * second.
 */
class AdjustHistoryAdapter(val sortListener: ((order: Int, sort: Int) -> Unit)? = null,
                           val stockClickListener: ((Stock) -> Unit)? = null
                           ) : RecyclerView.Adapter<AdjustHistoryAdapter.HistoryBaseViewHolder>() {

    /**
     * Each scroll view is added once, because registerScrollView skips views that already carry a
     * listener, and it stays in the set across rebinds.
     */
    private val scrollViews = hashSetOf<SubHorizontalScrollView>()
    /**
     * Only header items are put here, in HeadViewHolder.bindItem. If a scroll happens on a uuid
     * whose header has not been bound since the last replaceData, no position is saved.
     */
    private val dataByUuid = hashMapOf<String, AdjustHistoryData>()
    private val dataSource = arrayListOf<HistoryStockPoolItem>()

    /**
     * Returns the live backing list, so changes made through it are not followed by any notify
     * call.
     */
    fun getData(): ArrayList<HistoryStockPoolItem> {
        return dataSource
    }

    private fun findHistoryData(key: String): AdjustHistoryData? {
        return dataByUuid[key]
    }

    // Remembers the offset and scrolls every registered row that shares the same tag
    private fun applyScrollPosition(position: Int, tag: String) {
        // The bean is null when no header with this uuid has been bound yet; the matching views
        // still scroll.
        val bean = findHistoryData(tag)
        bean?.scrollLastPosition = position
        scrollViews.forEach {
            if (it.tag != null && it.tag is String && it.tag == tag) {
                it.scrollTo(position, 0)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * Type 0 creates a header holder, 1 a list holder, and any other value a footer holder.
     */
    override fun getItemViewType(position: Int): Int {
        return dataSource[position].type
    }

    override fun onBindViewHolder(holder: HistoryBaseViewHolder, position: Int) {
        holder.bindItem(dataSource[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryBaseViewHolder {
        val historyBaseViewHolder = when (viewType) {
            0 -> {
                HeadViewHolder(parent.inflate2(R.layout.item_adjust_history_header))
            }

            1 -> {
                ListViewHolder(parent.inflate2(R.layout.item_adjust_history_list))
            }

            else -> {
                // The cast requires the inflated view to carry RecyclerView.LayoutParams, or
                // creation throws; the footer gets an 8dp margin on each side.
                HistoryFooterViewHolder(parent.inflate2(R.layout.view_common_tip).apply {
                    layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                        marginStart = 8.dp2px()
                        marginEnd = 8.dp2px()
                    }
                })
            }
        }
        return historyBaseViewHolder
    }

    open inner class HistoryBaseViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * Null for layouts without sv_history_stock, and then bindItem registers nothing.
         */
        private val scrollView: SubHorizontalScrollView? = view.findViewById(R.id.sv_history_stock)

        open fun bindItem(item: HistoryStockPoolItem) {
            scrollView?.let {
                // The tag is reset on every bind because a recycled holder may now show a
                // different uuid group.
                it.tag = item.uuid
                registerScrollView(it)
            }
        }

        fun getScrollView(): SubHorizontalScrollView? {
            return scrollView
        }
    }

    inner class HistoryFooterViewHolder(private val footerView: View) : HistoryBaseViewHolder(footerView) {

        override fun bindItem(item: HistoryStockPoolItem) {
            // The count includes header and footer rows. For example, 1 header, 7 list rows and
            // the footer make 9, so the footer is hidden.
            if (dataSource.size < 10) {
                footerView.setGone()
            } else {
                footerView.setVisible()
            }
        }
    }

    fun registerScrollView(scrollView: SubHorizontalScrollView) {
        // An existing listener marks the view as registered. It reads the view's tag when the
        // scroll happens, so it follows later rebinds without being replaced.
        if (scrollView.getScrollListener() != null) {
            return
        }
        scrollView.setScrollListener(object : SubHorizontalScrollView.OnScrollListener {
            override fun onScroll(scrollX: Int, view: View) {
                val tag = view.tag
                if (tag != null && tag is String) {
                    applyScrollPosition(scrollX, tag)
                }
            }

        })
        scrollViews.add(scrollView)
    }

    fun replaceData(list: List<HistoryStockPoolItem>) {
        // The uuid map is emptied along with the rows; headers refill it as they are bound again.
        dataByUuid.clear()
        dataSource.clear()
        dataSource.addAll(list)
        notifyDataSetChanged()
    }


    inner class HeadViewHolder(view: View) : HistoryBaseViewHolder(view) {

        private val dateText = view.findViewById<TextView>(com.soltetec.uranus.R.id.tv_date)
        val sortLayout: HeaderSortLayout? = view.findViewById<HeaderSortLayout>(R.id.hsl_sort_heard)
        private val headerLayout: View = itemView.findViewById<View>(R.id.ll_history_header)

        init {
            headerLayout.setVisible()
            // The listener acts only after bindItem has set the tag to a header item. It stores
            // the new sort type on that item, so a later rebind restores the control through
            // setSort.
            sortLayout!!.setSortTypeCount(2).setSortChangeListener { order: Int, sortType: Int ->
                if(sortLayout.tag != null && sortLayout.tag is AdjustHistoryData){
                    val last = sortLayout.tag as AdjustHistoryData
                    last.sortType = sortType
                    sortListener?.invoke(sortType,order)
                }
            }.initialize()
        }

        override fun bindItem(item: HistoryStockPoolItem) {
            super.bindItem(item)
            if(item is AdjustHistoryData){
                dataByUuid[item.uuid] = item
                getScrollView()?.apply {
                    // The scroll is posted so it runs after the current layout pass instead of
                    // during binding; it is skipped when the view is already at the saved offset.
                    if (scrollX != item.scrollLastPosition) {
                        post(Runnable {
                            scrollTo(item.scrollLastPosition, 0)
                        })
                    }
                }
                if(item.tradingDay == null){
                    dateText.text = "--"
                }else{
                    // The day value is in seconds and becomes milliseconds as a Long, so a value
                    // such as 1600000000 gives 1600000000000 without Int overflow.
                    dateText.text = TimeFormatter.formatDateSafe(item.tradingDay!!.toLong() * 1000)
                }
                // The sort listener set up in init reads the item it acts on from this tag.
                sortLayout!!.tag = item
                sortLayout.setSort(0,item.sortType)
            }
        }

    }


    inner class ListViewHolder(view: View) : HistoryBaseViewHolder(view) {
        init {
            itemView.setOnClickListener {
                // The item is looked up at click time because this listener is set once per
                // holder. The Stock passed on carries only name and symbol, with no market.
                val item = dataSource[adapterPosition]
                if (item is AdjustHistoryListData) {
                    stockClickListener?.invoke(Stock().apply {
                        this.name = item.getSecuAbbrStr()
                        this.symbol = item.getSymbolStr()
                    })
                }
            }
        }

        override fun bindItem(item: HistoryStockPoolItem) {
            super.bindItem(item)
            if (item is AdjustHistoryListData) {
                val context = itemView.context
                itemView.run {
                    // The image level follows the direction value; null shows level 0.
                    ivFlag?.setImageLevel(item.direction ?: 0)
                    tv_plate_name.text = item.getSecuAbbrStr()
                    tv_plate_code.text = item.getSymbolStr()

                    // Tapping the name opens the detail screen directly, using the raw name, code
                    // and market fields rather than the display strings.
                    tv_plate_name?.setOnClickListener {
                        openDetail(Stock().apply {
                            this.name = item.secuName
                            this.symbol = item.secuCode
                            this.market = item.market
                        }, it.context)
                    }

                    tv_plate_code?.setOnClickListener {
                        // Tapping the code reuses the name view's click so both open the same
                        // detail screen.
                        findViewById<AutofitTextView>(R.id.tv_plate_name)?.performClick()
                    }

                    /**
                     * 最新价
                     */
                    tv_last_price.setTextColor(NumberFormatUtil.getChangeColor(context, item.pxChangeRate ?: 0.0))
                    tv_last_price.text = NumberFormatUtils.formatNumber(item.lastPx)
                    /**
                     * 涨跌幅
                     */
                    tv_increase.setTextColor(NumberFormatUtil.getChangeColor(context, item.pxChangeRate ?: 0.0))
                    tv_increase.text = QuoteUtils.formatRatioPercent(item.pxChangeRate, 100.0)
                    tv_selection_price.text = NumberFormatUtils.formatNumber(item.callInPx)
                    // Like the trading day, the call-in and call-out timestamps are in seconds and
                    // show "--" when null.
                    if(item.callInTimeStamp == null){
                        tv_rr_in_two_day.text = "--"
                    }else{
                        tv_rr_in_two_day.text = TimeFormatter.formatDateSafe(item.callInTimeStamp!!.toLong() * 1000)
                    }

                    tv_rr_in_three_day.text = NumberFormatUtils.formatNumber(item.callOutPx)
                    if(item.callOutTimeStamp == null){
                        tv_rr_in_five_day.text = "--"
                    }else{
                        tv_rr_in_five_day.text = TimeFormatter.formatDateSafe(item.callOutTimeStamp!!.toLong() * 1000)
                    }
                }

            }
        }

        /**
         * Does nothing when the context is null.
         */
        private fun openDetail(stock: Stock, context: Context?) {
            context?.apply {
                startActivity(QuotationDetailActivity.createParcelableIntent(this, stock, "jfql"))
            }
        }


    }
}
