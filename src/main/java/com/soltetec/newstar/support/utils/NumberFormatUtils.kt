/*
 * Formats a possibly null amount as a number scaled to its size plus a unit of 万, 亿 or 万亿, with a
 * precision chosen per range. formatNumberParts does all the work on the absolute value and puts
 * the sign back afterwards. formatNumber only joins its two parts.
 */
package com.soltetec.newstar.support.utils

import java.text.DecimalFormat
import kotlin.math.abs

object NumberFormatUtils {

/**
 * 数字格式化
 * 一万以内保留两位小数，一万到十万显示x.xx万，十万到一百万显示x.x万，一百万到一亿显示xxxx万，
 * 一亿到十亿显示x.xx亿，十亿到一百亿显示x.x亿，一百亿到一万亿显示xxxx亿，一万亿以上显示x.xx万亿
 */
fun formatNumber(
        value: Double?,
        sign: Boolean = false,
        isForceDouble: Boolean = false,
        placeholder: String = "--"
): String {
    val parts = formatNumberParts(value, sign, isForceDouble, placeholder)
    // For example, 123456 becomes "12.3" and "万", joined to "12.3万"; null gives the placeholder
    // alone.
    return parts.first + parts.second
}

/**
 * @param sign 是否需要正负号
 * @param isForceDouble 十亿到一万亿之间是否强制保留两位小数
 * @param placeholder 数值为空时显示的文字
 * @return 返回的pair first为非单位 second为单位
 */
fun formatNumberParts(
        value: Double?,
        sign: Boolean = false,
        isForceDouble: Boolean = false,
        placeholder: String = "--"
): Pair<String, String> {
    var numberStr = placeholder
    var unitStr = ""
    if (value != null) {
        // Ranges are chosen on the magnitude, so -123456 takes the same branch as 123456 and gets
        // its minus only at the end.
        val volume = abs(value)
        when {
            volume == 0.0 -> {
                // Zero, including -0.0, yields "0.00" with no sign even when sign is true, because
                // the later checks need the value to be strictly below or above zero.
                numberStr = "0.00"
                unitStr = ""
            }
            volume < 10000 -> {
                unitStr = ""
                numberStr = DecimalFormat("0.00").format(volume)
            }
            volume < 100000 -> {
                unitStr = "万"
                numberStr = DecimalFormat("0.00").format(volume / 10000)
            }
            volume < 1000000 -> {
                unitStr = "万"
                numberStr = DecimalFormat("0.0").format(volume / 10000)
            }
            volume < 100000000 -> {
                // The "#" pattern drops all decimals. For example, 12345678 divides to 1234.5678
                // and prints "1235".
                numberStr = DecimalFormat("#").format(volume / 10000)
                unitStr = "万"
            }
            volume < 1000000000 -> {
                numberStr = DecimalFormat("0.00").format(volume / 100000000)
                unitStr = "亿"
            }
            volume < 10000000000 -> {
                // isForceDouble only changes the two ranges from 1e9 up to 1e12. For example, 5e9
                // prints "50.0" normally and "50.00" when forced.
                numberStr = if (isForceDouble) {
                    DecimalFormat("0.00").format(volume / 100000000)
                } else {
                    DecimalFormat("0.0").format(volume / 100000000)
                }
                unitStr = "亿"
            }
            volume < 1000000000000 -> {
                numberStr = if (isForceDouble) {
                    DecimalFormat("0.00").format(volume / 100000000)
                } else {
                    DecimalFormat("#").format(volume / 100000000)
                }
                unitStr = "亿"
            }
            else -> {
                numberStr = DecimalFormat("0.00").format(volume / 1000000000000)
                unitStr = "万亿"
            }
        }
        // Negatives always get a minus; positives get a plus only when sign is requested.
        if (value < 0) {
            numberStr = "-$numberStr"
        } else if (value > 0 && sign) {
            numberStr = "+$numberStr"
        }
    }

    return Pair(numberStr, unitStr)
}
}
