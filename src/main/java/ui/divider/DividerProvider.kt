/*
 * Abstract callbacks that DividerItemDecoration queries per row in both layout and drawing, so
 * answers should stay stable between passes. Only size, color and type must be supplied; the rest
 * default to zero, false or vertical.
 */
package ui.divider

import androidx.recyclerview.widget.RecyclerView

/**
 * DividerItemDecoration 的分割线配置，由使用方继承实现
 */
abstract class DividerProvider {
  /**
   * 分割线的粗细
   */
  abstract fun getDividerSize(position: Int): Int

  abstract fun getDividerColor(): Int

  open fun getHighlightColor(): Int = -1

  /**
   * 分割线类型：0 不绘制，2 OVERLAP，3 DRAW_OVER，其它值为 LINE
   */
  abstract fun getDividerType(position: Int): Int

  open fun getLeftMargin(position: Int): Int = 0

  open fun getRightMargin(position: Int): Int = 0

  open fun getLeftPadding(position: Int): Int = 0

  open fun getRightPadding(position: Int): Int = 0

  /**
   * 是否有topDivider
   */
  open fun hasTopDivider(): Boolean = false

  open fun isIncludeLast(): Boolean = false

  open fun getOrientation(): Int = RecyclerView.VERTICAL
}
