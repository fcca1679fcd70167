/*
 * Extends SlidingTabLayout so it ignores page-scroll callbacks and restored tab indices that are
 * beyond the current tabCount. In every other case it passes the call on to the superclass
 * unchanged.
 */
package com.soltetec.newstar.module.vipnew.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout

class VipSlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SlidingTabLayout(context, attrs, defStyleAttr) {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Scroll positions with no matching tab are dropped.
        if (position >= tabCount) {
            return
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // A saved tab index outside the current tabs is reset to the first tab before the
            // state is restored.
            if (state.getInt("mCurrentTab") >= tabCount) {
                state.putInt("mCurrentTab", 0)
            }
        }
        super.onRestoreInstanceState(state)

    }
}
