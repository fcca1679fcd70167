package com.soltetec.android.kotlin.ext

import android.content.res.Resources
import android.graphics.Color
import android.util.DisplayMetrics

/**
 * 获取DisplayMetrics
 */
fun getSystemDisplayMetrics(): DisplayMetrics {
    return getSystemResources().displayMetrics
}

/**
 * 获取系统Resources
 */
fun getSystemResources(): Resources {
    // System resources hold framework resources only, not the app's own.
    return Resources.getSystem()
}

/**
 * color String 转为 color
 */
fun String.toColor(): Int = Color.parseColor(this)

/** The system resources, for code that has no Context at hand. */
object ResourcesExt {
    @JvmStatic
    fun getResources(): Resources = getSystemResources()
}

/** The system resources, read as a property (display metrics and the like). */
object ScreenHelper {
    @JvmStatic
    val resources: Resources
        get() = getSystemResources()
}
