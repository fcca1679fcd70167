/*
 * Binds each PreviousBean to an item_previous_grade row with its rate, status, name, rank, code,
 * selected price and optional-stock state. It also keeps every bound row's horizontal scroll view
 * at one shared offset. convert fills a whole row and registers its scroll view. A scroll in any
 * row stores the offset here and in ScrollViewManager, then scrolls all registered rows.
 * refreshOptionalState posts a payload so convertPayloads only re-reads the optional flag, and
 * sortData swaps in a copy of the list sorted by accumulateRate.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.android.kotlin.ext.formatRate
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.widget.StockCodeView
import com.sina.ggt.httpprovider.data.vip.PreviousBean

/**
 * Functions:牛股-Adapter.
 */
class PreviousGradeAdapter : BaseQuickAdapter<PreviousBean, BaseViewHolder>(R.layout.item_previous_grade) {

    companion object {
        // 只刷新自选状态的局部更新标记
        private const val PAYLOADS_EXITS_OPTIONAL = "notify_optional"
    }

    /**
     * Must be assigned before any row is tapped, because every row click invokes it and reading an
     * unset lateinit throws.
     */
    lateinit var clickListener: (PreviousBean?) -> Unit
    /**
     * Every scroll view ever bound; the set form keeps a recycled view that is bound again from
     * being stored twice.
     */
    private val scrollViews: HashSet<NewHorizontalScrollView> = hashSetOf()
    /**
     * Last horizontal offset reported by any row; new or rebound rows are moved to it.
     */
    private var scrollOffset: Int = 0


    override fun convert(helper: BaseViewHolder, item: PreviousBean) {

        val mContext = helper.itemView.context
        val statusColorRes = BullPointNavigator.getWinAreaColor(item, mContext)
        val percentColor = BullPointNavigator.getRateColor(item, mContext)

        val ivBullBear: ImageView = helper.getView(R.id.iv_bull_bear)
        val tvUpDownPercent: TextView = helper.getView(com.soltetec.uranus.R.id.tv_up_down_percent)
        val tvSelectedDate: TextView = helper.getView(R.id.tv_selected_date)
        val tvStockStatus: TextView = helper.getView(R.id.tv_stock_status)
        BullPointNavigator.bindBullBear(item, ivBullBear)
        BullPointNavigator.bindSelectedDate(item, tvSelectedDate)
        BullPointNavigator.setAddOptionalState(helper, item.isOptional)
        tvUpDownPercent.text = formatRate(item.accumulateRate)
        tvUpDownPercent.setTextColor(percentColor)
        tvStockStatus.text = item.getStockStatus()
        tvStockStatus.setTextColor(mContext.colorOf(statusColorRes))
        helper.setText(com.soltetec.uranus.R.id.tv_name, item.getNameText())
        val tvSortNum: TextView = helper.getView(R.id.tvSortNum)
        // Rank is the adapter position plus one, so the first row shows 1; after sortData the
        // numbers follow the new order.
        tvSortNum.text = (helper.adapterPosition + 1).toString()
        val stockCodeView: StockCodeView = helper.getView(R.id.v_stock_code)
        stockCodeView.updateCode(item.symbol, item.market)
        val tvSelectedPrice: TextView = helper.getView(R.id.tv_selected_price)
        tvSelectedPrice.text = item.getSelectedPrice_2()
        helper.addOnClickListener(R.id.ll_option_container)
        helper.addOnClickListener(R.id.ll_other_container)
        helper.addOnClickListener(R.id.iv_add_optional)
        // Whole-row taps go to clickListener. The child clicks registered above go through the
        // base adapter's child-click handling instead.
        helper.itemView.setOnClickListener {
            clickListener.invoke(item)
        }

        // Registering here means each newly bound row joins the shared horizontal scroll group.
        val scrollView: NewHorizontalScrollView = helper.getView(com.soltetec.uranus.R.id.scroll_view)
        bindScrollView(scrollView)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: PreviousBean, payloads: MutableList<Any>) {
        // Only the first payload is checked; any other payload leaves the row unchanged instead of
        // falling back to a full convert.
        if (payloads[0] == PAYLOADS_EXITS_OPTIONAL) {
            updateOptionalState(helper, item)
        }
    }

    private fun updateOptionalState(helper: BaseViewHolder, item: PreviousBean?) {
        if (item == null) return
        // OptionalStockManager is queried with the lowercased market followed by the symbol, e.g.
        // market "SH" and symbol "600000" give "sh600000".
        val symbolMarket = "${item.market?.lowercase()}${item.symbol}"
        val optional = OptionalStockManager.isOptionalCode(symbolMarket)
        BullPointNavigator.setAddOptionalState(helper, optional)
    }

    /**
     * Empty or null codes are ignored. Matching is on symbol alone and stops at the first match,
     * so only one row is refreshed.
     */
    fun refreshOptionalState(code: String?) {
        if (code.isNullOrEmpty()) return

        for (i in data.indices) {
            if (code == data[i].symbol) {
                notifyItemChanged(i, PAYLOADS_EXITS_OPTIONAL)
                break
            }
        }
    }

    fun saveScrollOffset() {
        // Stores the current offset in ScrollViewManager so other screens can read the last
        // horizontal position.
        ScrollViewManager.getInstance().offset = scrollOffset
    }

    /**
     * Any type other than ASC sorts descending. setNewData replaces the list and rebinds every
     * row, so the rank numbers are recomputed.
     */
    fun sortData(sortType: SortType2) {
        val sortList = if (sortType == SortType2.ASC) {
            data.sortedWith(AccumulateRateAscComparator())
        } else {
            data.sortedWith(AccumulateRateDescComparator())
        }
        setNewData(sortList)

    }


    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        // The scroll is posted rather than run directly, so it takes effect after the view is laid
        // out; it is skipped when the view already sits at the shared offset.
        if (scrollView.scrollX != scrollOffset) {
            scrollView.post(object : Runnable {
                override fun run() {
                    scrollView.scrollTo(scrollOffset, 0)
                }
            })
        }
        // 任一行横向滚动时，同步所有行的滚动位置
        scrollView.scrollListener = object : NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                scrollOffset = scrollX
                ScrollViewManager.getInstance().offset = scrollOffset
                scrollAllTo(scrollX, 0)
            }
        }
        scrollViews.add(scrollView)
    }

    /**
     * Every registered view is moved, including the one that reported the scroll, which is already
     * at that position.
     */
    private fun scrollAllTo(scrollX: Int, scrollY: Int) {
        for (scrollView in scrollViews) {
            scrollView.scrollTo(scrollX, scrollY)
        }
    }

}
