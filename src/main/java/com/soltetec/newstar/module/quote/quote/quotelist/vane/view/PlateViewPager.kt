/*
 * A ViewPager whose single-argument setCurrentItem always jumps to the page without a scroll
 * animation.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * 板块风向标 viewpager
 */
class PlateViewPager(context: Context, attributeSet: AttributeSet) : ViewPager(context, attributeSet){


    /**
     * 切换到目标位置，不使用滚动动画
     * @param currentItem
     */
    override fun setCurrentItem(currentItem: Int) {
        // The two-argument overload is not overridden, so passing true there still animates.
        super.setCurrentItem(currentItem, false)
    }



}
