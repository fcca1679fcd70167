/*
 * Binds restriction records into rows whose cells sit inside a horizontal scroll view, and keeps
 * every bound row scrolled to the same offset. convert passes each row's scroll view to
 * bindScrollView, which stores it in scrollViews and attaches a listener. Scrolling any row saves
 * the offset in scrollPosition and ScrollViewManager, then syncScroll moves every registered row
 * to that offset. Rows whose release date has already passed are drawn in a dimmer color.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart.ChartFormatter
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.stockpms.RestrictionItem

class RestrictionListAdapter :
    BaseQuickAdapter<RestrictionItem, BaseViewHolder>(R.layout.item_risk_restriction) {

    // Dates (in seconds) that already lie in the past are shown dimmed
    private fun getRelieveColorRes(relieveDate: Long?): Int {
        // A null date falls back to the normal color. For example, a date of 100 seconds becomes
        // 100,000 ms, which is earlier than the current time, so the row gets common_text_3.
        return relieveDate?.let {
            if (it * 1000L < System.currentTimeMillis()) {
                R.color.common_text_3
            } else {
                R.color.common_text_1
            }
        } ?: R.color.common_text_1
    }

    /**
     * Last offset reported by any row; newly bound rows start from it.
     */
    private var scrollPosition: Int = 0
    /**
     * Rows register on every bind, but the set ignores a recycled view that is already in it, so
     * each view is stored only once.
     */
    private val scrollViews = hashSetOf<NewHorizontalScrollView>()

    fun syncScroll(l: Int, t: Int = 0) {
        for (scrollView in scrollViews) {
            scrollView.scrollTo(l, t)
        }
    }

    // Keeps all row scroll views at the same horizontal offset
    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        // The scroll is posted so it runs after the view is laid out; a view already at the saved
        // offset is left alone.
        if (scrollView.scrollX != scrollPosition) scrollView.post {
            scrollView.scrollTo(scrollPosition, 0)
        }
        // Setting the listener on each bind replaces any listener attached earlier to a recycled
        // view.
        scrollView.setScrollListener(object : NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                scrollPosition = l
                ScrollViewManager.getInstance().offset = scrollPosition
                syncScroll(l)
            }
        })
        scrollViews.add(scrollView)
    }

    override fun convert(helper: BaseViewHolder, item: RestrictionItem) {
        val scrollView = helper.getView<NewHorizontalScrollView>(com.soltetec.uranus.R.id.scroll_view)
        bindScrollView(scrollView)
        helper.setText(
            com.soltetec.uranus.R.id.tv_time, item.relieveDate?.let {
                TimeFormatter.formatDate(it * 1000)
            } ?: "--"
        )
        helper.setText(
            R.id.tv_count, item.newRelieve?.let {
                ChartFormatter.formatWanYi(it, 2)
            } ?: "--"
        )
        helper.setText(
            R.id.tv_rate, item.proportion?.let {
                QuoteUtils.formatNumber(it, 2, "%%")
            } ?: "--"
        )
        helper.setText(R.id.tv_type, item.relieveReason ?: "--")
        helper.setTextColor(
            com.soltetec.uranus.R.id.tv_time,
            ContextCompat.getColor(mContext, getRelieveColorRes(item.relieveDate))
        )
        helper.setTextColor(
            R.id.tv_count,
            ContextCompat.getColor(mContext, getRelieveColorRes(item.relieveDate))
        )
        helper.setTextColor(
            R.id.tv_rate,
            ContextCompat.getColor(mContext, getRelieveColorRes(item.relieveDate))
        )
        helper.setTextColor(
            R.id.tv_type,
            ContextCompat.getColor(mContext, getRelieveColorRes(item.relieveDate))
        )
    }
}
