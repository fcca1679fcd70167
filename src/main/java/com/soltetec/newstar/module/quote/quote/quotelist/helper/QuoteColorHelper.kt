/*
 * Stateless helpers that choose by the sign of the percent. Text colour and background use the
 * same three-way split. A value of 0.0, -0.0 or NaN fails both the > 0 and the < 0 test, so it
 * gets the gray colour and the neutral background.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.helper

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.PlateNumberFormat

/**
 * 行情列表涨跌幅的文字、颜色与背景：正数红色，负数绿色，0灰色
 */
class QuoteColorHelper {
    companion object {

        /** 涨跌幅文字，值已是百分数：3.456 为 "+3.46%" */
        fun formatPercent(percent: Double): String = PlateNumberFormat.formatPercent(percent)

        /**
         * Returns a resolved colour int, not a resource id.
         */
        fun getTextColor(context: Context, percent: Double): Int = ContextCompat.getColor(context, when {
            percent > 0 -> R.color.common_quote_red
            percent < 0 -> R.color.common_quote_green
            else -> R.color.common_quote_gray
        })

        fun getBackgroundDrawable(context: Context, percent: Double): Drawable? = ContextCompat.getDrawable(context, when {
            percent > 0 -> R.drawable.ggt_bg_up_percent
            percent < 0 -> R.drawable.ggt_bg_down_percent
            else -> R.drawable.ggt_bg_draw_percent
        })
    }
}
