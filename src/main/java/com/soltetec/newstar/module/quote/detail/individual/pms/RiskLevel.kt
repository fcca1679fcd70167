/*
 * Seven risk levels from NONE to HIGHEST, each with a level score, a title and a color.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

import android.graphics.Color

/**
 * level rises by 10 per step, from 0 to 60; colors are #AARRGGBB strings parsed when the enum
 * class initializes.
 */
enum class RiskLevel(val level: Int, val title: String, val color: Int) {
    NONE(0, "无风险", Color.parseColor("#FF333333")),
    LOW(10, "低风险", Color.parseColor("#FF447EFF")),
    LOWER(20, "较低风险", Color.parseColor("#FF20C997")),
    MIDDLE(30, "中风险", Color.parseColor("#FFFFD43B")),
    HIGHER(40, "较高风险", Color.parseColor("#FFFD7E14")),
    HIGH(50, "高风险", Color.parseColor("#FFF03E3E")),
    HIGHEST(60, "最高风险", Color.parseColor("#FFC2255C"))
}
