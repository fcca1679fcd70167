/*
 * A RecyclerView that keeps horizontal drags for itself and hands mostly vertical drags to its
 * parent. On ACTION_DOWN it records the start point and tells the parent not to intercept. On each
 * ACTION_MOVE it lets the parent intercept again only when vertical travel is more than the touch
 * slop and horizontal travel is less than twice the slop. Both the intercept path and the touch
 * path apply this same test and share the recorded start point.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalScrollRecyclerView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RecyclerView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var downX: Int = 0
    private var downY: Int = 0
    /**
     * Slop in pixels from `ViewConfiguration`. With a slop of 8, a drag of 10 down and 12 across
     * goes to the parent, while 16 across stays here.
     */
    private var touchSlop: Int = 0

    init {
        initTouchSlop(context)
    }

    private fun initTouchSlop(context: Context) {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Also sees gestures whose first touch is taken by a child item view
        if (e.action == MotionEvent.ACTION_DOWN) {
            downX = e.x.toInt()
            downY = e.y.toInt()
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            // The same vertical-versus-horizontal rule as in `onTouchEvent`, written as one
            // negated condition.
            parent.requestDisallowInterceptTouchEvent(!(abs(e.y.toInt() - downY) > touchSlop && abs(e.x.toInt() - downX) < touchSlop * 2))
        }
        // The parent negotiation does not change whether this view intercepts; that is still left
        // to RecyclerView.
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x.toInt()
                downY = e.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = e.y.toInt()
                val moveX = e.x.toInt()
                // Hand mostly vertical drags back to the parent, keep horizontal ones
                if (abs(moveY - downY) > touchSlop && abs(moveX - downX) < touchSlop * 2) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.onTouchEvent(e)
    }
}
