/*
 * Intercepts every touch event, so children never receive touches and this layout handles them
 * itself.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class NoDispatchLinearLayout(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
