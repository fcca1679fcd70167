/*
 * An error overlay that inflates a message text and a retry button into itself. updateTips writes
 * the message, and a retry click calls whatever listener the base holds at that moment.
 */
package com.tencent.liteav.demo.play.tips.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.liteav.demo.play.R

class ErrorView : BaseErrorView {
    private var mMsgView: TextView? = null
    private var mRetryView: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        val inflater = context.applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the parent attaches the layout, so the returned root is this view
        // itself.
        val rootView = inflater.inflate(R.layout.video_error_view, this)
        mMsgView = rootView.findViewById<View>(R.id.msg) as TextView
        mRetryView = rootView.findViewById(R.id.retry)
        mRetryView!!.setOnClickListener { getOnRetryClickListener()?.onRetryClick() }
        isClickable = true
    }

    override fun updateTips(errorCode: Int, errMsg: String?) {
        // The error code is ignored, and a null message falls back to a fixed default text.
        mMsgView!!.text = errMsg ?: "网络不给力"
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }
}
