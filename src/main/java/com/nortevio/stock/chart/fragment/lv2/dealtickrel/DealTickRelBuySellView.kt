/*
 * Draws a vertical column of buy and sell markers from a list of DrawData given to setData, each
 * covering a top..bottom span in pixels. For each item, onDraw first stores centerY and clears the
 * shared path, then paints the background, the outlined box, the triangles and the right-aligned
 * text. The helpers share centerY, path and the paints, so they must run in this per-item order.
 * The paints are built from the constructor, and viewWidth is set only in onMeasure, so drawing
 * before the first measure uses a width of 0.
 */
package com.nortevio.stock.chart.fragment.lv2.dealtickrel

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.nortevio.stock.chart.R

class DealTickRelBuySellView : View {
    companion object {
    }

    /**
     * Null or empty means onDraw paints nothing.
     */
    private var drawDataList: List<DrawData>? = null

    /**
     * Height of one row; a span taller than this counts as a merged block, with its text and
     * triangles centred.
     */
    private var itemHeight = resources.getDimension(R.dimen.deal_tick_rel_item_height)
    private lateinit var fontMetrics: Paint.FontMetrics
    private lateinit var textPaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var linePaint: Paint
    private lateinit var trianglePaint: Paint

    private var textHalfHeight: Float = 0f
    private var viewWidth: Float = 0f
    /**
     * Midpoint of the item being drawn, rewritten by onDraw before any helper reads it.
     */
    private var centerY: Float = 0f
    private var baselineOffset: Float = 0f
    /**
     * One path reused for lines and triangles; onDraw resets it before each item.
     */
    private var path: Path = Path()

    private var paddingLeft: Float = resources.getDimension(R.dimen.deal_tick_rel_buy_sell_padding_left)
    private var trianglePadding: Float = resources.getDimension(R.dimen.deal_tick_rel_buy_sell_triangle_padding)
    private var triangleHeight: Float = resources.getDimension(R.dimen.deal_tick_rel_buy_sell_triangle_height)
    private var triangleWidth: Float = resources.getDimension(R.dimen.deal_tick_rel_buy_sell_triangle_width)
    private var paddingRight: Float = resources.getDimension(R.dimen.deal_tick_rel_buy_sell_padding_right)
    private var textPaddingVertical: Float = resources.getDimension(R.dimen.deal_tick_rel_text_padding_vertical)
    private var rectMargin: Float = resources.getDimension(R.dimen.deal_tick_rel_rect_margin)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Scales by the display density, e.g. 0.5dp at density 2 gives 1px.
     */
    private fun dpToPx(resources: Resources, dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Each background span is inset by rectMargin only at an edge it shares with the item, and
     * only when the item has a box, so the fill stays inside the box.
     */
    private fun drawBackground(canvas: Canvas?, drawDataBean: DrawData) {
        drawDataBean.backgroundDataList?.forEach { backgroundDataBean ->
            if (backgroundDataBean.drawBackground && canvas != null) {
                val rect = Rect(paddingLeft.toInt(),
                        if (drawDataBean.top == backgroundDataBean.top && drawDataBean.drawRect) (backgroundDataBean.top.toInt() + rectMargin).toInt() else backgroundDataBean.top.toInt(),
                        viewWidth.toInt(),
                        if (drawDataBean.bottom == backgroundDataBean.bottom && drawDataBean.drawRect) (backgroundDataBean.bottom.toInt() - rectMargin).toInt() else backgroundDataBean.bottom.toInt())
                canvas.drawRect(rect, backgroundPaint)
            }
        }
    }

    /**
     * The text is right-aligned at viewWidth - paddingRight, so its measured width locates its
     * left end; the triangle's base sits trianglePadding left of that, and its tip another
     * triangleWidth further left.
     */
    private fun drawLeftTriangle(canvas: Canvas?, drawDataBean: DrawData) {
        trianglePaint.color = drawDataBean.textColor
        path.moveTo(viewWidth - paddingRight - trianglePadding - triangleWidth - textPaint.measureText(drawDataBean.text), getItemCenterY(drawDataBean))
        path.lineTo(viewWidth - paddingRight - trianglePadding - (textPaint.measureText(drawDataBean.text)), getItemCenterY(drawDataBean) - triangleHeight / 2)
        path.lineTo(viewWidth - paddingRight - trianglePadding - (textPaint.measureText(drawDataBean.text)), getItemCenterY(drawDataBean) + triangleHeight / 2)
        canvas?.drawPath(path, trianglePaint)
    }

    /**
     * First strokes the whole box, inset by rectMargin, in the fill colour; an item that is not
     * completed then gets thicker top and bottom edges in the border colour, each solid or dashed
     * by its own flag.
     */
    private fun drawLines(canvas: Canvas?, drawDataBean: DrawData) {

        linePaint.strokeWidth = dpToPx(resources, 0.5F)
        linePaint.color = getFillColor(drawDataBean)
        linePaint.pathEffect = null
        canvas?.drawRect(Rect(paddingLeft.toInt(), (drawDataBean.top + rectMargin).toInt(), viewWidth.toInt(), (drawDataBean.bottom - rectMargin).toInt()), linePaint)

        if (!drawDataBean.isCompleted) {
            linePaint.color = getBorderColor(drawDataBean)
            linePaint.strokeWidth = dpToPx(resources, 1F)
            setTopBottomLineStyle(drawDataBean.drawTopDash)
            path.moveTo(paddingLeft, drawDataBean.top + rectMargin)
            path.lineTo(viewWidth, drawDataBean.top + rectMargin)
            canvas?.drawPath(path, linePaint)
            // Clears the top edge so the bottom edge is drawn as a separate stroke with its own
            // dash setting.
            path.reset()

            setTopBottomLineStyle(drawDataBean.drawBottomDash)
            path.moveTo(paddingLeft, drawDataBean.bottom - rectMargin)
            path.lineTo(viewWidth, drawDataBean.bottom - rectMargin)
            canvas?.drawPath(path, linePaint)
        }
    }

    /**
     * Base sits trianglePadding right of the text's end, and the tip points trianglePadding +
     * triangleWidth right of it.
     */
    private fun drawRightTriangle(canvas: Canvas?, drawDataBean: DrawData) {
        trianglePaint.color = drawDataBean.textColor
        path.moveTo(viewWidth - paddingRight + trianglePadding + triangleWidth, getItemCenterY(drawDataBean))
        path.lineTo(viewWidth - paddingRight + trianglePadding, getItemCenterY(drawDataBean) - triangleHeight / 2)
        path.lineTo(viewWidth - paddingRight + trianglePadding, getItemCenterY(drawDataBean) + triangleHeight / 2)
        canvas?.drawPath(path, trianglePaint)
    }

    private fun drawText(canvas: Canvas?, drawDataBean: DrawData) {
        textPaint.color = drawDataBean.textColor
        canvas?.drawText(drawDataBean.text, viewWidth - paddingRight, getTextY(drawDataBean), textPaint)
    }

    /**
     * Picks the baseline: a tall span centres the text, moved up 1dp; a single row hangs the text
     * from its top, or sits it on its bottom when top is 0.
     */
    private fun getTextY(drawDataBean: DrawData): Float {
        if (drawDataBean.bottom - drawDataBean.top > itemHeight) {
            return centerY + baselineOffset - dpToPx(resources, 1F)
        } else {
            return if (drawDataBean.top != 0f) {
                drawDataBean.top + textPaddingVertical + textHalfHeight + dpToPx(resources, 1F)
            } else {
                drawDataBean.bottom - textPaddingVertical
            }
        }
    }

    private fun getFillColor(drawDataBean: DrawData): Int {
        return if (drawDataBean.isBuy) {
            Color.parseColor("#FFF0A6A6")
        } else {
            Color.parseColor("#FFA4DCC1")
        }
    }


    /**
     * When completed it returns the fill colour, so only an item that is not completed gets a
     * distinct border.
     */
    private fun getBorderColor(drawDataBean: DrawData): Int {
        if (drawDataBean.isBuy) {
            if (drawDataBean.isCompleted) {
                return Color.parseColor("#FFF0A6A6")
            } else {
                return Color.parseColor("#FFE12828")
            }
        } else {
            if (drawDataBean.isCompleted) {
                return Color.parseColor("#FFA4DCC1")
            } else {
                return Color.parseColor("#FF08AA5C")
            }
        }
    }

    /**
     * Matches getTextY's cases; e.g. with itemHeight 30, top 60 and bottom 90, the span of 30 is
     * not taller, so the centre is 60 + 15 = 75.
     */
    private fun getItemCenterY(drawDataBean: DrawData): Float {
        return if (drawDataBean.bottom - drawDataBean.top > itemHeight) {
            centerY
        } else if (drawDataBean.top == 0f) {
            drawDataBean.bottom - itemHeight / 2
        } else {
            drawDataBean.top + itemHeight / 2
        }
    }

    private fun init(context: Context) {
        initTextPaint(context)
        initBackgroundPaint()
        initLinePaint()
        initTrianglePaint()
    }

    private fun initBackgroundPaint() {
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = Color.parseColor("#FFF2F8FF")
    }

    private fun initLinePaint() {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.style = Paint.Style.STROKE
    }

    private fun initTextPaint(context: Context) {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = 2F
        textPaint.typeface = Typeface.createFromAsset(context.assets, "Barlow-Medium.ttf")
        textPaint.textSize = dpToPx(context.resources, 13f)
        textPaint.textAlign = Paint.Align.RIGHT
        fontMetrics = textPaint.fontMetrics
        // e.g. font top -12 and bottom 3 give a half height of 7.5, so the baseline sits 4.5 below
        // the centre.
        textHalfHeight = (fontMetrics.bottom - fontMetrics.top) / 2
        // 基线到字体中心的距离
        baselineOffset = textHalfHeight - fontMetrics.bottom
    }

    private fun initTrianglePaint() {
        trianglePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trianglePaint.style = Paint.Style.FILL
    }


    /**
     * Dash and gap scale with viewWidth, e.g. a width of 480 gives 24 drawn and 20 skipped.
     */
    private fun setTopBottomLineStyle(isDash: Boolean) {
        if (isDash) {
            val large = viewWidth / 20
            val space = viewWidth / 24
            val interval = floatArrayOf(large, space)
            linePaint.pathEffect = DashPathEffect(interval, 0F)
        } else {
            linePaint.pathEffect = null
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        drawDataList?.forEach { drawDataBean ->
            centerY =  (drawDataBean.bottom + drawDataBean.top) / 2
            path.reset()
            // 画背景
            drawBackground(canvas, drawDataBean)

            //画线和方框
            if (drawDataBean.drawRect) {
                drawLines(canvas, drawDataBean)
            }

            //画三角形
            if (drawDataBean.drawLeftTriangle) {
                drawLeftTriangle(canvas, drawDataBean)
            }
            if (drawDataBean.drawRightTriangle) {
                drawRightTriangle(canvas, drawDataBean)
            }
            //画文字
            if (drawDataBean.drawText) {
                drawText(canvas, drawDataBean)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // All right edges and the text anchor use this width, which is 0.5dp inside the measured
        // width.
        viewWidth = measuredWidth.toFloat() - dpToPx(resources, 0.5f)
    }

    /**
     * Replaces the whole list and requests a redraw; passing null clears the view.
     */
    fun setData(drawDataList: List<DrawData>?) {
        this.drawDataList = drawDataList
        invalidate()
    }
}
