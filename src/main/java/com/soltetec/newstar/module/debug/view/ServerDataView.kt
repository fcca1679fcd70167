/*
 * A TextView that adds itself to the WindowManager as a floating window. show attaches it once and
 * makes it visible, updateData rewrites its text, and release detaches it. The attached flag keeps
 * addView and removeView paired, so repeated show or release calls do nothing extra.
 */
package com.soltetec.newstar.module.debug.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.soltetec.newstar.module.debug.bean.ServerDataBean

/**
 * Debug overlay that floats over the app (the caller has checked the overlay permission) and
 * shows the last server data pushed to DebugTools.
 */
class ServerDataView(context: Context) : TextView(context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * True between a successful addView and the matching removeView.
     */
    private var attached = false

    fun show() {
        if (!attached) {
            // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // the deprecated TYPE_PHONE.
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            // Sized to its text and not focusable, so key input stays with the app window beneath
            // it.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
            )
            params.gravity = Gravity.TOP or Gravity.START
            windowManager.addView(this, params)
            attached = true
        }
        // Runs even when already attached, so a hidden overlay becomes visible again without being
        // re-added.
        visibility = VISIBLE
    }

    fun release() {
        if (attached) {
            windowManager.removeView(this)
            attached = false
        }
    }

    fun updateData(serverDataBean: ServerDataBean) {
        // An active entry gets a trailing asterisk; for example name "host", value "a" and active
        // give "host: a *".
        text = "${serverDataBean.getName()}: ${serverDataBean.getValue()}" + if (serverDataBean.isActive()) " *" else ""
    }
}
