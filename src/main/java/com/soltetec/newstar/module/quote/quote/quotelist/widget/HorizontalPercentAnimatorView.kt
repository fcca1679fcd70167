/*
 * Draws a horizontal bar split into red (high), gray (middle) and green (low) segments, with gaps
 * and slanted edges between neighbours and rounded outer ends, and grows the segments with an
 * animation. bindLevelPercent stores the ratios and resets the animation state. The next onDraw
 * then calls prepareSegments, which turns the ratios into pixel widths from the current size, once
 * per bind, and starts a ValueAnimator. Each animation frame raises the drawn widths toward their
 * targets and invalidates, and onDraw rebuilds one Path for each non-zero segment.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.nortevio.logutil.Logger
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import kotlin.math.max
import kotlin.math.min

class HorizontalPercentAnimatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    //高、中、低占比数据
    private var levelPercent: LevelPercent? = null
    private var colorRed = 0

    //灰色
    private var colorGray = 0

    //绿色
    private var colorGreen = 0
    private val logTag = "HorizontalPercentView"

    //红绿灰之间的间距
    private var gapWidth = 10f

    //灰色和红绿之间的倾斜宽度
    private var slantWidth = 10f
    private val paintLazy by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val path = Path()
    private val rect = RectF()
    private var cornerRadius = 4.dp2px()
    private var drawRect: Rect? = null
    //高度
    var percentHeight = 0f
    /**
     * 高占比宽度
     */
    var highWidth = 0f

    /**
     * 中占比宽度
     */
    var middleWidth = 0f

    /**
     * 低占比宽度
     */
    var lowWidth = 0f

    /**
     * 动画高占比宽度
     */
    private var animatedHigh = 0f

    /**
     * 动画低占比宽度
     */
    private var animatedLow = 0f

    /**
     * 动画中占比宽度
     */
    private var animatedMiddle = 0f
    /**
     * The latest animator value, shared by all three segments.
     */
    var animatedValue = 0f


    /**
     * 高占比和中占比之间的间距个数
     */
    var gapOneCount = 1


    /**
     * 中占比和低占比之间的间距个数
     */
    var gapTwoCount = 1

    /**
     * 中占比Path底边的结束位置
     */
    private var middleEndX = 0f

    /**
     * 动画是否开始
     */
    private var animationStarted = false

    /**
     * Set by bindLevelPercent: 1 ms when isAnimal is true, otherwise 300 ms.
     */
    private var animDuration = 300L

    private var runningAnimator: ValueAnimator? = null

    init {
        initAttributes(context, attrs)
    }

    /**
     * 准备高、中、低占比数据
     */
    private fun prepareSegments() {
        if (animationStarted) {
            return
        }
        // The flag is set before the null check, so missing data is not retried until the next
        // bind.
        animationStarted = true
        val percent: LevelPercent = levelPercent ?: return

        // Reads measuredHeight and width, so this must run after layout, which is why onDraw calls
        // it.
        percentHeight = measuredHeight.toFloat()
        gapOneCount = 1
        gapTwoCount = 1
        // Gap rules: a zero high share drops the red–gray gap, and a zero low share drops the
        // gray–green gap. A share of exactly 1 drops both gaps.
        if (percent.highRatio == 0f) {
            gapOneCount = 0
        }
        if (percent.lowRatio == 0f) {
            gapTwoCount = 0
        }
        //有一个占比为1
        if (percent.highRatio == 1.0f) {
            gapOneCount = 0
            gapTwoCount = 0
        } else if (percent.lowRatio == 1.0f) {
            gapOneCount = 0
            gapTwoCount = 0
        } else if (percent.middleRatio == 1.0f) {
            gapOneCount = 0
            gapTwoCount = 0
        }

        //有一个占比为0
        if (percent.highRatio == 1.0f) {//不会存在0
            //通过占比不为0是 gapOneCount默认为1
        } else if (percent.lowRatio == 1.0f) {//不会存在0
            //通过占比不为0是 gapOneCount默认为1
        } else if (percent.middleRatio == 0f) {
            // With no middle share and no full segment, the single red–green gap is counted as
            // gapOne.
            gapOneCount = 1
            gapTwoCount = 0
        }
        Logger.debugWithTag(logTag, "gapOneCount = $gapOneCount  gapTwoCount=$gapTwoCount")
        // Example: width 200, gapWidth 3, both gaps: 194 px are shared, so a high ratio of 0.5
        // gives 97 px.
        val gapWidthTotalWidth = gapWidth * (gapOneCount + gapTwoCount)
        val widthWithoutGap = (width - gapWidthTotalWidth)
        highWidth = widthWithoutGap * percent.highRatio
        middleWidth = widthWithoutGap * percent.middleRatio
        lowWidth = widthWithoutGap * percent.lowRatio
        startAnimation(highWidth, middleWidth, lowWidth)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val resources = context.resources
        val typedArray = if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.HorizontalPercentView)
        } else {
            null
        }
        if (typedArray != null) {
            // Reads by styleable index; gap and slant fall back to 3 px.
            gapWidth = typedArray.getDimensionPixelSize(6, 3).toFloat()
            slantWidth = typedArray.getDimensionPixelSize(4, 3).toFloat()
            colorRed = typedArray.getColor(3, resources.getColor(R.color.common_quote_red))
            colorGray = typedArray.getColor(2, resources.getColor(R.color.common_quote_gray_pattern))
            colorGreen = typedArray.getColor(1, resources.getColor(R.color.common_quote_green))
            // Read as a raw integer, not as a dimension, so the value is used as given.
            cornerRadius = typedArray.getInteger(0, 4.dp2px())
            typedArray.recycle()
        } else {
            colorRed = resources.getColor(R.color.common_quote_red)
            colorGray = resources.getColor(R.color.common_quote_title_grey)
            colorGreen = resources.getColor(R.color.common_quote_green)
        }
        path.fillType = Path.FillType.WINDING
    }

    /**
     * 开启动画
     */
    private fun startAnimation(highWidth: Float, middleWidth: Float, lowWidth: Float) {
        //高、中、低占比同时，以最长的开始动画
        val maxWidth = max(highWidth, max(middleWidth, lowWidth))
        // Cancels a previous run so two animators never write the animated widths at once.
        runningAnimator?.cancel()
        val valueAnimator = ValueAnimator.ofFloat(0f, maxWidth)
        valueAnimator.duration = animDuration
        valueAnimator.addUpdateListener { animation ->
            animatedValue = animation.animatedValue as Float
            // Each segment follows the shared value until it reaches its own width, then stops
            // updating. With targets 97, 48 and 48.5, at value 50 the middle and low segments are
            // already done while red is still growing.
            if (animatedHigh < highWidth) {
                animatedHigh = animatedValue
                animatedHigh = min(animatedHigh, highWidth)
            }
            if (animatedLow < lowWidth) {
                animatedLow = animatedValue
                animatedLow = min(animatedLow, lowWidth)
            }
            if (animatedMiddle < middleWidth) {
                animatedMiddle = animatedValue
                animatedMiddle = min(animatedMiddle, middleWidth)
            }
            invalidate()
        }
        valueAnimator.start()
        runningAnimator = valueAnimator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // end() jumps the animator to its final value instead of leaving it mid-way.
        runningAnimator?.end()
        runningAnimator = null
    }

    fun bindLevelPercent(levelPercent: LevelPercent?, isAnimal: Boolean?) {
        // Resets the animated widths and the once-per-bind flag, so the invalidate below makes
        // onDraw recompute widths and animate again.
        runningAnimator?.cancel()
        this.levelPercent = levelPercent
        this.animatedHigh = 0f
        this.animatedLow = 0f
        this.animatedMiddle = 0f
        middleEndX = 0f
        animationStarted = false
        animDuration = if (isAnimal == true) {
            1
        } else {
            300
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (drawRect == null) {
            drawRect = Rect().apply {
                getDrawingRect(this)
            }
        }
        prepareSegments()
        //绘制第一个（红色）
        if (highWidth != 0f && animatedHigh <= highWidth) {
            paintLazy.color = colorRed
            path.reset()
            // Red outline: the top edge runs from the corner to the animated width, and the bottom
            // edge stops slantWidth earlier. Example: 97 wide with slant 3 puts the bottom-right
            // corner at 94.
            path.moveTo(cornerRadius.toFloat(), 0f)
            path.lineTo(animatedHigh, 0f)
            var redLeft = animatedHigh
            //结束位置没有到最右边的话，就有倾斜角度
            if (redLeft != width.toFloat()) {
                redLeft = max(redLeft - slantWidth, 0f)
            }
            path.lineTo(redLeft, percentHeight)
            path.lineTo(cornerRadius.toFloat(), percentHeight)
            //绘制左上到左下的圆弧
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //绘制左侧圆角弧形
                path.arcTo(0f, 0f, percentHeight, percentHeight, 90f, 180f, false)
            } else {
                rect.set(0f, 0f, 2 * cornerRadius.toFloat(), percentHeight)
                // Before Lollipop, a round rect two radii wide is added at the left end instead of
                // the arc.
                path.addRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
            }
            canvas.drawPath(path, paintLazy)

        }
        //绘制第二个（灰色）
        if (middleWidth != 0f && animatedMiddle <= middleWidth) {
            paintLazy.color = colorGray
            path.reset()
            // The gray segment starts after red plus any gap, and its top edge grows rightward by
            // animatedMiddle.
            path.moveTo(highWidth + gapWidth * gapOneCount, 0f)
            path.lineTo(highWidth + gapWidth * gapOneCount + animatedMiddle, 0f)
            // The bottom-right x is measured back from the green side. Example: width 200, low
            // 48.5, slant 3, gap 3 gives 145.5. Without a green gap no slant is subtracted, and a
            // full-width middle uses animatedMiddle.
            middleEndX = if (gapTwoCount == 0) {//没有绿色
                if (middleWidth == width.toFloat()) {
                    animatedMiddle
                } else {
                    width.toFloat() - lowWidth - gapWidth * gapTwoCount
                }
            } else {
                if (middleWidth == width.toFloat()) {//中间要填充满
                    animatedMiddle
                } else {
                    width.toFloat() - lowWidth - slantWidth - gapWidth * gapTwoCount
                }
            }

            path.lineTo(middleEndX, percentHeight)
            // The bottom-left x is animatedMiddle left of middleEndX, so the bottom edge has the
            // same length as the top.
            path.lineTo(middleEndX - animatedMiddle, percentHeight)
            canvas.drawPath(path, paintLazy)
        }

        //绘制第三个（绿色）
        if (lowWidth != 0f && animatedLow <= lowWidth) {
            paintLazy.color = colorGreen
            path.reset()
            //绘制矩形的上边，左侧要侧着点
            path.moveTo(width - animatedLow, 0f)
            path.lineTo(width.toFloat() - cornerRadius, 0f)

            //绘制圆弧
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                path.arcTo(width.toFloat() - percentHeight, 0f, width.toFloat(), percentHeight, -90f, 180f, false)
            }

            path.lineTo(width.toFloat() - cornerRadius, percentHeight)
            // The bottom-left corner sits slantWidth further left than the top, matching the gray
            // segment's slant.
            path.lineTo(width - animatedLow - slantWidth, percentHeight)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //绘制左右圆角
                rect.set((width.toFloat() - 2 * cornerRadius), 0f, width.toFloat(), percentHeight)
                path.addRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
            }
            canvas.drawPath(path, paintLazy)

        }

    }

    //数据比例类
    class LevelPercent(highValue: Float, lowValue: Float, middleValue: Float) {
        private val highValue: Float = highValue
        private val lowValue: Float = lowValue
        private val middleValue: Float = middleValue

        /**
         * Ratios are recomputed on each read; inputs that sum to 1 give ratios that also sum to 1.
         * Example: 0.5, 0.1, 0.4 give high 0.5, low about 0.167 and middle about 0.333.
         */
        val highRatio: Float
            get() = (highValue + 0.1f) / 1.2f
        val lowRatio: Float
            get() = (lowValue + 0.1f) / 1.2f
        val middleRatio: Float
            get() = middleValue / 1.2f

        companion object {}
    }
}
