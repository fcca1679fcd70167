/*
 * Turns nullable quote values and adjustment enums into display strings, drawable resources and
 * color resources for adjustment views. The number formatters return "--" for null and otherwise
 * scale the value and pass it to QuoteUtils.formatNumber. The comparison helpers compare two
 * values and choose a resource by which one is smaller. The enum mappers use exhaustive when
 * expressions, so any new enum constant needs a new branch here.
 */
package com.soltetec.newstar.module.adjust.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartAction
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.trendtrack.adapter.data.AdjustType

object AdjustDisplayHelper {

  fun formatPrice(d: Double?): String {
    if (d == null) return "--"
    return QuoteUtils.formatNumber(d)
  }

  /**
   * Scales by multiple first: 0.1234 with the defaults is formatted as 12.34 at zero decimal
   * places. Unlike formatPercent, it passes true as the last formatNumber argument.
   */
  fun formatRatio(d: Double?, decimalPlaces: Int = 0, multiple: Double = 100.0): String {
    if (d == null) return "--"
    return QuoteUtils.formatNumber(d * multiple, decimalPlaces, "%%", true)
  }

  fun formatPercent(d: Double?, decimalPlaces: Int = 2): String {
    if (d == null) return "--"
    return QuoteUtils.formatNumber(d * 100.0, decimalPlaces, "%%", false)
  }

  /**
   * Red when the first value is below the second, green when above, null when they are equal or
   * either is missing; for example, (9.5, 10.0) gives the red arrow.
   */
  fun getArrowIcon(d: Double?, d1: Double?): Int? {
    var icon: Int? = null
    if (d == null || d1 == null) return icon
    icon = when {
      d < d1 -> {
        R.drawable.ic_adjustment_record_arrow_red
      }
      d > d1 -> {
        R.drawable.ic_adjustment_record_arrow_green
      }
      else -> null
    }
    return icon
  }

  fun getTradeIcon(type: AdjustType): Int {
    return when (type) {
      AdjustType.OPEN -> R.drawable.rect_trade_open
      AdjustType.INCREASE -> R.drawable.rect_trade_increase
      AdjustType.DECREASE -> R.drawable.rect_trade_decrease
      AdjustType.HOLD -> R.drawable.rect_trade_hold
      AdjustType.CLEAR -> R.drawable.rect_trade_clear
      AdjustType.NONE -> R.drawable.rect_trade_none
    }
  }

  /**
   * Only 1 and -1 map to a drawable; null and any other code give null.
   */
  fun getInOutIcon(integer: Int?): Int? {
    return when (integer) {
      1 -> R.drawable.rect_trade_in
      -1 -> R.drawable.rect_trade_out
      else -> null
    }
  }

  /**
   * Uses the same ordering as getArrowIcon but falls back to common_text_1 instead of null, so a
   * color resource is always returned.
   */
  fun getPriceColor(d: Double?, d1: Double?): Int {
    var icon: Int = R.color.common_text_1
    if (d == null || d1 == null) return icon
    icon = when {
      d < d1 -> {
        R.color.common_quote_red
      }
      d > d1 -> {
        R.color.common_quote_green
      }
      else -> icon
    }
    return icon
  }

  fun getTagIcon(integer: Int?): Int? {
    return when (integer) {
      1 -> R.drawable.rect_tag_up_3
      -1 -> R.drawable.rect_tag_down_3
      else -> null
    }
  }

  /**
   * The ordering is opposite to the arrow and color helpers: a smaller first value gives the up
   * tag.
   */
  fun getOvalTagIcon(d: Double?, d1: Double?): Int? {
    var icon: Int? = null
    if (d == null || d1 == null) return icon
    icon = when {
      d < d1 -> R.drawable.oval_tag_up_6
      d > d1 -> R.drawable.oval_tag_down_6
      else -> null
    }
    return icon
  }

  fun getAdjustTagDrawable(context: Context, type: ChartAction): Drawable? {
    return when (type) {
      ChartAction.NONE -> null
      ChartAction.OPEN -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_open)
      ChartAction.INCREASE -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_increase)
      ChartAction.DECREASE -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_decrease)
      ChartAction.ADJUST -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_adjust)
      ChartAction.CLEAR -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_clear)
    }
  }

  /**
   * Mirrors getAdjustTagDrawable but takes AdjustType, which has HOLD where ChartAction has
   * ADJUST.
   */
  fun getVerticalTagDrawable(context: Context, type: AdjustType): Drawable? {
    return when (type) {
      AdjustType.NONE -> null
      AdjustType.OPEN -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_vertical_open)
      AdjustType.INCREASE -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_vertical_increase)
      AdjustType.DECREASE -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_vertical_decrease)
      AdjustType.HOLD -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_vertical_hold)
      AdjustType.CLEAR -> ContextCompat.getDrawable(context, R.drawable.ic_adjust_tag_vertical_clear)
    }
  }

}
