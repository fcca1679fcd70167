package com.soltetec.aidiagnosis.util

import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils

fun TextView.orHyphenLiteral() {
    // Sets the "--" placeholder unconditionally.
    this.setText("--")
}

fun TextView.setNonNullText(s: String?) {
    // Empty input leaves the current text in place rather than clearing it.
    if (!StringUtils.isEmpty(s)) {
        this.text = s
    }
}
