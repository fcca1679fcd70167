/*
 * Reports soft keyboard show and hide for an activity by comparing the decor view's bottom with
 * the window's visible display frame on each layout pass. All registration happens in the
 * constructor: it clears FLAG_LAYOUT_NO_LIMITS, attaches a listener to the android.R.id.content
 * view and also stores that listener as a tag on the view. The class has no annotated lifecycle
 * methods, so the listener is removed only when unregisterLayoutListener is called, which reads
 * the listener back from that tag.
 */
package com.nortevio.ytxemotionkeyboard.keyboardevent

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import java.util.Objects

class KeyboardTextLiveVisibilityEvent(private val activity: Activity, private val callback: ((isVisible: Boolean) -> Unit)?) :
    LifecycleObserver {

    /**
     * Key under which the listener is stored on the content view; unregisterLayoutListener reads
     * the same key.
     */
    private val tagKey = -8
    /**
     * The last gap small enough to count as system bars alone; later gaps subtract it.
     */
    private var baselineOffset = 0
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        registerLayoutListener(activity,callback)
    }

    private fun computeKeyboardHeight(window: Window): Int {
        val rootView = window.decorView
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        // With a 126 px navigation bar and a 63 px status bar, a gap of 126 (≤ 189) becomes the
        // baseline and yields 0; a later gap of 1000 yields 874.
        val diff = Math.abs(rootView.bottom - visibleFrame.bottom)
        if (diff <= navigationBarHeight + statusBarHeight) {
            baselineOffset = diff
            return 0
        }
        return diff - baselineOffset
    }

    private val navigationBarHeight: Int
        private get() {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // A missing resource gives 0, which lowers the bars-only limit above.
            return if (resourceId != 0) resources.getDimensionPixelSize(resourceId) else 0
        }
    val statusBarHeight: Int
        get() {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

    private fun registerLayoutListener(activity: Activity, callback: ((isVisible: Boolean) -> Unit)?) {
        Objects.requireNonNull(activity, "Parameter:activity must not be null")
        // 若设置了 FLAG_LAYOUT_NO_LIMITS 则将其清除
        if (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val contentView = activity.window.findViewById<View>(android.R.id.content) as FrameLayout
        // One-element holder the listener can update; seeded with the height at registration, so
        // no callback fires until it changes.
        val lastHeight = intArrayOf(computeKeyboardHeight(activity.window))
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val nowHeight = computeKeyboardHeight(activity.window)
                // Any change fires, so a height going from 800 to 850 while the keyboard stays
                // open reports true again.
                if (lastHeight[0] != nowHeight) {
                    callback?.invoke(nowHeight > 0)
                    lastHeight[0] = nowHeight
                }
            }
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
        // Keeps the listener reachable from the view itself, so removal does not depend on the
        // layoutListener field.
        contentView.setTag(tagKey, layoutListener)
    }

    fun unregisterLayoutListener() {
        val contentView = activity.window.findViewById<View>(android.R.id.content)
        if (contentView != null) {
            val listener = contentView.getTag(tagKey)
            if (listener != null && listener is ViewTreeObserver.OnGlobalLayoutListener) {
                // removeOnGlobalLayoutListener exists only from API 16; below that nothing is
                // removed, and the tag is never cleared either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener)
                }
            }
        }
    }
}
