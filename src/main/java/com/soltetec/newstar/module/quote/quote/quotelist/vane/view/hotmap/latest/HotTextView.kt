/*
 * Draws a one-line row of text labels: the first and last entries of the data list sit at the left
 * and right edges, and one highlighted entry can be centred over a chosen cell. setDataList stores
 * the entries and places the edge labels. onSizeChanged places them again for the new width.
 * highlight works out where the selected text goes, and onDraw chooses which labels to paint so
 * the highlighted text never overlaps an edge label. The rects hold only x positions and the text
 * baseline, so their top and bottom both equal textTop.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.latest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapResultBean

class HotTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Drawn at both edges while no data is set; after a valid highlight it holds the chosen entry.
     */
    private var selectedText = "--"
    private var startText = "--"
    private var endText = "--"

    /**
     * Only left and right take part in overlap tests; top is passed to drawText as the baseline y.
     */
    private val startRect = RectF()
    private val endRect = RectF()
    /**
     * Stays all zero until a highlight succeeds, so left >= right means nothing is selected.
     */
    private val selectedRect = RectF()

    private val paint = Paint()

    private var textTop: Int = 8.dp2px()
    private var darkColor: Int = 0
    private var lightColor: Int = 0

    private val dataItems = ArrayList<String>()

    init {
        darkColor = ContextCompat.getColor(context, R.color.color_333333)
        lightColor = ContextCompat.getColor(context, R.color.color_999999)

        initPaint()
    }

    /**
     * getTextBounds gives the tight box around the drawn glyphs, not the advance width.
     */
    private fun measureTextWidth(text: String, paint: Paint): Int {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return rect.width()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.textSize = 11.dp2px().toFloat()
        paint.color = lightColor
    }


    /**
     * If the selection starts left of the start label's right edge, the start label is hidden. If
     * it ends right of the end label's left edge, the end label is hidden. The start case is
     * checked first, so a selection touching both labels still shows the end label.
     */
    private fun drawLabels(canvas: Canvas?) {
        if (dataItems.isNotEmpty()) {//如果有高亮的字，显示高亮的字。
            val selectedLeft = selectedRect.left
            val selectedRight = selectedRect.right
            val startRight = startRect.right
            val endLeft = endRect.left

            if (selectedLeft >= selectedRight) {//没有被选中
                paint.color = lightColor
                canvas?.drawText(dataItems[0], startRect.left, startRect.top, paint)
                canvas?.drawText(dataItems[dataItems.size - 1], endRect.left, endRect.top, paint)
                return
            }

            when {
                selectedLeft < startRight -> {
                    paint.color = darkColor
                    canvas?.drawText(selectedText, selectedRect.left, selectedRect.top, paint)
                    paint.color = lightColor
                    canvas?.drawText(dataItems[dataItems.size - 1], endRect.left, endRect.top, paint)
                }
                selectedRight > endLeft -> {
                    paint.color = lightColor
                    canvas?.drawText(dataItems[0], startRect.left, startRect.top, paint)
                    paint.color = darkColor
                    canvas?.drawText(selectedText, selectedRect.left, selectedRect.top, paint)
                }
                else -> {
                    paint.color = darkColor
                    canvas?.drawText(selectedText, selectedRect.left, selectedRect.top, paint)

                    paint.color = lightColor
                    canvas?.drawText(dataItems[0], startRect.left, startRect.top, paint)
                    canvas?.drawText(dataItems[dataItems.size - 1], endRect.left, endRect.top, paint)
                }
            }
        } else {
            // With no data the placeholder text is drawn at both edge positions.
            paint.color = lightColor
            canvas?.drawText(selectedText, startRect.left, startRect.top, paint)
            canvas?.drawText(selectedText, endRect.left, endRect.top, paint)
        }
    }

    /**
     * The start label is left-aligned at x 0 and the end label is right-aligned at viewWidth.
     * Before the first onSizeChanged, viewWidth is 0, so onSizeChanged runs this again.
     */
    private fun layoutLabels() {
        startRect.left = 0f
        startRect.top = textTop.toFloat()
        startRect.right = measureTextWidth(startText, paint).toFloat()
        startRect.bottom = textTop.toFloat()

        endRect.left = (viewWidth - measureTextWidth(endText, paint)).toFloat()
        endRect.top = textTop.toFloat()
        endRect.right = viewWidth.toFloat()
        endRect.bottom = textTop.toFloat()

    }


    fun setDataList(dataList: List<String>) {
        // An empty list is ignored, so the previous entries and label positions stay.
        if (dataList.isNotEmpty()) {
            dataItems.clear()
            dataItems.addAll(dataList)
            startText = dataItems[0]
            endText = dataItems[dataItems.size - 1]
            layoutLabels()
            requestLayout()
        }
    }

    /**
     * Centres the chosen entry on the horizontal middle of bean.rectF, clamped to the view.
     * Example with viewWidth 300 and text width 40: a centre of 100 gives 80..120, a centre of 290
     * overflows and is pinned to start at 260, and a centre of 10 underflows and is pinned to
     * 0..40.
     */
    fun highlight(bean: PlateMapResultBean) {
        val index = bean.index
        val currentRectF = bean.rectF
        // An out-of-range index keeps the previous selection but still requests a redraw.
        if (index in dataItems.indices) {
            selectedText = dataItems[index]

            val itemCenter = (currentRectF.left + currentRectF.right) / 2
            val tempText = selectedText
            val tempTextWidth = measureTextWidth(tempText, paint)
            val halfTempTextWidth = (tempTextWidth / 2).toFloat()

            if (itemCenter + halfTempTextWidth > viewWidth) { //移动到最右边
                selectedRect.left = (viewWidth - tempTextWidth).toFloat()
                // The right edge stays 2dp short of the view edge, while left is set from the full
                // text width.
                selectedRect.right = (viewWidth - 2.dp2px()).toFloat()
            } else if (itemCenter - halfTempTextWidth >= 0) {
                selectedRect.left = itemCenter - halfTempTextWidth
                selectedRect.right = selectedRect.left + tempTextWidth
            } else {
                selectedRect.left = 0f
                selectedRect.right = tempTextWidth.toFloat()
            }
            selectedRect.top = textTop.toFloat()
            selectedRect.bottom = textTop.toFloat()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawLabels(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h

        layoutLabels()
    }

}
