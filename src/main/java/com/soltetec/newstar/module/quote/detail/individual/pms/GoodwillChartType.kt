/*
 * Describes the goodwill chart's two series, a bar and a percent line, keyed by index; colorRes
 * holds parsed ARGB colors, not resource ids.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

import android.graphics.Color

/**
 * 说明：商誉图表说明
 */
enum class GoodwillChartType(val index: Int, val type: String, val label: String, val unit: String, val colorRes: Int) {
    BAR(0, "BAR", "商誉", "万元", Color.parseColor("#FF447EFF")),
    LINE(1, "LINE", "占净资产比例", "%", Color.parseColor("#FFFE9100"))
}
