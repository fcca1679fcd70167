/*
 * Shows a centred long toast whose view is a white 14sp TextView over the given background, padded
 * 16dp horizontally and 12dp vertically. Each show discards the previous toast by detaching its
 * view and cancelling it, then builds a fresh toast. Any exception during this is printed and
 * swallowed.
 */
package com.nortevio.stock.chart.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

class ToastHelper(
    private val context: Context,
    private val text: String?,
    private val background: Drawable?
) {

    /**
     * The dp values are converted to pixels once per helper.
     */
    private val verticalPadding: Int = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 12f)
    private val horizontalPadding: Int = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 16f)

    private var toast: Toast? = null

    @SuppressLint("ShowToast")
    private fun recreateToast(): Toast {
        // The old view is detached from its parent and the old toast cancelled; both branches then
        // make a new empty toast that replaces the field.
        toast = toast?.let {
            if (it.view?.parent != null && it.view?.parent is ViewGroup) {
                (it.view?.parent as ViewGroup).removeView(it.view)
            }
            it.cancel()
            Toast.makeText(context, "", Toast.LENGTH_LONG)
        } ?: Toast.makeText(context, "", Toast.LENGTH_LONG)
        // Non-null here because both branches above assign a new toast.
        return toast!!
    }

    fun show() {
        try {
            val toast = this.recreateToast()
            toast.setGravity(Gravity.CENTER, 0, 0)

            val textView = TextView(context).apply {
                setBackground(this@ToastHelper.background)
                setTextColor(Color.WHITE)
                textSize = 14f
                setText(this@ToastHelper.text)
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            }

            // The custom view replaces the default text layout, so the empty text passed to
            // makeText is never shown.
            toast.setView(textView)
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
