/*
 * Null-to-zero defaults for the numeric types, and a signed percent formatter that leaves the
 * rounding to NumberUtils.formatScale.
 */
package com.soltetec.android.kotlin.ext

import com.soltetec.android.kotlin.ext.utils.NumberUtils

/**
 * double 默认0.0
 */
fun Double?.doubleOrZero(): Double {
    return this ?: 0.0
}

/**
 * float 默认0.0f
 */
fun Float?.floatOrZero(): Float {
    return this ?: 0f
}

/**
 * int 默认0
 */
fun Int?.intOrZero(): Int {
    return this ?: 0
}

/**
 * long 默认0L
 */
fun Long?.longOrZero(): Long {
    return this ?: 0L
}

/**
 * int 转字符串，默认"0"
 */
fun Int?.intToString(): String {
    return this.intOrZero().toString()
}

/**
 * 百分比格式化：乘以100，保留两位小数，正数加"+"，null 时为"--"
 */
fun Double?.formatPercent(): String {
    // Example: 0.1234 is scaled to 12.34 and, being positive, gets a "+" prefix, then a "%"
    // suffix; zero gets no prefix.
    return if (this == null) {
        "--"
    } else {
        val prefix = if (this > 0) {
            "+"
        } else {
            ""
        }
        "$prefix${NumberUtils.formatScale(this.times(100), 2)}%"
    }
}

//////////////////////////////////
/////////安全转换///////////////
//////////////////////////////////
fun Double?.doubleOrZeroSafe(): Double {
    // The Safe variants below return the same values as the functions above.
    return this ?: 0.0
}

fun Float?.floatOrZeroSafe(): Float {
    return this ?: 0f
}

fun Int?.intOrZeroSafe(): Int {
    return this ?: 0
}

fun Long?.longOrZeroSafe(): Long {
    return this ?: 0
}

fun Int?.intToStringSafe(): String {
    return this.intOrZeroSafe().toString()
}
