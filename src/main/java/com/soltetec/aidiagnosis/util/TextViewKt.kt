/*
 * Provides TextView helpers: one sets the "--" placeholder, and one keeps the existing text when
 * the new string is null or empty.
 */
package com.soltetec.aidiagnosis.util

import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils

fun setHyphenLiteral(textView: TextView) {
    textView.setText("--")
}

fun TextView.setTextIfNotEmpty(s: String?) {
    if (!StringUtils.isEmpty(s)) {
        this.text = s
    }
}
