/*
 * Fills its whole area with a horizontal gradient from startColor to endColor and draws an
 * optional title 16dp from the left, centred vertically. onSizeChanged rebuilds the gradient so it
 * spans the current width, and onDraw attaches it to the fill paint on each pass. Before the first
 * size change the shader is null and the fill uses the paint's default colour. The title is read
 * once at inflation from the SmartPoolTitleView styleable.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.R

/**
 * Description: 智能调仓股票池标题与纸片的连接部分
 * 提供渐变色填充，显示文字
 */
class SmartPoolTitleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    // 渐变色开始颜色
    private val startColor = Color.parseColor("#FFFFF0F0")

    // 渐变色结束颜色
    private val endColor = Color.parseColor("#FFFFFFFF")

    // 文字颜色
    private val textColor = Color.parseColor("#FFAF7979")

    // 绘制路径
    private val path = Path()

    // 需要绘制的文字
    private var title: String? = ""

    // 文字基本参数, 用于辅助计算baseLineY
    private val fontMetrics = Paint.FontMetrics()

    // 渐变色
    private var gradient: LinearGradient? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartPoolTitleView)
        // Index 0 is the first attribute in the styleable; if it is absent the result is null and
        // onDraw skips the text.
        title = typedArray.getString(0)
        typedArray.recycle()
        textPaint.color = textColor
        textPaint.textSize = 12.dpToPx().toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        fillPaint.shader = gradient
        // Reset returns the path to the origin, so the three lines trace a full rectangle; fill
        // style closes it when drawn.
        path.reset()
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        canvas?.drawPath(path, fillPaint)
        title?.let {
            textPaint.getFontMetrics(fontMetrics)
            // 居中显示
            val baseLineY = height / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2f
            canvas?.drawText(it, 16.dp2px().toFloat(), baseLineY, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 横向渐变色
        gradient = LinearGradient(0f, 0f, w.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
    }
}
