/*
 * Extends LoopViewPager with a switch that, when off, blocks page swiping by keeping ACTION_MOVE
 * events from the pager while other events still pass.
 */
package com.soltetec.newstar.base.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.MotionEventCompat
import com.nortevio.loop.viewpager.LoopViewPager

open class SwipeLoopViewPager(context: Context, attrs: AttributeSet) : LoopViewPager(context, attrs){
    private var swipeEnable = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnable) {
            // An IllegalArgumentException from the pager's intercept handling is swallowed and
            // treated as no interception.
            try {
                super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                false
            }
        } else if (MotionEventCompat.getActionMasked(ev)!=MotionEvent.ACTION_MOVE){
            if (super.onInterceptTouchEvent(ev)){
                super.onTouchEvent(ev)
            }
            false
        } else{
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnable) {
            super.onTouchEvent(ev)
        } else {
            if (ev.action!=MotionEvent.ACTION_MOVE){
                super.onTouchEvent(ev)
            }else{
                false
            }
        }
    }

    fun setSwipeEnable(swipeEnable: Boolean) {
        this.swipeEnable = swipeEnable
    }
}
