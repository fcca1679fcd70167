/*
 * Lists distribution rows, at most five of them, each with a horizontally scrollable group of
 * columns. The full list is kept in rawData, so the visible slice can be rebuilt later through
 * limitVisibleData. Every row's scroll view is registered in one shared set. Scrolling any row
 * saves the offset, passes it to ScrollViewManager and moves every registered row to it, so all
 * columns stay lined up.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.dragon.DragonDistributionList

class DragonDistributionAdapter : BaseQuickAdapter<DragonDistributionList, BaseViewHolder>(R.layout.item_dragon_analysis) {

    /**
     * The full list last passed to setNewData, before it is cut to five rows.
     */
    private var rawData: MutableList<DragonDistributionList>? = null
    /**
     * Holds every row scroll view seen in convert; a recycled view is not added twice because the
     * set is a HashSet, and entries are never removed.
     */
    private val scrollViews = HashSet<NewHorizontalScrollView>()
    /**
     * The last offset reported by any row; newly bound rows are moved to it.
     */
    private var scrollX = 0 // 记录滚动位置

    /**
     * Null fields are passed on to the formatters, and the colours fall back to 0.0. The "+" is
     * stripped from the hyRatio percentage, and rl6 is hidden on every row.
     */
    override fun convert(helper: BaseViewHolder, item: DragonDistributionList? ) {
        bindScrollView(helper.getView(com.soltetec.uranus.R.id.horizontalScrollView))
        helper.setText(R.id.tv1, item?.prodName)
            .setText(R.id.tv11, item?.prodCode)
            .setText(R.id.tv2, QuoteUtils.formatRatioPercent(item?.pxChangeRate, 100.0))
            .setTextColor(
                R.id.tv2,
                NumberFormatUtil.getChangeColor(
                    NBApplication.from(),
                    item?.pxChangeRate ?: 0.0
                )
            )
            .setText(R.id.tv3, NumberFormatUtils.formatNumber(item?.oneNetFlow))
            .setTextColor(
                R.id.tv3,
                NumberFormatUtil.getChangeColor(NBApplication.from(), item?.oneNetFlow ?: 0.0)
            )
            .setText(R.id.tv4, NumberFormatUtils.formatNumber(item?.fiveNetFlow))
            .setTextColor(
                R.id.tv4,
                NumberFormatUtil.getChangeColor(
                    NBApplication.from(),
                    item?.fiveNetFlow ?: 0.0
                )
            )
            .setText(R.id.tv5, QuoteUtils.formatRatioPercent(item?.hyRatio, 100.0)?.replace("+", ""))
            .setGone(R.id.rl6, false)
    }

    /**
     * With 8 items the adapter gets subList(0, 5) and rawData keeps all 8; with 3 items all 3 are
     * shown.
     */
    override fun setNewData(data: MutableList<DragonDistributionList>?) {
        rawData = data
        val size = data?.size ?: 0
        if (size > 5) {
            super.setNewData(data?.subList(0, 5))
        } else {
            super.setNewData(data)
        }
    }

    // 外部控制数据可见性
    fun limitVisibleData(limitCount: Int) {
        // A limitCount above 5 gives the first min(5, size) rows, and any other value gives the
        // whole raw list. With 8 raw items, a limit of 10 shows 5 rows and a limit of 3 shows all
        // 8.
        val newData = if (limitCount > 5) rawData?.let { it.subList(0, minOf(5, it.size)) } else rawData
        newData?.let {
            // The copy stops the adapter from sharing its list with rawData.
            super.setNewData(ArrayList(it))
        }
    }

    // 外部调用：绑定横向 ScrollView
    fun bindScrollView(horizontalScrollView: NewHorizontalScrollView?) {
        if (horizontalScrollView == null) return
        // 恢复之前的滚动位置
        if (horizontalScrollView.scrollX != scrollX) {
            // Posted so the scroll runs after the view has been laid out; a scrollTo on an
            // unmeasured view may be ignored.
            horizontalScrollView.post {
                horizontalScrollView.scrollTo(scrollX, 0)
            }
        }
        // The lambda parameter shadows the field, so `this.scrollX` is the stored offset.
        horizontalScrollView.setScrollListener { scrollX, _, _, _ ->
            this.scrollX = scrollX // 记录滚动位置
            ScrollViewManager.getInstance().setOffset(this.scrollX)
            // 同步滚动所有 ScrollView
            scrollAllTo(scrollX, 0)
        }
        scrollViews.add(horizontalScrollView)
    }

    // 同步滚动所有 ScrollView 到指定位置
    private fun scrollAllTo(x: Int, y: Int) {
        // The row that started the scroll is included; scrolling it to the offset it already has
        // leaves it where it is.
        for (sv in scrollViews) {
            sv.scrollTo(x, y)
        }
    }
}
