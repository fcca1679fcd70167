package com.soltetec.android.kotlin.ext

import android.content.Context
import android.content.res.Configuration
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

/** dp as pixels (see dp2px). */
fun dp(value: Number): Int = value.dp2px()

fun toPx(dp: Number): Int = dp.dp2px()

fun dimenToPx(dp: Number): Int = dp.dp2px()

fun dimenToPxFloat(dp: Number): Float = dp.toFloat() * getSystemDisplayMetrics().density

/** The text itself, or block's value when it is null or empty. */
inline fun String?.orElse(block: () -> String): String = if (isNullOrEmpty()) block() else this

/** A large or xlarge screen counts as a pad. */
fun isPad(context: Context): Boolean =
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE
