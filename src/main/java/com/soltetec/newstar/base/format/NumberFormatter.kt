package com.soltetec.newstar.base.format

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import java.text.DecimalFormat

/**
 * Counts (reads, likes, comments, fans) and the text of posts, as the news and comment lists show them.
 */
object NumberFormatter {

    /**
     * Below 10,000 the count stands as it is; above, it is given in 万 or 亿 with one decimal,
     * e.g. 12345 gives "1.2万".
     */
    @JvmStatic
    fun formatCount(count: Number?): String {
        val value = count?.toLong() ?: 0L
        val format = DecimalFormat("#.#")
        return when {
            value >= 100_000_000L -> format.format(value / 100_000_000.0) + "亿"
            value >= 10_000L -> format.format(value / 10_000.0) + "万"
            else -> value.toString()
        }
    }

    /**
     * Shows a post's HTML content; links are followed only in posts of official creators.
     */
    @JvmStatic
    fun setRichContent(context: Context?, isOfficial: Boolean, textView: TextView?, content: String?, suffix: String?) {
        textView ?: return
        val html = (content ?: "") + (suffix ?: "")
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        if (isOfficial) textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sets the line of the like row; its "等N人觉得很赞" tail is shown in grey.
     */
    @JvmStatic
    fun setCountText(textView: TextView, text: String, count: Int) {
        val tail = "等${count}人觉得很赞"
        val start = text.lastIndexOf(tail)
        val spannable = SpannableString(text)
        if (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(Color.GRAY), start, start + tail.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
    }

    /**
     * Indents the text view by the width of indentNum characters.
     */
    @JvmStatic
    fun setIndent(textView: TextView, indentNum: Int) {
        val indent = (textView.textSize * indentNum).toInt()
        textView.setPadding(indent, textView.paddingTop, textView.paddingRight, textView.paddingBottom)
    }

    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }
}
