/*
 * Binds each stock row's name, code, price and percentage columns, and colors them by the sign of
 * their values. It also keeps every row's horizontal scroll view at one shared offset. When any
 * row scrolls, the adapter records the x offset, writes it to ScrollViewManager and scrolls all
 * tracked rows to it. Each newly bound row is moved to the stored offset. syncScrollToManager
 * pushes the stored offset to the manager on demand.
 */
package com.soltetec.newstar.module.dragon.compose.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil.getChangeColor
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.dragon.StockList

/**
 * 龙虎榜股票成分列表Adapter
 *
 */
class DragonStockAdapter : BaseQuickAdapter<StockList, BaseViewHolder>(R.layout.item_dragon_detail) {

    /**
     * Last x offset reported by any row; it starts at 0.
     */
    private var scrollPosition = 0

    /**
     * A set, so a recycled view bound again is tracked once. Views are never removed from it.
     */
    private val scrollViews = HashSet<NewHorizontalScrollView>()

    /**
     * Null fields show as empty or formatted null text, and colors use 0.0 when a value is
     * missing.
     */
    override fun convert(helper: BaseViewHolder, item: StockList?) {
        bindScrollView(helper.getView(com.soltetec.uranus.R.id.horizontalScrollView))
        val ctx = NBApplication.from()

        helper.apply {
            setText(R.id.tv1, item?.secuName)
            setText(R.id.tv11, item?.secuCode)
            addOnClickListener(R.id.tv1, R.id.tv11)

            setText(R.id.tv2, NumberFormatUtils.formatNumber(item?.lastPx))
            setTextColor(R.id.tv2, getChangeColor(ctx, item?.pxChangeRate ?: 0.0))
            // pxChangeRate and turnoverRate pass 100.0 to formatRatioPercent, while increase
            // passes 1.0.
            setText(R.id.tv3, QuoteUtils.formatRatioPercent(item?.pxChangeRate, 100.0))
            setTextColor(R.id.tv3, getChangeColor(ctx, item?.pxChangeRate ?: 0.0))
            // The percent sign is stripped from the increase column only.
            setText(R.id.tv4, QuoteUtils.formatRatioPercent(item?.increase, 1.0).replace("%", ""))
            setTextColor(R.id.tv4, getChangeColor(ctx, item?.increase ?: 0.0))
            setText(R.id.tv5, QuoteUtils.formatRatioPercent(item?.turnoverRate, 100.0))
            setText(R.id.tv6, NumberFormatUtils.formatNumber(item?.main))
            setTextColor(R.id.tv6, getChangeColor(ctx, item?.main ?: 0.0))
        }
    }

    fun syncScrollToManager() {
        ScrollViewManager.getInstance().offset = scrollPosition
    }

    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        // Moves the row only when its position differs. post defers the scroll until the view has
        // been laid out.
        if (scrollView.scrollX != scrollPosition) {
            scrollView.post {
                scrollView.scrollTo(scrollPosition, 0)
            }
        }
        // Replaces the listener on each bind, since a recycled view would otherwise keep its old
        // listener.
        scrollView.scrollListener = object : NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                scrollPosition = l
                ScrollViewManager.getInstance().offset = scrollPosition
                scrollAllTo(scrollPosition, 0)
            }
        }
        scrollViews.add(scrollView)
    }

    private fun scrollAllTo(x: Int, y: Int) {
        scrollViews.forEach {
            it.scrollTo(x, y)
        }
    }
}
