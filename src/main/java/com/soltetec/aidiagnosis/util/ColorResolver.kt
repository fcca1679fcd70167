/*
 * Picks a colour by the sign of a number. The caller's suppliers return a colour resource ID,
 * which getCompatColor resolves with the given context, and resolveDefaultColor supplies the
 * project's three supplier objects.
 */
package com.soltetec.aidiagnosis.util

import android.content.Context
import com.soltetec.android.kotlin.ext.getCompatColor

object ColorResolver {

/**
 * 根据数值返回对应的颜色
 *
 * @param value 参与判断的值，可为 null
 * @return 返回颜色值
 */
@JvmStatic fun resolveColor(
    value: Double?,
    context: Context,
    setPositiveColor: () -> Int,
    setNegativeColor: () -> Int,
    setDefaultColor: () -> Int
): Int {
    // Null, zero and NaN all fall through to setDefaultColor, since NaN fails both comparisons.
    // For example, -3.2 uses setNegativeColor.
    val colorId = value?.let {
        when {
            it > 0 -> setPositiveColor()
            it < 0 -> setNegativeColor()
            else -> setDefaultColor()
        }
    } ?: setDefaultColor()
    return context.getCompatColor(colorId)
}

/**
 * 使用默认配置的颜色解析方法
 */
@JvmStatic fun resolveDefaultColor(value: Double?, context: Context): Int {
    return resolveColor(
        value,
        context,
        setPositiveColor =PositiveColorSupplier,
        setNegativeColor = NegativeColorSupplier,
        setDefaultColor = DefaultColorSupplier
    )
}

}
