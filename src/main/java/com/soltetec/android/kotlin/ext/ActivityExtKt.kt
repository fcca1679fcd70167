@file:JvmName("ActivityExtKt")

package com.soltetec.android.kotlin.ext

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 仅在 Android 8.0 上：通过反射将 mActivityInfo 的 screenOrientation 重置为未指定
 */
fun Activity.fixOrientation() {
    // Runs only on API 26 exactly; every other version returns without change.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        try {
            // Reads a private field by reflection. Any failure is swallowed, and the requested
            // orientation then stays as it was.
            val activityInfo = Activity::class.java.getDeclaredField("mActivityInfo")
            activityInfo.isAccessible = true
            (activityInfo.get(this) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // Puts the field's accessibility back once the write is done.
            activityInfo.isAccessible = false
        } catch (e: Exception) {
        }

    }
}

/**
 * 当前是否横屏
 */
val Activity.isLandscape: Boolean
    get() {
        // Reads the current configuration, not the requested orientation. When the orientation is
        // undefined, both isLandscape and isPortrait are false.
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

/**
 * Sets the status bar for the current orientation, as the live room screens lay out: in
 * landscape it is transparent with the content drawn under it; in portrait every system UI flag
 * is cleared.
 */
fun Activity.refreshStatusBar() {
    if (isLandscape) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    } else {
        window.decorView.systemUiVisibility = 0
    }
}

/** refreshStatusBar for activity. */
fun adjustStatusBar(activity: Activity) = activity.refreshStatusBar()

/**
 * 当前是否竖屏
 */
val Activity.isPortrait: Boolean
    get() {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

/**
 * 设置竖屏
 */
fun Activity.setPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

/**
 * 注册eventBus
 */
fun FragmentActivity.registerEventBus() {
    register()
}

/**
 * 解绑eventBus
 */
fun FragmentActivity.unregisterEventBus() {
    unregister()
}

/**
 * [time] time in milliseconds
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
fun FragmentActivity.timer(time: Long,
                           subscribeScheduler: Scheduler = Schedulers.trampoline(),
                           observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
                           onError: (() -> Unit)? = null,
                           next: (Long) -> Unit) {
    // AutoDispose disposes at the lifecycle event that matches the current state. If the activity
    // gets there first, next is never called.
    Observable.timer(time, TimeUnit.MILLISECONDS)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ next(it) }) { onError?.invoke() }
}

/**
 * 检查Activity是否不可用
 */
fun Activity?.isActivityUnusable(): Boolean {
    // Short-circuit order means isDestroyed and isFinishing are read only when the activity is not
    // null.
    return this == null || isDestroyed || isFinishing
}

/** True while the activity exists and is neither finishing nor destroyed. */
fun Activity?.isActivityValid(): Boolean = !isActivityUnusable()

fun Activity?.isActivityInvalid(): Boolean = isActivityUnusable()

fun Activity?.isFinishingOrDestroyed(): Boolean = isActivityUnusable()

fun Activity?.isFinished(): Boolean = isActivityUnusable()

fun Activity?.isActivityFinishing(): Boolean = isActivityUnusable()

fun isActivityAlive(activity: Activity?): Boolean = !activity.isActivityUnusable()

fun isAlive(activity: Activity?): Boolean = !activity.isActivityUnusable()

fun isActivityDestroyed(activity: Activity?): Boolean = activity.isActivityUnusable()

fun Activity.isLandscapeMode(): Boolean = isLandscape

/** A tablet-sized screen (see isPad). */
fun Activity.isPadMode(): Boolean = isPad(this)

fun Activity.setOrientationPortrait() = setPortrait()

/** The window is laid out full screen: the full-screen flag is set on it. */
val Activity?.isFullScreen: Boolean
    get() = this != null && (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0

/** Runs the action on the main thread after delay ms, unless the activity is gone by then. */
fun Activity.runDelayed(delay: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        if (!isActivityUnusable()) action()
    }, delay)
}

/** Runs the action on the main thread while the fragment is attached to an activity. */
fun Fragment.runOnUiThread(action: () -> Unit) {
    activity?.runOnUiThread { action() }
}
