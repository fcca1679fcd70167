package com.soltetec.android.kotlin.ext

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color

/** dp as pixels, with the system density (see dp2px). */
val Number.dp: Int
    get() = dp2px()

fun Number.dpToPx(): Int = dp2px()

@JvmName("dpToPxOf")
fun dpToPx(dp: Number): Int = dp.dpToPx()

fun Int?.orZero(): Int = this ?: 0

/** A course type code as the text the course pages take ("" when there is none). */
fun Int?.courseTypeName(): String = this?.toString().orEmpty()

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

/** The value as a number: a Number as it is, a String parsed, anything else or unparsable null. */
private fun Any?.asDoubleOrNull(): Double? = when (this) {
    is Number -> toDouble()
    is String -> trim().toDoubleOrNull()
    else -> null
}

fun Any?.toDoubleOrZero(): Double = asDoubleOrNull() ?: 0.0

fun Any?.toDoubleSafe(): Double = toDoubleOrZero()

fun Any?.toDoubleValue(): Double = toDoubleOrZero()

fun Any?.toFloatOrZero(): Float = toDoubleOrZero().toFloat()

fun Any?.toSafeFloat(): Float = toFloatOrZero()

fun Any?.toSafeInt(): Int = when (this) {
    is Number -> toInt()
    else -> asDoubleOrNull()?.toInt() ?: 0
}

fun Any?.toLongOrZero(): Long = when (this) {
    is Number -> toLong()
    is String -> trim().toLongOrNull() ?: asDoubleOrNull()?.toLong() ?: 0L
    else -> 0L
}

fun Any?.toLongSafe(): Long = toLongOrZero()

/** A missing value as 0.0. */
fun Double?.withDefault(): Double = this ?: 0.0

/** NaN and infinities, which cannot be shown, as 0.0. */
fun Double.safeValue(): Double = if (isNaN() || isInfinite()) 0.0 else this

/** A price as a Float kept to two decimals; a missing price is 0. */
fun Float?.toPrice(): Float =
    if (this == null || isNaN() || isInfinite()) 0f
    else java.math.BigDecimal(toDouble()).setScale(2, java.math.RoundingMode.HALF_UP).toFloat()

/** A count as text, "--" when missing. */
fun Number?.formatCount(): String = this?.toString() ?: "--"

/** A rate in percent, signed and with two decimals, e.g. "+12.34%"; "--" when missing. */
fun formatRate(rate: Double?): String {
    if (rate == null || rate.isNaN() || rate.isInfinite()) return "--"
    val text = String.format(java.util.Locale.US, "%.2f%%", rate)
    return if (rate > 0) "+$text" else text
}
