/*
 * Binds a summary string to a TextView by passing it, with the view's own context, to
 * HtmlUtils.setHtmlText.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util

import android.widget.TextView

import com.soltetec.aidiagnosis.util.HtmlUtils

object SummaryTextBinder {

/**
 * Summary 文本设置工具
 */
@JvmStatic fun setSummaryText(tv: TextView, summary: String) {
    HtmlUtils.setHtmlText(tv.context, tv, summary)
}

}
