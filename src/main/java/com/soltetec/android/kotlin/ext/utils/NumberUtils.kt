package com.soltetec.android.kotlin.ext.utils

import java.math.BigDecimal

object NumberUtils {

    /** Text of value rounded half up to scale decimals. */
    @JvmStatic
    fun formatScale(value: Double, scale: Int): String {
        if (value.isNaN() || value.isInfinite()) {
            return "--"
        }
        return BigDecimal(value.toString()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString()
    }
}
