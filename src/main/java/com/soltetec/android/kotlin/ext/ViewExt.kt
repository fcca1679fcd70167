package com.soltetec.android.kotlin.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

@JvmName("setViewVisible")
fun setVisible(view: View) = view.setVisible()

@JvmName("setViewGone")
fun setGone(view: View) = view.setGone()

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

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE

@get:JvmName("getVisibleState")
val View.isVisible: Boolean
    get() = isVisible()

@get:JvmName("getGoneState")
val View.isGone: Boolean
    get() = isGone()

/** Sets the top padding in pixels and keeps the other three sides. */
fun View.setPaddingTop(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/** Sets the layout width in pixels (or a LayoutParams constant); the view must have layout params. */
fun View.setWidth(width: Int) {
    layoutParams?.let {
        it.width = width
        layoutParams = it
    }
}

/** Sets the layout height in pixels (or a LayoutParams constant); the view must have layout params. */
fun View.setHeight(height: Int) {
    layoutParams?.let {
        it.height = height
        layoutParams = it
    }
}

/** The view's position on screen as [x, y]. */
fun View.getScreenLocation(): IntArray {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location
}

@JvmName("getScreenLocationOf")
fun getScreenLocation(view: View): IntArray = view.getScreenLocation()

/** Inflates a layout with this group as parent, attached only if asked. */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun ViewGroup.inflate2(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View = inflate(layoutId, attachToRoot)

@JvmName("inflate2In")
fun inflate2(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    parent.inflate(layoutId, attachToRoot)

fun TextView.setTextColorRes(@ColorRes id: Int) {
    setTextColor(context.colorOf(id))
}
