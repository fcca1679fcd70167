/*
 * Collects stateless helpers for the stock detail screens: quote values read from a Stock with
 * null-safe fallbacks, signed text formatting, a rise/fall color choice, offscreen view inflation
 * and navigation to the diagnosis page. The change ratio is the shared base: formatChangeRatio and
 * getChangeColor both derive from getChangeRatio, which in turn reads getLastPrice and the
 * previous close.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.util.NumberFormatUtil

object StockDetailUtils {

// 按屏幕宽度测量并布局一个未挂载到窗口的视图
@JvmStatic fun inflateOffscreenView(activity: Activity, layoutId: Int): View {
    val root = LayoutInflater.from(activity).inflate(layoutId, null, false)
    val dm = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(dm)
    val screenWidth = dm.widthPixels
    root.layout(0, 0, screenWidth, dm.heightPixels)
    root.measure(
        View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
    )
    root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    return root
}

@JvmStatic fun formatSigned(value: Double, decimals: Int = 2, unit: String = ""): String {
    // The unit is spliced into the format pattern itself, and the precision comes from decimals.
    val formatted = String.format("%.${decimals}f$unit", value)
    // Only strictly positive values gain a "+"; negatives keep the minus from formatting, and zero
    // has no sign, e.g. 1.234 gives "+1.23", -1.234 gives "-1.23" and 0.0 gives "0.00".
    return if (value > 0) "+$formatted" else formatted
}

@JvmStatic private fun Stock.getPreClosePrice(): Double =
    statistics?.preClosePrice ?: 0.0

@JvmStatic fun getLastPrice(stock: Stock): Double =
    stock.dynaQuotation?.lastPrice ?: 0.0

@JvmStatic fun formatLastPrice(stock: Stock): String = NumberFormatUtil.formatTwoDecimals(getLastPrice(stock))

@JvmStatic fun getChangeRatio(stock: Stock): Double {
    val last = getLastPrice(stock)
    val pre = stock.getPreClosePrice()
    // Both prices must be positive, so a missing quote or previous close gives 0.0 rather than a
    // division by zero. For example, last 11.0 and previous 10.0 give 0.1.
    return if (last > 0 && pre > 0) {
        (last - pre) / pre
    } else {
        0.0
    }
}

@JvmStatic fun formatChangeRatio(stock: Stock): String {
    val ratio = getChangeRatio(stock)
    // The ratio is scaled to percent before signing, e.g. 0.1 becomes "+10.00" and then "+10.00%".
    val ratioStr = formatSigned(ratio * 100)
    return "$ratioStr%"
}

@JvmStatic fun getChangeColor(context: Context, stock: Stock): Int {
    val ratio = getChangeRatio(stock)
    // Rising, falling and flat each map to a separate color resource; a ratio of 0.0, including
    // one caused by missing prices, takes the third color.
    return when {
        ratio > 0 -> ContextCompat.getColor(context, R.color.color_e63535)
        ratio < 0 -> ContextCompat.getColor(context, R.color.color_22A640)
        else -> ContextCompat.getColor(context, R.color.color_989494)
    }
}

@JvmStatic fun openStockDetail(context: Context, stock: Stock) {
    AiDiagnosisRouter.openDiagnosisPage(context, stock, "")
}

}
