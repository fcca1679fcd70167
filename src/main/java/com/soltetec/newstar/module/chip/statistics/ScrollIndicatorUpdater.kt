/*
 * Shows the title's scroll arrow while the title's horizontal scroll view can still scroll toward
 * its end, and hides it otherwise. It is a () -> Unit, so it can be passed to
 * MarketStatisticsListAdapter as a callback.
 */
package com.soltetec.newstar.module.chip.statistics

import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.databinding.FragmentMarketStatisticsListBinding

// 滚动指示器更新器
// 根据 svTitleStockAttr 的滚动状态，动态显示或隐藏标题箭头图标。
internal class ScrollIndicatorUpdater(private val binding: FragmentMarketStatisticsListBinding) : ()-> Unit {

    /**
     * Checks the scroll view's current position on every call and keeps no state, so the arrow is
     * only as current as the last invocation.
     */
    override fun invoke() {
        // 检查 svTitleStockAttr 是否可以滚动，以决定是否显示滚动指示箭头
        if (binding.includeTitle.stockAttrScrollView.canScrollHorizontally(1) ) binding.includeTitle.scrollIndicatorImage.setVisible()
        else {
            binding.includeTitle.scrollIndicatorImage.setGone()
        }
    }

}
