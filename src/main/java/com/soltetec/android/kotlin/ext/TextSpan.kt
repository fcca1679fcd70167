package com.soltetec.android.kotlin.ext

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * One piece of a text made of styled pieces: its colour, text and typeface style, whether it is
 * underlined, and what a tap on it does. A piece with an onClick is clickable.
 */
class TextSpan(
        @ColorInt val color: Int,
        val text: String,
        val typeface: Int = Typeface.NORMAL,
        val underline: Boolean = false,
        val onClick: (() -> Unit)? = null,
        val clickable: Boolean = onClick != null)

/**
 * Joins the pieces in order, each styled on its own; clickable pieces get taps through
 * LinkMovementMethod.
 */
fun TextView.setTextSpans(spans: List<TextSpan>) {
    val builder = SpannableStringBuilder()
    var containsClickable = false
    for (span in spans) {
        val piece = SpannableString(span.text)
        if (span.clickable) {
            piece.setSpan(ClickableTextSpan(span.text, span.color) { span.onClick?.invoke() },
                    0, piece.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            containsClickable = true
        } else {
            piece.setSpan(ForegroundColorSpan(span.color), 0, piece.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        piece.setSpan(StyleSpan(span.typeface), 0, piece.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (span.underline) {
            piece.setSpan(UnderlineSpan(), 0, piece.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(piece)
    }
    text = builder
    if (containsClickable) {
        highlightColor = Color.TRANSPARENT
        movementMethod = LinkMovementMethod.getInstance()
    }
}
