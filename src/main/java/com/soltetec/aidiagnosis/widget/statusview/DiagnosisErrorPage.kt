/*
 * Shows an error message whose second, underlined span runs a retry callback when tapped. The
 * layout is inflated into this ConstraintLayout during construction, and the host can supply the
 * callback through setRetryAction at any time afterwards.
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

/**
 * 诊断错误重试页面
 */
class DiagnosisErrorPage @JvmOverloads constructor(context: Context,
                                                   attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * The field is read only when the span is clicked, so a callback set after inflation still
     * takes effect; until one is set, a tap does nothing.
     */
    private var retryAction: () -> Unit = NoOpRetry

    init {
        initView(context)
    }


    private fun initView(context: Context) {

        val view = LayoutInflater.from(context).inflate(R.layout.diagnosis_error_page, this, true)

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
        retryAction = retryEvent
    }

    /**
     * This stateless default is shared by every instance and lets retryAction be called without a
     * null check.
     */
    private object NoOpRetry : () -> Unit {
        override fun invoke() {
        }

    }
}
