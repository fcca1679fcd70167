/*
 * Base LinearLayout for evaluation rows that share one chart touch handler and two value
 * listeners. The handler's popup callbacks stop the parent from intercepting touches on cancel and
 * release it on finish, then let the subclass react through onGestureFinished.
 */
package com.soltetec.aidiagnosis.widget.evaluation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener

abstract class ChildItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var mListener: OnValueChangedListener? = null
    var hideListener: OnValueChangedListener? = null

    abstract fun onGestureFinished()

    val mGestureListener = ChartTouchHandler().apply {
        setDataListener(
            object : PopupListener {
                override fun onCancel() {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                override fun onFinish(finished: Boolean) {
                    parent?.run {
                        requestDisallowInterceptTouchEvent(false)
                        // onGestureFinished runs only while the view has a parent.
                        onGestureFinished()
                    }
                }
            }
        )
        setAutoHideDelay(false, 1500L)
    }

    fun setUpdateListener(listener: OnValueChangedListener) {
        this.mListener = listener
    }
}
