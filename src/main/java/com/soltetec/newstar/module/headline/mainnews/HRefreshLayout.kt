/*
 * Decides on each touch event whether the parent may intercept, then always passes the event on to
 * HorizontalRefreshLayout. A down event blocks the parent, and each move compares horizontal with
 * vertical distance. flag keeps a horizontal claim until up or cancel.
 */
package com.soltetec.newstar.module.headline.mainnews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.soltetec.android.kotlin.ext.dp2px
import xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout

class HRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : HorizontalRefreshLayout(context, attrs, defStyleAttr) {

    private var lastX: Int = 0
    private var lastY: Int = 0
    var flag: Boolean = false //true 表示横向滑动已由自身处理
    private val touchSlop = 5

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val x = ev!!.x.toInt()
        val y = ev.y.toInt()

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                flag = false
                // Start from the down point, so the first MOVE measures its distance from where
                // the touch began.
                lastX = x
                lastY = y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = 0 + Math.abs(x - lastX)
                val deltaY = 0 + Math.abs(y - lastY)
                // A move counts as horizontal only when deltaX is at least twice deltaY and beyond
                // the slop. For example, deltaX 30 and deltaY 10, with a slop below 30 px, sets
                // flag.
                if (deltaX < deltaY * 2 || deltaX <= touchSlop.dp2px()) {
                    // A clearly vertical move hands the touch to the parent. An ambiguous move
                    // does so only before flag is set.
                    if (deltaY >= deltaX * 2 && deltaY > touchSlop.dp2px()) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (!flag) {
                        //防止滑动过程 上下滑动
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    flag = true
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                // Updated on each move, so the deltas are measured between consecutive events.
                lastX = x
                lastY = y
            }

            MotionEvent.ACTION_CANCEL -> {
                flag = false
            }

            MotionEvent.ACTION_UP -> {
                flag = false
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
