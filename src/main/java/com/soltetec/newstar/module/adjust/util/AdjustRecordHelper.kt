/*
 * Helpers for adjustment record lists: they map numeric action codes to chart actions, parse day
 * strings into epoch milliseconds, and test whether a record sits on a date-group boundary.
 */
package com.soltetec.newstar.module.adjust.util

import android.annotation.SuppressLint
import com.nortevio.stock.chart.interaction.ChartAction
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import java.text.ParseException
import java.text.SimpleDateFormat

object AdjustRecordHelper {
  /**
   * Codes 1 to 5 map to chart actions; null or any other value gives NONE.
   */
  fun toChartAdjustType(integer: Int?) = when (integer) {
    1 -> ChartAction.OPEN
    2 -> ChartAction.ADJUST
    3 -> ChartAction.INCREASE
    4 -> ChartAction.DECREASE
    5 -> ChartAction.CLEAR
    else -> ChartAction.NONE
  }

  @SuppressLint("SimpleDateFormat")
  fun parseDate(time: String): Long? {
    // A new formatter is built on each call, so no instance is shared. Unparseable input prints
    // the trace and returns null.
    try {
      val sdf = SimpleDateFormat("yyyy-MM-dd")
      return sdf.parse(time).time
    } catch (e: ParseException) {
      e.printStackTrace()
    }
    return null
  }

  /**
   * True at index 0 or when the previous record's date differs; for dates [A, A, B] it is true at
   * indexes 0 and 2.
   */
  fun hasDateChangeAbove(index: Int, data: MutableList<RecordItem>): Boolean {
    if (index == 0) return true
    val size = data.size
    val preIndex = index - 1
    return if (preIndex in 0 until size) {
      data[preIndex].date != data[index].date
    } else {
      false
    }
  }

  /**
   * Mirror of hasDateChangeAbove: for [A, A, B] it is true at indexes 1 and 2.
   */
  fun hasDateChangeBelow(index: Int, data: MutableList<RecordItem>): Boolean {
    if (index == data.size - 1) return true
    val size = data.size
    val nextIndex = index + 1
    return if (nextIndex in 0 until size) {
      data[index].date != data[nextIndex].date
    } else {
      false
    }
  }
}
