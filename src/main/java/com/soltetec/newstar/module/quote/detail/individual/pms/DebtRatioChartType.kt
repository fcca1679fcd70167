/*
 * Describes the debt ratio chart's single line series; colorRes holds a parsed ARGB color, not a
 * resource id.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

import android.graphics.Color

/**
 * 说明：资产负债率图表说明
 */
enum class DebtRatioChartType(val index: Int, val type: String, val label: String, val unit: String, val colorRes: Int) {
    LINE(0, "LINE", "资产负债率", "%", Color.parseColor("#FF447EFF"))
}
