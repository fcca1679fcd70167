package com.soltetec.android.kotlin.ext

import android.view.View

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.visible() = setVisible()

fun View.gone() = setGone()

/** VISIBLE when the condition holds, else GONE. */
fun View.setVisibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

fun View.visibleIf(condition: Boolean) = setVisibleIf(condition)

/** INVISIBLE when the condition holds, else VISIBLE. */
fun View.setInvisibleIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

private const val DEFAULT_CLICK_INTERVAL = 500L

/**
 * Click listener that ignores a click coming less than interval ms after the last one taken.
 */
fun View.clickThrottled(interval: Long, onClick: View.OnClickListener) {
    var last = 0L
    setOnClickListener { v ->
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            onClick.onClick(v)
        }
    }
}

fun View.clickThrottledDefault(onClick: View.OnClickListener) = clickThrottled(DEFAULT_CLICK_INTERVAL, onClick)

/** Sets the bottom padding in pixels and keeps the other three sides. */
fun View.setPaddingBottom(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}
