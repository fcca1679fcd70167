/*
 * Builds a toast whose custom view is a white, centred TextView with an optional background. The
 * toast is kept so that the next show or cancel hides it first.
 */
package com.soltetec.newstar.base.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/**
 * A centred toast with the given background. Only one shows at a time: a new one replaces the
 * one showing.
 */
object CustomToast {

    private var toast: Toast? = null

    @JvmStatic
    val instance: CustomToast
        get() = this

    @JvmStatic
    fun show(context: Context?, text: String?, background: Drawable?) {
        // A null context shows nothing and leaves the current toast in place.
        context ?: return
        cancel()
        val textView = TextView(context.applicationContext)
        textView.text = text
        textView.gravity = Gravity.CENTER
        if (background != null) textView.background = background
        // Padding is 16 dp at the sides and 8 dp at top and bottom: density 3 gives 48 and 24
        // pixels.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.setTextColor(android.graphics.Color.WHITE)
        toast = Toast(context.applicationContext).apply {
            setGravity(Gravity.CENTER, 0, 0)
            duration = Toast.LENGTH_SHORT
            view = textView
            show()
        }
    }

    @JvmStatic
    fun showToast(context: Context?, text: String?, background: Drawable?) = show(context, text, background)

    @JvmStatic
    fun cancel() {
        toast?.cancel()
        toast = null
    }

    @JvmStatic
    fun dismiss() = cancel()
}
