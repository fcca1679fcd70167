/*
 * Text view based on YtxTextView whose typeface is replaced at construction by the one
 * TypefaceHolder loads.
 */
package com.belromex.view.text

import android.content.Context
import android.util.AttributeSet
import ui.font.TypefaceHolder

class YtxDigitalTextView(context: Context, set: AttributeSet?, defStyle: Int)
    : YtxTextView(context, set, defStyle) {
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    init {
        typeface = TypefaceHolder.loadTypeface(context)
    }
}
