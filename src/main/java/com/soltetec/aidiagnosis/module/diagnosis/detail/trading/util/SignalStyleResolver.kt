/*
 * Maps a signal and order side pair to a drawable, a color and a label. All three functions test
 * the same four pairs of "observe" or "confirm" with "long" or "short". Long maps to red and short
 * to green for both signals. Any other pair falls back to gray, color_666666 and the observe/short
 * label.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util

import com.soltetec.aidiagnosis.R

object SignalStyleResolver {

/*
 * 信号样式解析器，纯函数映射 signal + orderSide → icon/color/label
 */

@JvmStatic fun getSignalIconRes(signal: String, orderSide: String): Int {
    // Matching is exact, case-sensitive string equality, so for example "Observe" or "LONG" takes
    // the gray fallback.
    if (signal == "observe" && orderSide == "long") return R.drawable.bg_buy_sell_signal_red
    if (signal == "observe" && orderSide == "short") return R.drawable.bg_buy_sell_signal_green
    if (signal == "confirm" && orderSide == "long") return R.drawable.bg_buy_sell_signal_red
    if (signal == "confirm" && orderSide == "short") return R.drawable.bg_buy_sell_signal_green
    return R.drawable.bg_buy_sell_signal_gray
}

@JvmStatic fun getSignalColorRes(signal: String, orderSide: String): Int {
    if (signal == "observe" && orderSide == "long") return R.color.best_red
    if (signal == "observe" && orderSide == "short") return R.color.best_green
    if (signal == "confirm" && orderSide == "long") return R.color.best_red
    if (signal == "confirm" && orderSide == "short") return R.color.best_green
    return R.color.color_666666
}

/**
 * Unlike the icon and color, each of the four pairs gets its own label.
 */
@JvmStatic fun getSignalLabel(signal: String, orderSide: String): String {
    if (signal == "observe" && orderSide == "long") return "关注信号"
    if (signal == "observe" && orderSide == "short") return "观察信号"
    if (signal == "confirm" && orderSide == "long") return "看多信号"
    if (signal == "confirm" && orderSide == "short") return "看空信号"
    return "观察信号"
}

}
