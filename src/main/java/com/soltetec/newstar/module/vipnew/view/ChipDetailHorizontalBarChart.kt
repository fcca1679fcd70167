/*
 * Draws a horizontal bar chart and overlays a dashed marker line and a right-hand price label for
 * each of the cost, zl, zc and last prices. setData must run first: it stores the bounds, computes
 * priceRange and builds the items list. After super.f0, drawPriceLabels filters and orders those
 * items with prepareItems, maps each price to a y with priceToY, then stacks the labels downward.
 * Each label's drawn span is written back into its PriceItem so the next label can avoid it.
 */
package com.soltetec.newstar.module.vipnew.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.soltetec.android.kotlin.ext.dpF
import com.soltetec.android.kotlin.ext.toPrice
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.QuoteFormats
import com.sina.ggt.httpprovider.data.course.Chip

class ChipDetailHorizontalBarChart @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : HorizontalBarChart(context, attrs, defStyleAttr) {


    /**
     * 最大价格
     */
    private var maxPrice: Float = 0f

    /**
     * 最小价格
     */
    private var minPrice: Float = 0f


    /**
     * 价格区间（最大价格 - 最小价格）
     */
    private var priceRange: Float = 0f


    /**
     * 平均成本
     */
    private var costPrice: Float = 0f

    /**
     * 支撑位
     */
    private var zcPrice: Float = 0f

    /**
     * 压力位
     */
    private var zlPrice: Float = 0f

    /**
     * 现价，也可成为最后一次成交价格
     */
    private var lastPrice: Float = 0f


    /**
     * 标记线
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 标签文本
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * 文本绘制区域
     */
    private val textBounds = Rect()

    init {
        initPaints()
    }

    /**
     * 初始化
     * */
    private fun initPaints() {
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 0.5.dpF
        // Lines are drawn as 5 px dashes with 5 px gaps.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)

        textPaint.style = Paint.Style.FILL
        textPaint.textSize = 14.dpF
        textPaint.typeface = Typeface.createFromAsset(context?.assets, "Barlow-Medium.ttf")
    }

    /**
     * 绘制标签文本和标记线
     * */
    private fun drawPriceLabels(canvas: Canvas?) {
        val context = this.context ?: return
        // f0 calls this only once chip is non-null, and chip is set only in setData, which also
        // assigns the lateinit items.
        if (items.isEmpty()) return


        val left = mViewPortHandler.contentRect.left
        val right = mViewPortHandler.contentRect.right
        val top = mViewPortHandler.contentRect.top
        val bottom = mViewPortHandler.contentRect.bottom

        // 过滤掉不合要求的数据，并按照处理规则计算对应的坐标值
        val drawItems = prepareItems(items)
        if (drawItems.isEmpty()) return

        // The widest label decides both where lines stop and where text starts. For example, width
        // 40 ends lines at right - 40 and starts text at right - 30.
        var labelMaxWidth = measureLabel(drawItems.last().realPrice, 0)
        for (item in drawItems) {
            val lableItemWidth = measureLabel(item.realPrice, 0)
            if (lableItemWidth > labelMaxWidth) {
                labelMaxWidth = lableItemWidth
            }
        }

        val itemsSize = drawItems.size
        val startX = right - labelMaxWidth * 3 / 4
        // Every label is given the height of the last item's text.
        val textH = measureLabel(drawItems.last().realPrice, 1)
        // The items run from highest price to lowest, so startY grows down the loop.
        for ((index, item) in drawItems.withIndex()) {
            textPaint.color = item.resolveColor(context)
            linePaint.color = item.resolveColor(context)


            val startY = priceToY(item.newPrice, top)
            canvas?.drawLine(left, startY, right - labelMaxWidth, startY, linePaint)

            // 计算是否有能力容纳当前及其后面的所有标签（能容纳不保证所有标签都完整显示，但是大部分是可以的）
            val calculatedHeight = (itemsSize - index - 1) * textH
            if ((bottom - startY) > calculatedHeight) {
                // The first label is centred on its line, or pinned to the top edge if centring
                // would cross it.
                if (index == 0) {
                    if (startY - textH / 2 >= top) {
                        canvas?.drawText(formatPrice(item.realPrice), startX, startY + textH / 2, textPaint)
                        item.top = startY - textH / 2
                        item.bottom = startY + textH / 2
                        continue
                    } else {
                        canvas?.drawText(formatPrice(item.realPrice), startX, top + textH / 2, textPaint)
                        item.top = top
                        item.bottom = top + textH
                        continue
                    }

                }

                val preTop = drawItems[index - 1].top
                val preBottom = drawItems[index - 1].bottom
                // If this line falls inside the previous label's span or above it, the label is
                // placed directly under that label. Otherwise it starts at its own line.
                if ((startY in preTop..preBottom) || (startY < drawItems[index - 1].top)) {
                    canvas?.drawText(formatPrice(item.realPrice), startX, drawItems[index - 1].bottom + textH / 2, textPaint)
                    item.top = drawItems[index - 1].bottom
                    item.bottom = drawItems[index - 1].bottom + textH
                } else {
                    canvas?.drawText(formatPrice(item.realPrice), startX, startY + textH / 2, textPaint)
                    item.top = startY
                    item.bottom = startY + textH
                }
            } else {
                // When room runs short, the baseline is set so the remaining labels fit above
                // bottom. At the last index this is bottom itself. No span is recorded here.
                canvas?.drawText(formatPrice(item.realPrice), startX, bottom - calculatedHeight, textPaint)
            }
        }
    }

    override fun f0(canvas: Canvas?) {
        super.f0(canvas)
        // Labels are skipped until setData has supplied a chip.
        if (chip == null) return
        drawPriceLabels(canvas)
    }


    private lateinit var items: List<PriceItem>
    private var chip: Chip? = null

    /**
     * realPrice is the value shown in the label and newPrice is the value clamped for positioning.
     * top and bottom hold the label span and are rewritten on every draw.
     */
    data class PriceItem(val realPrice: Float, val name: String, var newPrice: Float = 0f, var top: Float = 0f, var bottom: Float = 0f) {

        /**
         * Names other than the four listed get the same colour as "last".
         */
        fun resolveColor(context: Context) = when (name) {
            "zc" -> ContextCompat.getColor(context, R.color.color_9F46F5)
            "zl" -> ContextCompat.getColor(context, R.color.color_447EFF)
            "cost" -> ContextCompat.getColor(context, R.color.color_FFCC0D)
            "last" -> ContextCompat.getColor(context, R.color.color_3333)
            else -> ContextCompat.getColor(context, R.color.color_3333)
        }

    }

    class PriceItemComparator : Comparator<PriceItem> {
        override fun compare(o1: PriceItem, o2: PriceItem): Int {
            return compareValues(o1.realPrice, o2.realPrice)
        }

    }

    /**
     * The caller's items are changed in place. With max 12 and min 10, a price of 13 positions at
     * 12, 9 positions at 10, and 0 or below is dropped.
     */
    fun prepareItems(price: List<PriceItem>): List<PriceItem> {
        val priceList = ArrayList<PriceItem>()
        for (priceItem in price) {
            if (priceItem.realPrice <= 0) continue
            when {
                priceItem.realPrice >= maxPrice -> priceItem.newPrice = maxPrice
                priceItem.realPrice <= minPrice -> priceItem.newPrice = minPrice
                else -> priceItem.newPrice = priceItem.realPrice
            }
            priceList.add(priceItem)
        }
        if (priceList.size > 1) priceList.sortWith(PriceItemComparator())
        // Reversing the ascending sort gives highest-first order, which drawPriceLabels relies on
        // when it stacks labels.
        priceList.reverse()
        return priceList
    }

    fun formatPrice(price: Float): String = QuoteFormats.formatFixedOr(price.toDouble(), 2, "0.00")

    /**
     * type 0 returns the text width and any other value returns its height.
     */
    fun measureLabel(price: Float, type: Int): Int {
        textPaint.getTextBounds(formatPrice(price), 0, formatPrice(price).length, textBounds)
        return if (type == 0) textBounds.width() else textBounds.height()
    }

    /**
     * 由价格换算y轴坐标
     */
    fun priceToY(price: Float, top: Float): Float {
        // A zero range puts every price at y = 0.
        return if (priceRange == 0f) {
            0f
        } else {
            // Prices at or above maxPrice sit at top. Others are placed linearly: with max 12, min
            // 10 and price 11, y = top + g() / 2.
            if ((maxPrice - price) > 0) {
                top + mViewPortHandler.g() * (maxPrice - price) / priceRange
            } else top
        }
    }


    fun setData(chip: Chip, max: Float, min: Float?, cost: Float, zc: Float, zl: Float, last: Float) {
        this.chip = chip
        this.maxPrice = max.toPrice()
        this.minPrice = min.toPrice()
        this.costPrice = cost.toPrice()
        this.zcPrice = zc.toPrice()
        this.zlPrice = zl.toPrice()
        this.lastPrice = last.toPrice()
        // Bounds come from toPrice, but the items keep the raw arguments.
        priceRange = maxPrice - minPrice
        items = listOf(
            PriceItem(cost, "cost"),
            PriceItem(zl, "zl"),
            PriceItem(zc, "zc"),
            PriceItem(last, "last")
        )
    }


}
