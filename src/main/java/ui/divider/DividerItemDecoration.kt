/*
 * Reserves space below RecyclerView rows and paints dividers into it, asking a DividerProvider for
 * each position's size, type, margins, paddings and colors. getItemOffsets sets the gaps, and
 * onDrawOver paints after the children are drawn. Both repeat the same skip rule and type choice,
 * so a change to one must be mirrored in the other. Horizontal lists only get gaps, split in half
 * between neighbours, and nothing is painted.
 */
package ui.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val provider: DividerProvider) : RecyclerView.ItemDecoration() {
  /**
   * The provider's colors are read once, here, so later color changes need a new decoration.
   */
  private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
    it.color = provider.getDividerColor()
    it.style = Paint.Style.FILL
  }
  private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
    it.color = provider.getHighlightColor()
    it.style = Paint.Style.FILL
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    //没有adapter时不处理
    if (parent.adapter == null) return
    val itemCount = parent.adapter!!.itemCount
    val childAdapterPosition = parent.getChildLayoutPosition(view)
    // Any orientation other than VERTICAL is laid out as horizontal. With size 10, middle items
    // get 5 on each side; the first and last get only their inner half, and a single item gets 0
    // left and 5 right.
    if (provider.getOrientation() != RecyclerView.VERTICAL) {
      val dividerWidth = provider.getDividerSize(childAdapterPosition)
      when {
        childAdapterPosition == 0 -> {
          outRect.left = 0
          outRect.right = dividerWidth / 2
        }
        childAdapterPosition == itemCount - 1 -> {
          outRect.left = dividerWidth / 2
          outRect.right = 0
        }
        else -> {
          outRect.left = dividerWidth / 2
          outRect.right = dividerWidth / 2
        }
      }
    } else {
      //超过实际个数，不添加
      if (childAdapterPosition >= itemCount - if (!provider.isIncludeLast()) 1 else 0) {
        outRect.set(0, 0, 0, 0)
        return
      }
      val dividerHeight = provider.getDividerSize(childAdapterPosition)
      //包含最后一项时，最后一项的分割线统一为 LINE
      val dividerType = provider.getDividerType(childAdapterPosition).let {
        if (provider.isIncludeLast() && it != 0 && childAdapterPosition == itemCount - 1) {
          1
        } else {
          it
        }
      }

      //0 不绘制，2 OVERLAP，3 DRAW_OVER，其它为 LINE
      when (dividerType) {
        0 -> outRect.set(0, 0, 0, 0)
        2 -> outRect.set(provider.getLeftMargin(childAdapterPosition),
          0,
          provider.getRightMargin(childAdapterPosition),
          dividerHeight)
        // DRAW_OVER's gap above the first row is DividerDefaults.spacing, while onDrawOver paints
        // only a strokeWidth line at y 0 there.
        3 -> outRect.set(provider.getLeftMargin(childAdapterPosition),
          if (provider.hasTopDivider() && childAdapterPosition == 0) DividerDefaults.spacing
          else 0,
          provider.getRightMargin(childAdapterPosition),
          dividerHeight)
        else -> outRect.set(provider.getLeftMargin(childAdapterPosition),
          if (provider.hasTopDivider() && childAdapterPosition == 0) provider.getDividerSize(
            childAdapterPosition)
          else 0,
          provider.getRightMargin(childAdapterPosition),
          DividerDefaults.strokeWidth)
      }
    }
  }

  override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDrawOver(canvas, parent, state)
    if (parent.adapter == null) return
    if (provider.getOrientation() != RecyclerView.VERTICAL) return
    // left and right limit painting to the parent's content area. Margins plus paddings then inset
    // the divider bar, and edgePaint fills those insets for OVERLAP and LINE.
    val left: Float = parent.paddingLeft.toFloat()
    val right: Float = parent.measuredWidth.toFloat() - parent.paddingRight
    //遍历所有的item来绘制
    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      val childAdapterPosition = parent.getChildLayoutPosition(child)
      val itemCount = parent.adapter!!.itemCount
      //超过实际个数，不添加
      if (childAdapterPosition >= itemCount - if (!provider.isIncludeLast()) 1 else 0) continue
      val childLayoutParams = child.layoutParams as RecyclerView.LayoutParams
      val dividerHeight = provider.getDividerSize(childAdapterPosition)
      //包含最后一项时，最后一项的分割线统一为 LINE
      val dividerType = provider.getDividerType(childAdapterPosition).let {
        if (provider.isIncludeLast() && it != 0 && childAdapterPosition == itemCount - 1) {
          1
        } else {
          it
        }
      }
      val leftPadding =
        provider.getLeftPadding(childAdapterPosition) + provider.getLeftMargin(childAdapterPosition)
      val rightPadding =
        provider.getRightPadding(childAdapterPosition) + provider.getRightMargin(
          childAdapterPosition)
      //0 不绘制，2 OVERLAP，3 DRAW_OVER，其它为 LINE
      when (dividerType) {
        0 -> {
        }
        // OVERLAP starts at child.bottom and ignores the bottom margin. It paints three strips:
        // for width 400, no parent padding and insets of 16, these are 0–16 edge, 16–384 divider
        // and 384–400 edge.
        2 -> {
          canvas.drawRect(left,
            child.bottom.toFloat(),
            left + leftPadding,
            child.bottom.toFloat() + dividerHeight,
            edgePaint)
          canvas.drawRect(left + leftPadding,
            child.bottom.toFloat(),
            right - rightPadding,
            child.bottom.toFloat() + dividerHeight,
            dividerPaint)
          canvas.drawRect(right - rightPadding,
            child.bottom.toFloat(),
            right,
            child.bottom.toFloat() + dividerHeight,
            edgePaint)
        }
        // DRAW_OVER paints only the inset middle strip, starting below the bottom margin, so the
        // inset areas stay unpainted.
        3 -> {
          if (provider.hasTopDivider() && childAdapterPosition == 0) {
            canvas.drawRect(left + leftPadding,
              0f,
              right - rightPadding,
              DividerDefaults.strokeWidth.toFloat(),
              dividerPaint)
          }
          val top = child.bottom + childLayoutParams.bottomMargin
          val bottom = top + dividerHeight
          canvas.drawRect(left + leftPadding,
            top.toFloat(),
            right - rightPadding,
            bottom.toFloat(),
            dividerPaint)
        }
        else -> {
          // The top line goes at canvas y 0 whenever position 0 is among the laid-out children,
          // wherever that row has scrolled.
          if (provider.hasTopDivider() && childAdapterPosition == 0) {
            canvas.drawRect(left, 0f, left + leftPadding, DividerDefaults.strokeWidth.toFloat(),
              edgePaint)
            canvas.drawRect(left + leftPadding, 0f, right - rightPadding,
              DividerDefaults.strokeWidth.toFloat(), dividerPaint)
            canvas.drawRect(right - rightPadding,
              0f,
              right,
              DividerDefaults.strokeWidth.toFloat(),
              edgePaint)
          }
          // LINE is always strokeWidth thick and starts below the row's bottom margin, which
          // child.bottom does not include.
          val top = child.bottom + childLayoutParams.bottomMargin
          val bottom = top + DividerDefaults.strokeWidth
          canvas.drawRect(left, top.toFloat(), left + leftPadding, bottom.toFloat(), edgePaint)
          canvas.drawRect(left + leftPadding,
            top.toFloat(),
            right - rightPadding,
            bottom.toFloat(),
            dividerPaint)
          canvas.drawRect(right - rightPadding, top.toFloat(), right, bottom.toFloat(), edgePaint)
        }
      }
    }
  }
}
