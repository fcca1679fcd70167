/*
 * Supplies the marquee's item views: each string becomes one TextView kept to a single line.
 */
package com.soltetec.aidiagnosis.widget.marqueen

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView

/**
 * One single-line TextView per text item.
 */
class SimpleMarqueeFactory(context: Context) : MarqueeFactory<TextView, String>(context) {

    override fun generateMarqueeItemView(data: String): TextView {
        return TextView(context).apply {
            text = data
            setSingleLine()
            // Text wider than the view ends in an ellipsis instead of wrapping.
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL
        }
    }
}
