/*
 * A ViewPager whose finger-drag paging can be switched off at runtime with setSwipeEnable, while
 * taps and other non-move events still reach it. Both touch overrides defer to ViewPager unchanged
 * while swipeEnabled is true.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.MotionEventCompat
import androidx.viewpager.widget.ViewPager

class SwipeViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var swipeEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            val action = MotionEventCompat.getActionMasked(ev)
            if (action != MotionEvent.ACTION_MOVE) {
                // When swiping is off, a non-move event that ViewPager would intercept is fed to
                // its onTouchEvent to keep its gesture state current. False is still returned, so
                // child pages keep getting the event.
                if (super.onInterceptTouchEvent(ev)) {
                    super.onTouchEvent(ev)
                }
            }
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(ev)
        } else {
            val action = MotionEventCompat.getActionMasked(ev)
            // Withholding ACTION_MOVE means no drag ever starts, while down and up events still
            // reach ViewPager.
            if (action != MotionEvent.ACTION_MOVE) {
                super.onTouchEvent(ev)
            } else {
                false
            }
        }
    }

    fun setSwipeEnable(swipeEnable: Boolean) {
        swipeEnabled = swipeEnable
    }

}
