/*
 * Turns raw quote numbers into display strings and picks display colours by comparing values. Time
 * values are read as seconds. The number formatters share formatWithUnit, which scales by
 * magnitude into 万 or 亿 units. Every method is stateless.
 */
package com.nortevio.stock.chart.dialog

import android.graphics.Color
import com.nortevio.stock.chart.theme.ChartTheme
import com.nortevio.stock.chart.util.NumberFormatUtil
import org.joda.time.DateTime

/**
 * 指数格式化类
 */
object IndexFormatter {

    /**
     * The input is multiplied by 1000 for Joda's millisecond constructor and shown in the default
     * time zone. A null time gives a dashed placeholder.
     */
    fun formatTime(time: Long?): String{
        if (time != null) {
            return DateTime((time * 1000)).toString("HH:mm:ss")
        }
        return "--:--:--"
    }

    /**
     * Below 10000 the value is shown as is. Below 100000000 it is divided by 10000 and tagged 万;
     * otherwise it is divided by 100000000 and tagged 亿. Negative values always fall into the
     * first branch.
     */
    private fun formatWithUnit(value: Double, scale: Int, unit: String): StringBuilder {
        val result = if (value < 10000.0) {
            StringBuilder(NumberFormatUtil.formatScale(value, scale))
        } else if (value < 100000000.0) {
            StringBuilder(NumberFormatUtil.formatScale(value / 10000, scale)).append("万")
        } else {
            StringBuilder(NumberFormatUtil.formatScale(value / 100000000, scale)).append("亿")
        }
        if (unit.isNotEmpty()) {
            result.append(unit)
        }
        return result
    }

    /**
     * 数字缩小2个数量级后按万、亿单位格式化，并附加后缀
     */
    fun formatWithSuffix(value: Double, scale: Int, unit: String = ""): String {
        // Zero and negative inputs skip scaling. Example: 1234567 becomes 12345.67 after the
        // division by 100, which lands in the 万 branch as 1.234567 formatted at the given scale,
        // plus 万.
        if (value <= 0) return "0$unit"
        return formatWithUnit(value / 100, scale, unit).toString()
    }

    /**
     * 格式化千单位<br></br>
     * value/1000,保留两位小数
     */
    fun formatThousands(value: Double): String {
        return NumberFormatUtil.formatScale(value / 1000.0, 2)
    }

    fun formatNumber(value: Double, scale: Int): String = formatWithUnit(value, scale, "").toString()

    fun getChangeColor(value: Float, preValue: Float): Int {
        return when {
            // A zero value is checked before the comparison, so it gets the unchanged colour
            // whatever preValue is.
            value == 0.0f -> Color.parseColor("#FF333333")
            preValue > value -> Color.parseColor("#FFE12828")
            preValue == value -> Color.parseColor("#FF333333")
            else -> Color.parseColor("#FF08AA5C")
        }
    }

    fun getUpDownColor(isChangeUp: Boolean): Int {
        return if (isChangeUp) Color.parseColor("#FFE12828") else Color.parseColor("#FF08AA5C")
    }

    fun compareTrend(value: Float, preValue: Float): Int {
        return when {
            value > preValue -> ChartTheme.ChartThemes.BackgroundColors.up
            value < preValue -> ChartTheme.ChartThemes.BackgroundColors.down
            else -> ChartTheme.ChartThemes.BackgroundColors.flat//持平颜色
        }
    }

    fun getAmountColor(isAmountUp: Boolean, amount: Long): Int {
        return when {
            isAmountUp -> {
                // Direction picks the colour pair, then an amount of 8000 or more picks the first
                // colour of that pair.
                if (amount >= 8000) {
                    Color.parseColor("#FFFF9B15")
                } else {
                    Color.parseColor("#FFE12828")
                }
            }
            else -> {
                if (amount >= 8000) {
                    Color.parseColor("#FF288CDF")
                } else {
                    Color.parseColor("#FF08AA5C")
                }
            }
        }
    }

}
