/*
 * Formats numbers for display: fixed decimals, percentages, amounts scaled into 万 (1e4) or 亿 (1e8)
 * units with labels, and a color chosen by sign. Most output goes through the shared
 * twoDecimalFormat or through BigDecimalUtil. The thresholds list is paired by index with the
 * units list and ordered largest first. getUnitDivisor and getUnitLabel are meant as a pair: the
 * label lookup only recognises the exact divisors the first one returns.
 */
package com.soltetec.aidiagnosis.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.util.BigDecimalUtil
import com.soltetec.aidiagnosis.R
import java.text.DecimalFormat
import kotlin.math.abs

object NumberFormatUtil {

@JvmStatic fun formatWithUnit(value: Double, scale: Int, unit: String, plusSign: Boolean): String {
    // The unit is spliced into the format pattern, so a literal percent sign must be passed as
    // "%%"; e.g. (12.345, 2, "%%", true) gives "+12.35%" under the default locale.
    val formatted = String.format("%.${scale}f$unit", value)
    return if (plusSign && value > 0) "+$formatted" else formatted
}

private var ONE_UNIT = 1L
private var WAN_UNIT = 10000L
private var YI_UNIT = 100000000L
private var WAN_YI_UNIT = 1000000000000L

private var integerFormat = DecimalFormat("0")
private var oneDecimalFormat = DecimalFormat("0.0")
private var twoDecimalFormat = DecimalFormat("0.00")

private var formatTypeInteger = 1
private var formatTypeOneDecimal = 2
private var formatTypeTwoDecimal = 3

/**
 * Checked in order, so the 亿 threshold must stay before the 万 one or large values would be
 * labelled in 万.
 */
private val thresholds = arrayListOf(YI_UNIT, WAN_UNIT)
private val units = arrayListOf("亿元", "万元")

/**
 * 获取合适的单位单位除值
 * @param value value为单位值
 */
@JvmStatic fun getUnitDivisor(value: Long): Long =
    when {
        // Picks the largest unit not above the value, e.g. 5e8 gives YI_UNIT; values below 10000,
        // including negatives, get ONE_UNIT.
        value >= WAN_YI_UNIT -> WAN_YI_UNIT
        value >= YI_UNIT -> YI_UNIT
        value >= WAN_UNIT -> WAN_UNIT
        else -> ONE_UNIT
    }

@JvmStatic fun getUnitLabel(value: Long): String =
    when (value) {
        // Matches exact divisors only, so any value other than the three unit constants falls
        // through to "元".
        WAN_YI_UNIT -> "万亿"
        YI_UNIT -> "亿元"
        WAN_UNIT -> "万元"
        else -> "元"
    }

/**
 * 格式化小数点位数
 */
@JvmStatic fun formatFixed(value: Double, checkValue: Boolean, scale: Int): String {
    // A zero with checkValue false always yields "0.00", whatever scale is.
    return if (!checkValue && value == 0.0) "0.00" else BigDecimalUtil.format(value, scale)
}

/**
 * 四舍五入到指定小数位后补充 %
 */
@JvmStatic fun formatPercent(value: Float, decimals: Int): String {
    if (value != 0f) {
        // The value is rounded and then passed through Float, so rounding happens before
        // formatting.
        var v = BigDecimalUtil.roundTo(value.toDouble(), decimals).toFloat().toDouble()
        return if (v > 0) {
            "${BigDecimalUtil.format(v, decimals)}%"
        } else {
            "${BigDecimalUtil.format(v, decimals)}%"
        }
    }
    // Zero returns "0.00%" regardless of decimals.
    return "0.00%"
}

/**
 * 保留两位小数并追加 %
 */
@JvmStatic fun formatPercentTwoDecimals(value: Double): String = formatWithUnit(value, 2, "%%", false)

/**
 * 格式化带有单位中文的值
 * 例如3468585 格式化后为 **346.86 万** 或者 886783440 格式化后为 **8.87 亿**
 * @param value 需要做格式化的值
 * @param scale 精确到小数点几位
 */
@JvmStatic fun formatChineseAmount(value: Float, scale: Int): String {
    if (value != 0f) {
        // Rounding goes through Float, so large amounts keep only float precision before they are
        // scaled.
        val valueAfterRound = BigDecimalUtil.format(BigDecimalUtil.roundTo(value.toDouble(), scale).toFloat().toDouble(), scale)
        val valueNeedToFormat = valueAfterRound.toDouble()
        return when {
            // The comparisons are strict, so exactly 100000000 is shown in 万 as "10000.00 万", and
            // exactly 10000 is shown unscaled.
            valueNeedToFormat / YI_UNIT > 1 -> "${BigDecimalUtil.format(valueNeedToFormat / YI_UNIT, 2)} 亿"
            valueNeedToFormat / WAN_UNIT > 1 -> "${BigDecimalUtil.format(valueNeedToFormat / WAN_UNIT, 2)} 万"
            else -> BigDecimalUtil.format(valueNeedToFormat, 2).toString()
        }
    }

    return "0.00"
}

/**
 * 格式化缩写形式，如69.21亿 93.53万 93.52
 */
@JvmStatic fun formatAbbreviated(value: Double): String {
    return when {
        // abs lets negative amounts scale too, e.g. -250000 becomes "-25.00万".
        abs(value) / YI_UNIT > 1 -> formatTwoDecimals(value / YI_UNIT) + "亿"
        abs(value) / WAN_UNIT > 1 -> formatTwoDecimals(value / WAN_UNIT) + "万"
        else -> formatTwoDecimals(value)
    }
}

/**
 * 格式化百分比，如1.26%
 */
@JvmStatic fun formatPercentSign(value: Double): String {
    return formatTwoDecimals(value) + "%"
}

/**
 * 将数字转换为带有中文单位的格式
 *
 * 当数值大于 10^8 时以亿元显示；大于 10^4 时以万元显示；
 * 否则直接加上元单位显示。
 *
 * @param value 待转换的数字金额
 * @return 格式化后的字符串
 */
@JvmStatic fun formatWithChineseUnit(value: Double): String {
    for (threshold in thresholds) {
        if (value > threshold) {
            // indexOf maps the matched threshold to its unit; a value equal to a threshold does
            // not match, so 10000 gives "10000.00元", and negatives are never scaled.
            return formatTwoDecimals(value / threshold) + units[thresholds.indexOf(threshold)]
        }
    }

    return formatTwoDecimals(value) + "元"
}

/**
 * 根据数值获取对应的单位标签。
 *
 * 如果数值大于等于 1e8,则返回"(亿元)"；
 * 否则，如果数值大于等于 1e4，则返回"(万元)"；
 * 其他情况下返回"(元)"
 *
 * @param value 待判断的数值
 * @return 单位标签字符串
 */
@JvmStatic fun getUnitLabelFor(value: Double): String = when {
    // Uses >=, so exactly 10000 is labelled "(万元)".
    value / YI_UNIT >= 1 -> "(亿元)"
    value / WAN_UNIT >= 1 -> "(万元)"
    else -> "(元)"
}

/**
 * 获取与数值变化相关的颜色。
 *
 * 根据传入的数值值（例如价格变动）来决定显示的颜色。
 * 如果数值大于0，则返回红色；
 * 如果数值小于0，则返回绿色；
 * 如果等于0，则返回中性色（灰色）。
 *
 * @param context 上下文对象，用于获取颜色资源。
 * @param value 用于判断颜色的数值（例如价格或涨跌额）。
 * @return 表示颜色的整数。
 */
@JvmStatic fun getChangeColor(context: Context, value: Double): Int = when {
    // Positive, negative and zero values each get their own color resource.
    value > 0 -> ContextCompat.getColor(context, R.color.color_FE2F32)
    value < 0 -> ContextCompat.getColor(context, R.color.color_22A640)
    else -> ContextCompat.getColor(context, R.color.color_989494)
}

/**
 * 将一个双精度浮点数格式化为保留两位小数的字符串表示。
 *
 * 使用 [twoDecimalFormat] 对数字进行格式化，
 * 并返回生成的字符串。
 *
 * @param d 需要被格式化的双精度浮点数
 * @return 格式化后的字符串表示，保留两位小数
 */
@JvmStatic fun formatTwoDecimals(d: Double): String = twoDecimalFormat.format(d)

/**
 * A null input yields an empty string instead of a number.
 */
@JvmStatic fun formatTwoDecimalsBoxed(d: Double?): String = d?.let { twoDecimalFormat.format(it) } ?: ""

}
