package com.soltetec.aidiagnosis.widget.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.soltetec.aidiagnosis.R

/**
 * Header row of a trading card: its header_title and header_time children come from the layout;
 * the update time can be hidden and a tap on the row handed to a listener.
 */
class AiHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun setTimeVisible(visible: Boolean) {
        findViewById<View>(R.id.header_time)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleClickEvent(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }
}
