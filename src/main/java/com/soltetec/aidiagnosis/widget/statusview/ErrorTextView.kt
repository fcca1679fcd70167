/*
 * Builds the same two-span retry prompt as the diagnosis error page, but from the textview_error
 * layout, and inflates it into this view on construction. A tap on the underlined span calls
 * whichever callback setRetryAction stored last, or does nothing if none was set.
 */
package com.soltetec.aidiagnosis.widget.statusview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.TextSpan
import com.soltetec.android.kotlin.ext.setTextSpans

class ErrorTextView @JvmOverloads constructor(context: Context,
                                              attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private var retryAction: () -> Unit = NoOpRetry

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflating with this as root and attachToRoot true returns this view itself, so the
        // lookup below searches the newly attached children.
        val view = LayoutInflater.from(context).inflate(R.layout.textview_error, this, true)
        val textViewReload = view.findViewById<TextView>(R.id.tv_reload)
        textViewReload.setTextSpans(
            listOf(
                TextSpan(color = Color.parseColor("#999999"), text = "数据请求失败，请"),
                TextSpan(
                    color = Color.parseColor("#1777FF"),
                    text = "点击重试",
                    underline = true,
                    onClick = {
                        retryAction()
                    }
                )
            )
        )
    }

    fun setRetryAction(retryEvent: () -> Unit) {
        // This replaces any earlier callback, and only the latest one runs on a tap.
        retryAction = retryEvent
    }

    private object NoOpRetry : () -> Unit {
        override fun invoke() {
        }

    }
}
