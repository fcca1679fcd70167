/*
 * Draws a TextView background from XML attributes as a GradientDrawable with a solid or gradient
 * fill, a stroke and corner radii. It can add a pressed-state copy, both held in a
 * StateListDrawable. initAttributes reads the attributes once during construction.
 * updateBackground then rebuilds the drawables from those fields on every layout pass and whenever
 * setSolidColor changes the fill. A colour of 0 (transparent) is treated as not set: it turns off
 * the pressed state and the gradient.
 */
package com.soltetec.newstar.base.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.soltetec.newstar.base.R

@Suppress("unused", "PropertyName", "MemberVisibilityCanBePrivate")
class ShapeTextView @JvmOverloads constructor(context: Context, private val attributes: AttributeSet?, defStyle: Int = 0) :
    AppCompatTextView(context, attributes, defStyle) {

    /**
     * Integer codes for the gradient_orientation attribute. setGradientColors maps 0 to 7 onto
     * GradientDrawable.Orientation, turning in 45-degree steps from top-to-bottom; any other value
     * falls back to top-to-bottom.
     */
    companion object {
        //线形渐变
        private const val ORIENTATION_TOP_BOTTOM = 0
        private const val ORIENTATION_TR_BL = 1
        private const val ORIENTATION_RIGHT_LEFT = 2
        private const val ORIENTATION_BR_TL = 3
        private const val ORIENTATION_BOTTOM_TOP = 4
        private const val ORIENTATION_BL_TR = 5
        private const val ORIENTATION_LEFT_RIGHT = 6
        private const val ORIENTATION_TL_BR = 7
    }

    private var solidColor: Int? = null//填充色
    private var pressColor: Int? = null//按下颜色
    private var cornerRadius: Int? = null//全圆角
    private var leftTopRadius: Int? = null//左上角
    private var rightTopRadius: Int? = null//右上角
    private var leftBottomRadius: Int? = null//左下角
    private var rightBottomRadius: Int? = null//右下角
    private var strokeWidth: Int? = null//描边
    private var strokeColor: Int? = null//描边颜色
    private var startColor: Int? = null//起始颜色
    private var centerColor: Int? = null//中间颜色
    private var endColor: Int? = null//终止颜色
    private var mediumBold = false//是否 s-Medium-Bold
    private var shape: Int? = null//形状
    private var gradientOrientation: Int? = null // 渐变方向

    /**
     * Assigned in init only when pressColor is non-zero, and updateBackground reads it only under
     * the same test, so the lateinit is never read unassigned.
     */
    private lateinit var pressGradientDrawable: GradientDrawable

    init {
        initAttributes()
        if (pressColor == null || pressColor != 0) pressGradientDrawable = GradientDrawable()
        // Clickable views get the pressed state on touch, which the state_pressed background entry
        // needs in order to show.
        isClickable = true
    }

    private val normalGradientDrawable = GradientDrawable()

    //初始化自定义属性
    private fun initAttributes() {
        // Every attribute falls back to transparent, zero or false, except shape, which defaults
        // to RECTANGLE. All the nullable fields are therefore non-null once this returns.
        val a = context.obtainStyledAttributes(attributes, R.styleable.ShapeTextView)
        shape = a.getInteger(R.styleable.ShapeTextView_shape, GradientDrawable.RECTANGLE)
        gradientOrientation = a.getInteger(R.styleable.ShapeTextView_gradient_orientation, ORIENTATION_TOP_BOTTOM)
        solidColor = a.getColor(R.styleable.ShapeTextView_stv_solidColor, Color.TRANSPARENT)
        pressColor = a.getColor(R.styleable.ShapeTextView_stv_pressColor, Color.TRANSPARENT)
        cornerRadius = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_cornerRadius, 0)
        leftTopRadius = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_leftTopRadius, 0)
        rightTopRadius = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_rightTopRadius, 0)
        leftBottomRadius = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_leftBottomRadius, 0)
        rightBottomRadius = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_rightBottomRadius, 0)
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_strokeWidth, 0)
        strokeColor = a.getColor(R.styleable.ShapeTextView_stv_strokeColor, Color.TRANSPARENT)
        startColor = a.getColor(R.styleable.ShapeTextView_stv_startColor, Color.TRANSPARENT)
        centerColor = a.getColor(R.styleable.ShapeTextView_stv_centerColor, Color.TRANSPARENT)
        endColor = a.getColor(R.styleable.ShapeTextView_stv_endColor, Color.TRANSPARENT)
        mediumBold = a.getBoolean(R.styleable.ShapeTextView_stv_isMediumBold, false)
        a.recycle()
    }

    //更新背景
    private fun updateBackground() {
        val drawable = StateListDrawable()
        applyGradientDrawable(normalGradientDrawable, solidColor!!)
        if (pressColor == null || pressColor != 0) {
            applyGradientDrawable(pressGradientDrawable, pressColor!!)
            drawable.addState(intArrayOf(android.R.attr.state_pressed), pressGradientDrawable)
        }
        // The empty state set matches every state, and StateListDrawable uses the first matching
        // entry. It must come after the pressed entry, or the pressed colour would never show.
        drawable.addState(IntArray(0), normalGradientDrawable)
        background = drawable
    }

    private fun applyGradientDrawable(gd: GradientDrawable, sc: Int) {
        gd.shape = shape!!
        gd.setColor(sc)
        // A non-zero uniform radius wins. Only when it is 0 are the four corner radii used, each
        // given twice (x and y) in the order top-left, top-right, bottom-right, bottom-left; for
        // example leftTopRadius 8 with the others 0 rounds only the top-left corner.
        if (cornerRadius == null || cornerRadius != 0) {
            gd.cornerRadius = cornerRadius!!.toFloat()
        } else {
            gd.cornerRadii = floatArrayOf(
                leftTopRadius!!.toFloat(), leftTopRadius!!.toFloat(), rightTopRadius!!.toFloat(), rightTopRadius!!.toFloat(),
                rightBottomRadius!!.toFloat(), rightBottomRadius!!.toFloat(), leftBottomRadius!!.toFloat(), leftBottomRadius!!.toFloat()
            )
        }
        gd.setStroke(strokeWidth!!, strokeColor!!)
        setGradientColors(gd)
    }

    private fun setGradientColors(gd: GradientDrawable) {
        // A gradient needs both a start and an end colour. Because 0 means unset, a fully
        // transparent black stop cannot be used, and if either colour is missing the solid fill
        // stays.
        if (startColor == null || startColor == 0 || endColor == null || endColor == 0) {
            return
        }

        val colors: IntArray = if (centerColor == null || centerColor == 0) {
            intArrayOf(
                startColor!!, endColor!!
            )
        } else {
            intArrayOf(
                startColor!!, centerColor!!, endColor!!
            )
        }

        gd.colors = colors
        gd.orientation = when (gradientOrientation) {
            ORIENTATION_TOP_BOTTOM -> GradientDrawable.Orientation.TOP_BOTTOM
            ORIENTATION_TR_BL -> GradientDrawable.Orientation.TR_BL
            ORIENTATION_RIGHT_LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
            ORIENTATION_BR_TL -> GradientDrawable.Orientation.BR_TL
            ORIENTATION_BOTTOM_TOP -> GradientDrawable.Orientation.BOTTOM_TOP
            ORIENTATION_BL_TR -> GradientDrawable.Orientation.BL_TR
            ORIENTATION_LEFT_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
            ORIENTATION_TL_BR -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    /**
     * The outline is set on the text paint before super draws. Stroking each glyph by 0.9 px while
     * also filling it makes the text look heavier without changing the typeface.
     */
    override fun onDraw(canvas: Canvas?) {
        if (mediumBold) {
            //修改字体加粗
            paint.strokeWidth = 0.9f
            paint.style = Paint.Style.FILL_AND_STROKE
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateBackground()
    }

    /**
     * null is stored as transparent (0). The background is rebuilt at once rather than waiting for
     * the next layout.
     */
    fun setSolidColor(@ColorInt solidColor: Int?) {
        this.solidColor = solidColor ?: Color.TRANSPARENT
        updateBackground()
    }
}
