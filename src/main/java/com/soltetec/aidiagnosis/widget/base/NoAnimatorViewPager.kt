/*
 * Wraps ViewPager so that each setCurrentItem(item) call jumps straight to the page without the
 * smooth-scroll animation.
 */
package com.soltetec.aidiagnosis.widget.base

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class NoAnimatorViewPager(context: Context, attributeSet: AttributeSet) : ViewPager(context, attributeSet) {
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
