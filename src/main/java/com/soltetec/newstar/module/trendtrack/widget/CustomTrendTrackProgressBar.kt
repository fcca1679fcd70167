/*
 * Draws a rounded horizontal bar whose filled part ends at the progress point, with a bitmap tip
 * centred on that point. Inside the tip it draws a percentage label, with an arrow after it for
 * some types, and it draws a description label under the bar. applyStyle works out and caches
 * every colour, text measurement, size and bitmap from type, progress and desString, and
 * drawProgress only reads those cached values. Callers set type, progress or desString and then
 * call applyStyle. The constructor runs it once with type null, which gives the neutral colours,
 * the placeholder text and no arrow.
 */
package com.soltetec.newstar.module.trendtrack.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.android.kotlin.ext.toSafeFloat
import com.soltetec.newstar.R

/**
 * @description:市场趋势跟踪时间周期
 */
class CustomTrendTrackProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    private var barHeight = 0f
    private var progressHeight = 0f
    private var cornerRadius = 0f

    //背景图片
    private var tipBitmap: Bitmap? = null
    private var tipHeight = 0f
    private var tipWidth = 0f

    //箭头图片
    private var arrowBitmap: Bitmap? = null
    private var arrowWidth = 0f
    private var valueTextWidth = 0f
    private var desTextWidth = 0f
    /**
     * Picks the colours and bitmaps in applyStyle: 1 and 2 each have their own set, and null or
     * any other value uses the neutral set. Only a non-null type makes the label show the progress
     * number.
     */
    var type: Int? = null
    private val progressBgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val progressPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val bitmapPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val progressTextPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val desTextPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    /**
     * Inset of the fill inside the track, and the gap between the value text and the arrow.
     */
    private val progressBarOffset by lazy {
        1.dp2px().toFloat()
    }
    /**
     * Margin at both ends of the track, also taken off the fill's end point.
     */
    private val marketOffset by lazy {
        10.dp2px().toFloat()
    }
    var desString = "推荐仓位"
    private var valueTextBounds = Rect()
    private var desTextBounds = Rect()
    /**
     * Percentage that places the fill end and the tip. The label text is built from it only in
     * applyStyle.
     */
    var progress = 80

    //进度
    private var valueText = "- -%"

    init {
        applyStyle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    private fun drawProgress(canvas: Canvas?) {
        // The Int division truncates first: width 400 and progress 80 give 320, minus both
        // offsets. At 0 or below, the end equals the fill's left edge, so the fill has zero width.
        val mainPointX =
            if (progress <= 0) progressBarOffset + marketOffset else (measuredWidth * progress) / 100 - progressBarOffset - marketOffset
        val progressBgRect = measuredHeight / 2 - barHeight / 2f
        val progressBarTop = progressBgRect + progressBarOffset
        val pointTop = measuredHeight / 2 - tipHeight / 2f
        // Centres the tip on the fill end, then clamps it inside the view; for example, width 400,
        // tip 100 and end 380 give 330, which is clamped to 300.
        var pointLeft = mainPointX - tipWidth / 2
        if (pointLeft > measuredWidth - tipWidth) {
            pointLeft = measuredWidth - tipWidth
        } else if (pointLeft < 0) {
            pointLeft = 0f
        }
        // Centres the text and arrow as one block in the tip: a tip of 100, text of 40 and arrow
        // of 20 put the text 20 in from the tip's left edge.
        var valueTextLeft = pointLeft + (tipWidth - valueTextWidth - arrowWidth) / 2f
        // The baseline is the tip's middle plus half the measured glyph height, so the glyphs sit
        // roughly centred in the tip.
        var valueTextTop = pointTop + tipHeight / 2 + valueTextBounds.height() / 2

        var desTextLeft = pointLeft + (tipWidth - desTextWidth) / 2f
        // The description baseline sits 12 dp2px units under the track, plus the label's own
        // height.
        var desTextTop = progressBgRect + barHeight + 12.dp2px().toFloat() + desTextBounds.height()
        val progressBgRound = RectF(
            marketOffset, progressBgRect, measuredWidth - marketOffset,
            progressBgRect + barHeight
        )
        canvas?.drawRoundRect(progressBgRound, cornerRadius, cornerRadius, progressBgPaint)
        // The fill is inset by progressBarOffset on the left and top and is progressHeight tall,
        // so it sits inside the barHeight track.
        val progressRound = RectF(
            (progressBarOffset + marketOffset), progressBarTop, mainPointX,
            progressBarTop + progressHeight
        )
        canvas?.drawRoundRect(progressRound, cornerRadius, cornerRadius, progressPaint)
        tipBitmap?.let {
            canvas?.drawBitmap(it, pointLeft, pointTop, bitmapPaint)
        }
        canvas?.drawText(valueText, valueTextLeft, valueTextTop, progressTextPaint)
        arrowBitmap?.let {
            // Puts the arrow progressBarOffset after the text, with its top level with the top of
            // the text bounds.
            canvas?.drawBitmap(
                it,
                valueTextLeft + valueTextWidth + progressBarOffset,
                valueTextTop - valueTextBounds.height(),
                bitmapPaint
            )
        }
        canvas?.drawText(desString, desTextLeft, desTextTop, desTextPaint)
    }

    /**
     * Recomputes every cached drawing value and does not call invalidate itself.
     */
    fun applyStyle() {
        var colorProgressBg = Color.parseColor("#868E96")
        var colorText = Color.parseColor("#868E96")
        var colorDesText = Color.parseColor("#495057")
        when (type) {
            1 -> {
                colorProgressBg = Color.parseColor("#F03E3E")
                colorText = Color.parseColor("#FA5252")
                colorDesText = Color.parseColor("#F03E3E")
            }
            2 -> {
                colorProgressBg = Color.parseColor("#0CA678")
                colorText = Color.parseColor("#12B886")
                colorDesText = Color.parseColor("#099268")
            }
        }
        // While type is null the placeholder text stays, even if progress was set.
        type?.let {
            valueText = "$progress%"
        }
        val shadowColor = Color.parseColor("#80FFFFFF")
        progressPaint.apply {
            color = Color.WHITE
            maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.INNER)
        }
        progressBgPaint.apply {
            color = colorProgressBg
            setShadowLayer(0.5f, 0f, 0f, shadowColor)
        }
        progressTextPaint.apply {
            color = colorText
            typeface = Typeface.createFromAsset(context.assets, "Barlow-SemiBold.ttf")
            textSize = 15.dp2px().toFloat()
            setShadowLayer(3f, 0f, 1f, shadowColor)
        }
        // Must be measured again after valueText or the paint changes, because drawProgress
        // centres the label with these cached numbers.
        progressTextPaint.getTextBounds(valueText, 0, valueText.length, valueTextBounds)
        valueTextWidth = progressTextPaint.measureText(valueText)

        desTextPaint.apply {
            color = Color.WHITE
            textSize = 11.dp2px().toFloat()
            strokeWidth = 0.9f
            setShadowLayer(3f, 1f, 1f, colorDesText)
        }
        desTextPaint.getTextBounds(desString, 0, desString.length, desTextBounds)
        desTextWidth = desTextPaint.measureText(desString)

        //进度条绘制属性
        barHeight = 13.dp2px().toFloat()
        progressHeight = 11.dp2px().toFloat()
        cornerRadius = 6.dp2px().toFloat()
        var tipDrawable: Drawable? = null
        when (type) {
            1 -> tipDrawable = context?.getDrawableCompat(R.drawable.bg_trend_tracking_period_tip_up)
            2 -> tipDrawable = context?.getDrawableCompat(R.drawable.bg_trend_tracking_period_tip_down)
            else -> tipDrawable = context?.getDrawableCompat(R.drawable.bg_trend_tracking_period_tip_no)
        }
        // The chosen drawable must be a BitmapDrawable; the bitmap's size becomes the tip size
        // used for positioning.
        tipBitmap = (tipDrawable as BitmapDrawable).bitmap
        tipHeight = tipBitmap?.height.toSafeFloat()
        tipWidth = tipBitmap?.width.toSafeFloat()

        var arrowDrawable: Drawable? = null
        // Reset first, so a type with no arrow clears the last arrow and its width drops out of
        // the centring.
        arrowBitmap = null
        arrowWidth = 0f
        when (type) {
            1 -> arrowDrawable = context?.getDrawableCompat(R.drawable.ic_trend_tracking_period_arrow_up)
            2 -> arrowDrawable = context?.getDrawableCompat(R.drawable.ic_trend_tracking_period_arrow_down)
        }
        arrowDrawable?.let {
            arrowBitmap = (it as BitmapDrawable).bitmap
            arrowWidth = arrowBitmap?.width.toSafeFloat()
        }
    }
}
