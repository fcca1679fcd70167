/*
 * Formats CYQ display values: dates as year-month-day text, prices to two decimal places with "--"
 * when the price is zero, and other values through one shared two-place formatter.
 */
package com.nortevio.stock.chart.view.cyq

import com.nortevio.stock.chart.format.DecimalPlacesFormatter
import com.nortevio.stock.chart.util.NumberFormatUtil
import org.joda.time.DateTime

object CYQFormatter {
    private val formatter = DecimalPlacesFormatter(2)

    fun formatDate(dateTime: DateTime): String {
        return dateTime.toString("yyyy-MM-dd")
    }

    fun formatPrice(price: Double): String? {
        if (price == 0.0) {
            return "--"
        }
        return NumberFormatUtil.formatScale(price, 2)
    }

    fun formatValue(value: Float): String? {
        return formatter.a(value, null)
    }
}
