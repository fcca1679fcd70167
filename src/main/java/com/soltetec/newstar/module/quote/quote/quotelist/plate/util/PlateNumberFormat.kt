/*
 * Turns plate map numbers into display strings and picks a red, green or grey colour by sign.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.plate.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.soltetec.newstar.R

import java.text.DecimalFormat

/**
 * 板块地图数字格式化工具
 */
object PlateNumberFormat {

private var decimalFormat = DecimalFormat("0.00")

/**
 * 格式化带单位的数值
 * @param value 原始数值
 * @param decimals 小数位数
 * @param unit 单位
 * @param showPlusSign 是否显示正号
 */
@JvmStatic
fun formatWithUnit(
    value: Double,
    decimals: Int,
    unit: String,
    showPlusSign: Boolean
): String {
    // The unit is spliced into the format pattern, so a literal percent must arrive escaped as
    // "%%"; decimals 2 with unit "%%" gives the pattern "%.2f%%".
    val pattern = "%.${decimals}f$unit"
    val formatted = String.format(pattern, value)
    // Only values above zero get a plus sign, so formatPercent turns 1.234 into "+1.23%" while 0
    // stays "0.00%".
    return if (showPlusSign && value > 0) "+$formatted" else formatted
}

/**
 * 格式化百分比
 */
@JvmStatic
fun formatPercent(value: Double): String {
    return formatWithUnit(value, 2, "%%", true)
}

/**
 * 获取涨跌颜色，如果正数是红色，负数是绿色，0是灰色
 */
@JvmStatic
fun getChangeColor(context: Context, value: Double): Int {
    return when {
        value > 0 -> ContextCompat.getColor(context, R.color.best_red)
        value < 0 -> ContextCompat.getColor(context, R.color.best_green)
        else -> ContextCompat.getColor(context, R.color.color_989494)
    }
}

@JvmStatic
fun formatTwoDecimals(value: Double): String {
    return decimalFormat.format(value)
}
}
