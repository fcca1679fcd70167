/*
 * Draws one rounded bar per page of the attached ViewPager, centred vertically. The current page
 * is a wider opaque white bar, and the other pages are dot-wide white bars at alpha 102. Widths
 * come from mDotSize, gaps from mSpacing, and bar height from mRectHeight.
 */
package com.soltetec.newstar.base.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.soltetec.newstar.base.R

class RoundRectPageIndicator : CustomLinePageIndicator, ViewPager.OnPageChangeListener {
    private val mRect by lazy { RectF() }

    constructor(context: Context, set: AttributeSet?) : this(context, set, R.attr.vpiLinePageIndicatorStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mPaintSelected.color = Color.WHITE
        mPaintSelected.alpha = 255
        mPaintSelected.color = Color.WHITE
        mPaintSelected.alpha = 255

        mPaintUnselected.color = Color.WHITE
        mPaintUnselected.alpha = 102
    }

    override fun onDraw(canvas: Canvas) {
        val viewPager = this.mViewPager ?: return
        val adapter = viewPager.adapter
        val count = adapter!!.count
        if (count == 0) {
            return
        }

        // A current page past the last one is pulled back to the last page, and nothing is drawn
        // in this pass.
        if (currentPage >= count) {
            setCurrentItem(count - 1)
            return
        }

        val dotSize = this.mDotSize
        val spacing = this.mSpacing
        // Each page gets a slot of one dot plus one gap. requireWidth is the row width without the
        // trailing gap and is used for centring.
        val x = dotSize.toFloat() + spacing
        val requireWidth = count * x - spacing
        val top = paddingTop.toFloat()
        var xStart = paddingLeft.toFloat()
        val right = paddingRight.toFloat()

        if (centered) {
            xStart += (width - xStart - right) / 2.0f - requireWidth / 2.0f
        }

        for (i in 0 until count) {

            val left: Float
            val rectWidth: Float

            // Example with dot 30, spacing 10 and page 1 current: bar 0 spans 0 to 30 and bar 1
            // spans 40 to 90. Bar 2 starts at 30 + 80 = 110, because pages after the current one
            // shift right by one dot width to clear the longer bar.
            if (currentPage == i) {
                left = xStart + i * x
                rectWidth = dotSize * 5 / 3.toFloat()

            } else if (currentPage > i) {
                left = xStart + i * x
                rectWidth = dotSize.toFloat()

            } else {
                rectWidth = dotSize.toFloat()
                left = xStart + rectWidth + i * x
            }

            val right = left + rectWidth
            mRect.set(left, (height - mRectHeight) / 2, right, (height + mRectHeight) / 2)
            // A corner radius of half the bar height rounds both ends fully.
            canvas.drawRoundRect(mRect, mRectHeight / 2, mRectHeight / 2, if (i == currentPage) mPaintSelected else mPaintUnselected)

        }

    }
}
