/*
 * Helpers that read the navigation bar height and hide or restore the status and navigation bars
 * for an activity. Both toggles ignore a null, finishing or destroyed activity and pick flags by
 * API level. Above Honeycomb but below KitKat they hide the bars plainly, and from KitKat on they
 * use sticky immersive mode. At or below Honeycomb neither branch runs and the flags stay as they
 * were.
 */
package com.nortevio.ytxemotionkeyboard.systemui

import android.app.Activity
import android.os.Build
import android.view.View

object SystemUiUtils {

    /**
     * 获取导航栏高度
     *
     * @param view 用于查找导航栏背景的布局
     * @return 导航栏高度，获取失败时返回0
     */
    @JvmStatic
    fun getNavigationBarHeight(view: View): Int {
        return try {
            // If the view holds no navigation bar background, `findViewById` returns null and
            // reading the height throws, which the catch turns into 0; a view not yet laid out
            // also reports 0.
            val findView = view.findViewById<View>(android.R.id.navigationBarBackground)
            findView.height
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 隐藏系统栏（4.4及以上为沉浸式，可由屏幕边缘滑动临时呼出）
     */
    @JvmStatic
    fun hideSystemUi(activity: Activity?) {
        activity?.let {
            // This return sits inside an inlined let, so it leaves the whole function and nothing
            // changes on a closing activity.
            if (it.isFinishing || activity.isDestroyed) return
            val currSdkInt: Int = Build.VERSION.SDK_INT
            if (currSdkInt > Build.VERSION_CODES.HONEYCOMB && currSdkInt < Build.VERSION_CODES.KITKAT) {
                //小于4.4 的全屏方式
                val v: View = it.window.decorView
                v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            } else if (currSdkInt >= Build.VERSION_CODES.KITKAT) {
                //4.4 以及4.4以上
                val decorView: View = it.window.decorView
                // Sticky immersive mode lets an edge swipe show the bars briefly, after which they
                // hide again without the app setting flags anew.
                val uiOptions: Int = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.systemUiVisibility = uiOptions
            }
        }
    }

    /**
     * 恢复系统栏显示（4.4及以上仅保留全屏标志，导航栏重新显示）
     */
    @JvmStatic
    fun showSystemUi(activity: Activity?) {
        activity?.let {
            if (it.isFinishing || activity.isDestroyed) return
            val currSdkInt: Int = Build.VERSION.SDK_INT
            if (currSdkInt > Build.VERSION_CODES.HONEYCOMB && currSdkInt < Build.VERSION_CODES.KITKAT) {
                //4.4 以下的方式
                val v: View = it.window.decorView
                v.systemUiVisibility  = View.SYSTEM_UI_FLAG_VISIBLE
            } else if (currSdkInt >= Build.VERSION_CODES.KITKAT) {
                //4.4 以及4.4以上
                val decorView: View = it.window.decorView
                // Setting only the fullscreen flag clears the hide-navigation and immersive flags
                // set by `hideSystemUi`, so the navigation bar returns while the status bar stays
                // hidden.
                val uiOptions: Int = View.SYSTEM_UI_FLAG_FULLSCREEN
                decorView.systemUiVisibility   = uiOptions
            }
        }
    }
}
