package com.soltetec.android.kotlin.ext

import android.graphics.Color

/** dp as pixels, with the system density (see dp2px). */
val Number.dp: Int
    get() = dp2px()

fun Number.dpToPx(): Int = dp2px()

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Float?.orZero(): Float = this ?: 0f

fun Double?.orZero(): Double = this ?: 0.0

fun String.parseColor(): Int = Color.parseColor(this)
