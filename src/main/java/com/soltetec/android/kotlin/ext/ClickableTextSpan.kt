/*
 * A span that paints its text in a fixed color with no underline and, when tapped, hands the
 * stored content string to the callback.
 */
package com.soltetec.android.kotlin.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 点击事件
 */
class ClickableTextSpan(private val content: String,
                        private val color: Int,
                        private val click: (content: String) -> Unit) : ClickableSpan() {

    /**
     * Runs when the text is drawn and overrides the link look set by the base class.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        click.invoke(content)
    }
}
