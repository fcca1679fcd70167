package com.soltetec.newstar.base.support.widget.clearscreen

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Root of a screen whose overlay views can be swiped away: a sideways drag over it is handed to
 * the ClearScreenHelper bound to it, which moves the views added to it.
 */
class ClearScreenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var enableClear = true
    private var helper: ClearScreenHelper? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    internal fun bind(helper: ClearScreenHelper) {
        this.helper = helper
    }

    fun setEnableClear(enable: Boolean) {
        enableClear = enable
    }

    /** Clears the screen at once, as a completed drag does. */
    fun clearScreen() {
        helper?.clearScreen()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!enableClear || helper == null) {
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    helper?.onDragStart()
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> helper?.onDrag(event.x - downX)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                helper?.onDragEnd(event.x - downX)
            }
        }
        return true
    }
}
