/*
 * Sets a TextView's color from a resource and builds its text from SpanEntity pieces, appended in
 * list order; clickable pieces turn on link handling.
 */
package com.soltetec.android.kotlin.ext

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes

//////////////////////////////////
/////////动态设置///////////////
//////////////////////////////////
fun TextView.setColor(@ColorRes id: Int) {
    setTextColor(context.color(id))
}

//////////////////////////////////
/////////设置span///////////////
//////////////////////////////////
/**
 * 设置span
 */
fun TextView.setSpannableText(spanList: List<SpanEntity>) {
    val spannableStringBuilder = SpannableStringBuilder()
    var containsClickable = false
    for (item in spanList) {
        val spannableString = SpannableString(item.content)
        if (item.clickable) {
            // Clickable pieces take their color from ClickableTextSpan, not from a
            // ForegroundColorSpan.
            spannableString.setSpan(ClickableTextSpan(item.content, item.color, item.clickEvent),
                    0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            containsClickable = true
        } else {
            spannableString.setSpan(ForegroundColorSpan(item.color),
                    0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Every piece gets a style span, clickable or not; typeface is a Typeface style constant
        // such as NORMAL.
        spannableString.setSpan(StyleSpan(item.typeface),
                0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(spannableString)
    }
    text = spannableStringBuilder
    // Taps reach a ClickableSpan only through LinkMovementMethod; the transparent highlight hides
    // the press background.
    if (containsClickable) {
        highlightColor = Color.TRANSPARENT
        setHintTextColor(Color.TRANSPARENT)
        movementMethod = LinkMovementMethod.getInstance()
    }
}
