/*
 * Detects the soft keyboard showing or hiding in an activity by watching layout passes of the
 * content view's first child and reporting only changes to the callback. The constructor builds
 * the layout listener and hands its registration to a close callback that unregisters it when the
 * activity closes. As a lifecycle observer, start attaches the listener and sets running 150 ms
 * after ON_START; stop cancels a pending start, clears running, sets paused and detaches it. The
 * listener shares running, paused, lastTime and currentTime with start and stop.
 */
package com.nortevio.ytxemotionkeyboard.keyboardevent

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.nortevio.ytxemotionkeyboard.ActivityCloseCallback
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils
import java.util.Objects

class KeyboardLiveRoomVisibilityEvent(val activity: Activity, private val callback: ((isVisible: Boolean) -> Unit)?) :
    LifecycleObserver {

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // 判定键盘弹出的高度阈值（dp）
    private val thresholdDp = 100

    private var running = false
    private var paused = false
    private var lastTime: Long = 0
    /**
     * In milliseconds; after a stop, layout passes spaced closer than this keep being skipped.
     */
    private var throttleInterval = 60
    private var currentTime: Long = 0
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this object; used only to delay start.
     */
    private val startHandler = Handler()

    init {
        val registration = registerLayoutListener(activity, callback)
        // 解注册
        activity.application.registerActivityLifecycleCallbacks(object : ActivityCloseCallback(activity) {
            override fun onClose() {
                registration.unregister()
            }
        })
        lastTime = SystemClock.elapsedRealtime()
    }

    private fun findContentChild(activity: Activity): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Must run after the activity's content is set: with no child, getChildAt returns null and
        // the non-null View return type fails.
        return content.getChildAt(0)
    }

    private fun registerLayoutListener(
        activity: Activity,
        callback: ((isVisible: Boolean) -> Unit)?
    ): Registration {
        Objects.requireNonNull(activity, "Parameter:activity must not be null")
        val contentView = findContentChild(activity)
        val listener: ViewTreeObserver.OnGlobalLayoutListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {

                private var lastVisible = false
                private val rect = Rect()
                // 100 dp in pixels; at a density of 3.0 this is 300.
                private val thresholdPx = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    thresholdDp.toFloat(),
                    activity.applicationContext.resources.displayMetrics
                ))

                override fun onGlobalLayout() {
                    if (!running) {
                        return
                    }
                    currentTime = SystemClock.elapsedRealtime()
                    // After a stop, each pass within 60 ms of the previous one is skipped and
                    // moves lastTime forward, so a steady burst stays ignored; e.g. start at 1000
                    // ms, pass at 1030 skipped, pass at 1100 clears paused and is measured.
                    if (paused) {
                        if (currentTime - lastTime < throttleInterval) {
                            lastTime = currentTime
                            return
                        } else {
                            paused = false
                        }
                    }
                    lastTime = currentTime
                    contentView.getWindowVisibleDisplayFrame(rect)

                    // If element 1 of getScreenSize is 2400 and the visible frame is 1500 px tall,
                    // 900 > 300 means visible.
                    var isVisible = (DisplayUtils.getScreenSize(activity)[1] - rect.height()) > thresholdPx
                    // lastVisible starts false, so a hidden keyboard at the first pass is not
                    // reported.
                    if (isVisible == lastVisible) {
                        return
                    }
                    lastVisible = isVisible

                    if (running) {
                        callback?.invoke(isVisible)
                    }
                }
            }
        layoutListener = listener
        return WeakListenerRegistration(activity, listener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        startHandler.postDelayed({
            running = true
            lastTime = SystemClock.elapsedRealtime()
            findContentChild(activity).viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }, 150)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        // Removes every pending delayed start, so a stop right after a start never lets the
        // listener be attached later.
        startHandler.removeCallbacksAndMessages(null)
        running = false
        paused = true
        findContentChild(activity).viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
