/*
 * Reports an analytics event when the user switches the indicator on a K-line chart.
 * trackSwitchIndex turns the indicator code into a short title and asks getSourceName for a label
 * for the chart period. It sends "switch_gg_index" only when both strings are non-empty, so an
 * unknown or null value on either side suppresses the event.
 */
package com.soltetec.newstar.module.quote

import android.text.TextUtils

import com.nortevio.stock.chart.model.LineType
import com.sina.ggt.sensorsdata.track

/**
 * @description: 行情K线的指标埋点
 */

object QuoteIndexTracker {

    @JvmStatic
    fun getSourceName(type: LineType?, chartType: String?): String {
        return when {
            // The daily line has two sources: a "BULL_BEAR" chart type reports as "bs", and any
            // other chart type reports as "k_day". Any other LineType, null included, yields an
            // empty string, which trackSwitchIndex treats as "do not track".
            type == LineType.k1d -> if ("BULL_BEAR" == chartType) "bs" else "k_day"
            type == LineType.k1w -> "k_week"
            type == LineType.k1M -> "k_month"
            type == LineType.k1m -> "k_1min"
            type == LineType.k5m -> "k_5min"
            type == LineType.k15m -> "k_15min"
            type == LineType.k30m -> "k_30min"
            type == LineType.k60m -> "k_60min"
            else -> ""
        }
    }

    @JvmStatic
    fun trackSwitchIndex(type: LineType?, chartType: String?, indexType: String?) {
        val indexTypeName = if (indexType != null) {
            // An unlisted code such as "KDJ" maps to an empty title, so no event is sent.
            when (indexType) {
                "VOLUME" -> "vol"
                "TREND_HONGTU" -> "qsht"
                "MAIN_FUNDS" -> "zlzj"
                "MAIN_JETTON" -> "zlxc"
                "AMBITION" -> "zlnx"
                "UPSPACE" -> "sckj"
                "WR" -> "wr"
                "WIN" -> "qrqs"
                "FIVE_COLOR" -> "wslz"
                "DDX" -> "ddx"
                "RIR" -> "hzh"
                "CCI" -> "cci"
                "MACD" -> "macd"
                "RSI" -> "rsi"
                "BOLL" -> "boll"
                "BIAS" -> "bias"
                "DMI" -> "dmi"
                "OBV" -> "obv"
                else -> ""
            }
        } else ""
        val sourceName = getSourceName(type, chartType)
        // For example, type k1w with indexType "MACD" sends source "k_week" and title "macd".
        if (!TextUtils.isEmpty(indexTypeName) && !TextUtils.isEmpty(sourceName)) {
            track("switch_gg_index", "source" to sourceName, "title" to indexTypeName)
        }
    }

}
