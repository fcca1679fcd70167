/*
 * Binds chip statistics rows, each with a horizontally scrollable column area kept in step across
 * all rows. Every newly created row registers its SubHorizontalScrollView. It is moved to the
 * shared scrollX, and its listener stores each new offset, scrolls every registered row to it,
 * then calls onScroll so the owner can react. Rows are held through SoftReference, so a cleared
 * reference is skipped during syncing. convert fills the text fields and registers a child click
 * on ll_sv_container.
 */
package com.soltetec.newstar.module.chip.statistics

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.ColorResolver.resolveDefaultColor
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.formatNumber
import com.soltetec.newstar.base.format.formatWith
import com.soltetec.newstar.base.format.joinSymbolMarket
import com.soltetec.newstar.base.format.orDefault
import com.soltetec.newstar.module.multidimensional.view.SubHorizontalScrollView
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListItem
import com.belromex.android.widget.GeneralNumberAutofitTextView
import java.lang.ref.SoftReference

class MarketStatisticsListAdapter(
    private val onScroll: () -> Unit
) : BaseQuickAdapter<MarketStatisticsListItem, BaseViewHolder>(R.layout.item_market_statistics_list) {

    /**
     * Holds the last x offset reported by any row, starting at 0. Rows created later start from
     * this value.
     */
    private var scrollX = 0
    private val scrollViews = hashSetOf<SoftReference<SubHorizontalScrollView>>()

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        val scrollView: SubHorizontalScrollView = viewHolder.itemView.findViewById(R.id.sv_stock_attr)
        // Registering at creation time rather than in convert means each view is registered once,
        // however often it is rebound.
        bindScrollView(scrollView)
        return viewHolder
    }

    override fun convert(vh: BaseViewHolder, data: MarketStatisticsListItem?) {
        data?.let {
            vh.itemView?.apply {
                findViewById<AppCompatTextView>(R.id.tv_stock_name)?.text = data.sName.orDefault()
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_stock_code)?.text = data.symbol.joinSymbolMarket(data.market)
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_win_ratio)?.text = data.winRatio.formatNumber()
                // The text colour is resolved from the win ratio as a Double. A null ratio passes
                // null to the resolver.
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_win_ratio)?.setTextColor(resolveDefaultColor(data.winRatio?.toDouble(), context))
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_mean_price)?.text = data.meanPrice.formatWith()
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_jzd90)?.text = data.jzd90.formatNumber()
                // The 90 range is the low and high costs, each formatted and joined with a hyphen.
                // The 70 range below follows the same pattern.
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_jzd90_range)?.text = "${data.costL90.formatWith()}-${data.costH90.formatWith()}"
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_jzd70)?.text = data.jzd70.formatNumber()
                findViewById<GeneralNumberAutofitTextView>(R.id.tv_jzd70_range)?.text = "${data.costL70.formatWith()}-${data.costH70.formatWith()}"
            }
            // Taps on the scroll container are reported through the adapter's item child click
            // callback.
            vh.addOnClickListener(R.id.ll_sv_container)
        }
    }

    fun bindScrollView(scrollView: SubHorizontalScrollView) {
        // The scroll is posted rather than done immediately. For example, if rows were scrolled to
        // 120, a new row at 0 gets scrollTo(120, 0) queued. A row already at the shared offset is
        // left alone.
        if (scrollView.scrollX != scrollX) {
            scrollView.post(ScrollRunnable(scrollView, scrollX))
        }
        scrollView.setScrollListener(object : SubHorizontalScrollView.OnScrollListener {
            override fun onScroll(x: Int, v: View) {
                // The offset is stored before syncing, so rows created after this event start at
                // the same position.
                scrollX = x
                scrollAllTo(x)
            }
        })
        scrollViews.add(SoftReference(scrollView))
    }

    /**
     * 同步所有行的横向滚动位置
     */
    private fun scrollAllTo(x: Int, y: Int = 0) {
        // The loop also covers the row that raised the event, which is simply scrolled to its own
        // current x.
        scrollViews.iterator().forEach {
            it.get()?.scrollTo(x, y)
        }

        // Called once per scroll event, after every live row has been moved.
        onScroll.invoke()
    }

}
