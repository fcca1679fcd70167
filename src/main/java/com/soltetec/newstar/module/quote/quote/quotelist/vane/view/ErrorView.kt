package com.soltetec.newstar.module.quote.quote.quotelist.vane.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.android.kotlin.ext.TextSpan
import com.soltetec.android.kotlin.ext.setTextSpans
import com.soltetec.newstar.R

//数据请求失败时展示的重试提示视图
class ErrorView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    /**
     * Defaults to a no-op, so tapping the retry span before setRetryAction does nothing.
     */
    private var retryAction: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_plate_error_view, this)
        // The clickable span reads retryAction at tap time, so a later setRetryAction takes effect
        // without rebuilding the text.
        findViewById<TextView>(R.id.plate_error_view).run {
            setTextSpans(
                listOf(
                TextSpan(color = Color.parseColor("#999999"), text = "数据请求失败，请"),
                TextSpan(color = Color.parseColor("#1777FF"), text = "点击重试", clickable = true, onClick = {
                    retryAction.invoke()
                })
            ))
        }
    }

    fun setRetryAction(retryEvent: () -> Unit) {
        retryAction = retryEvent
    }

}
