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
