package com.soltetec.android.kotlin.ext

import android.content.Context
import androidx.annotation.Px

//////////////////////////////////
/////////dp转px//////////////
//////////////////////////////////
private val DP_2 = 2.dp2px()
private val DP_4 = 4.dp2px()
private val DP_6 = 6.dp2px()
private val DP_8 = 8.dp2px()
private val DP_10 = 10.dp2px()
private val DP_15 = 15.dp2px()
private val DP_16 = 16.dp2px()

/**
 * dp转px
 */
@Px
fun Number.dp2px(): Int {
    // Uses the system density, not a Context's, and truncates. At density 1.5, 3dp gives 4.5 and
    // then 4px.
    return (this.toFloat() * getSystemDisplayMetrics().density).toInt()
}

/**
 * 获取DisplayMetrics
 */
val Context.displayMetrics
    get() = resources.displayMetrics

/**
 * 获取屏幕高度
 *  @return Screen Height.
 */
val Context.screenHeight: Int
    get() {
        // Comes from this Context's resources, unlike dp2px, which uses the system metrics.
        return displayMetrics.heightPixels
    }

/** dp as whole pixels, with the system density (see dp2px). */
@Px
fun dimen(dp: Number): Int = dp.dp2px()

@Px
fun dimenPx(dp: Number): Int = dp.dp2px()

@Px
fun intDp2px(dp: Number): Int = dp.dp2px()

@JvmName("dp2pxOf")
fun dp2px(dp: Number): Int = dp.dp2px()

/** dp as pixels without rounding. */
fun Number.dp2Px(): Float = this.toFloat() * getSystemDisplayMetrics().density

val Number.dpF: Float
    get() = dp2Px()

/** dp as pixels, rounded up to the next whole pixel. */
val Number.dp2pxCeil: Int
    get() = Math.ceil(dp2Px().toDouble()).toInt()
