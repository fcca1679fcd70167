/*
 * Decides event by event whether this list takes a gesture away from its children, comparing each
 * touch position with the one stored from the previous event.
 */
package com.soltetec.newstar.module.headline.special

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * Intercepts only moves that are more vertical than horizontal, leaving horizontal drags to its children.
 */
class ChildRecyclerView : RecyclerView {

    private var lastX: Int = 0
    private var lastY: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val x = e.x.toInt()
        val y = e.y.toInt()

        val intercepted = when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // The super call lets RecyclerView record the down, but returning false keeps the
                // down going to the children.
                super.onInterceptTouchEvent(e)
                false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - lastX
                val detalY = y - lastY
                // Deltas are measured from the previous event, not from the down point; for
                // example, 3 px across and 8 px down gives 8 > 3, so the list intercepts, while
                // equal deltas do not.
                Math.abs(detalY) > Math.abs(deltaX)
            }
            MotionEvent.ACTION_UP -> {
                false
            }
            else -> {
                super.onInterceptTouchEvent(e)
            }
        }
        lastX = x
        lastY = y
        return intercepted
    }

}
