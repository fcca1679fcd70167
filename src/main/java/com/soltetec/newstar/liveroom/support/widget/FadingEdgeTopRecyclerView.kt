/*
 * Vertical list that draws a fade only along its top edge. On a downward drag it asks its
 * ancestors to stop intercepting touches, so the list keeps handling the gesture.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.soltetec.android.kotlin.ext.dp

class FadingEdgeTopRecyclerView : RecyclerView {
    /**
     * Y of the last ACTION_DOWN; every move is compared with it to tell which way the finger went.
     */
    var startY = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(90.dp)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A positive difference means the finger moved down since touch-down: startY 200
                // and y 230 give 30. Upward moves fall through to the default handling only.
                if ((e.y - startY) > 0) {
                    requestDisallowInterceptTouchEvent(true)
                    return super.onTouchEvent(e)
                }
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * Returning 0 turns off the bottom fade, so only the top edge uses the 90.dp fade length.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }

}
