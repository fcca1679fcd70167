/*
 * Animated hint made of a 12 dp pill filled with a white-to-transparent gradient and a hand icon.
 * The icon slides from the right end to the left edge once per second, over and over, while the
 * whole view's alpha rises from 0 to 1 in each cycle. The view is half the screen wide, or the
 * exact width its parent gives, and as tall as the icon plus 6 dp, because the icon is drawn 6 dp
 * below the top. Both animators share one AnimatorSet, which starts when the view is attached or
 * becomes visible and is cancelled when it is detached or hidden.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.soltetec.newstar.base.format.ScreenUtils2
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.liveroom.R

class LiveRoomGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Width of the view: half the screen width until an exact measure width replaces it. The icon
     * travel distance is derived from it.
     */
    private var halfScreenWidth = 0

    private val iconPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val rectPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val iconBitmap: Bitmap by lazy {
        NBSBitmapFactoryInstrumentation.decodeResource(
            resources,
            R.mipmap.live_room_guide_hand
        )
    }
    private val rect: RectF by lazy { RectF() }
    private val animatorSet: AnimatorSet by lazy { AnimatorSet() }

    private var iconX = 0f

    init {
        val width = resources.displayMetrics.widthPixels
        halfScreenWidth = width / 2
        // Reading iconBitmap here decodes it, and the icon starts at its right-most position: 540
        // - 60 = 480 for a 1080 px screen and a 60 px icon.
        iconX = (halfScreenWidth - iconBitmap.width).toFloat()

        rect.top = 0f
        rect.bottom = ScreenUtils2.dipToPx(context, 12f).toFloat()
        rect.right = halfScreenWidth.toFloat()

        // The gradient is built while rect.left is 0. Moving rect.left later shows a
        // different part of it rather than rescaling it.
        rectPaint.shader =
            LinearGradient(rect.left, rect.top, rect.right, rect.bottom, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
    }

    private fun drawIcon(canvas: Canvas) {
        // A recycled bitmap cannot be drawn, so that frame shows only the pill.
        if (iconBitmap.isRecycled) {
            return
        }
        canvas.drawBitmap(iconBitmap, iconX, ScreenUtils2.dipToPx(context, 6f).toFloat(), iconPaint)
    }

    private fun drawRoundRectBackground(canvas: Canvas) {
        // The corner radius is half the pill height, so both ends are fully round.
        canvas.drawRoundRect(
            rect,
            (rect.bottom - rect.top) / 2,
            (rect.bottom - rect.top) / 2,
            rectPaint
        )
    }

    private fun startAnimation() {
        val iconTranslationAnimator: ValueAnimator =
            ValueAnimator.ofFloat(1F, 0F).apply {
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    // The value runs from 1 to 0, so in the example above iconX goes from 480 to
                    // 0. The pill's left edge follows the icon, so the pill always spans from the
                    // icon to the right edge.
                    iconX = (halfScreenWidth - iconBitmap.width) * (it.animatedValue as Float)
                    rect.left = iconX
                    invalidate()
                }
            }
        // Animates the view's own alpha, which fades the pill and the icon together.
        val rectAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F).apply {
            repeatCount = ObjectAnimator.INFINITE
        }
        animatorSet.apply {
            // startAnimation runs on every attach, but the children are added only once; later
            // calls just restart the same set.
            if (childAnimations.isEmpty()) {
                playTogether(iconTranslationAnimator, rectAlphaAnimator)
                // The duration set on the AnimatorSet applies to both children, so one cycle takes
                // 1000 ms.
                duration = 1000
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRoundRectBackground(canvas)
        drawIcon(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        // Only an exact width replaces the half-screen width. The gradient is then rebuilt to span
        // that new width, starting at x 0.
        if (mode == MeasureSpec.EXACTLY) {
            halfScreenWidth = MeasureSpec.getSize(widthMeasureSpec)
            rect.right = halfScreenWidth.toFloat()
            rectPaint.shader =
                LinearGradient(0f, rect.top, rect.right, rect.bottom, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        }
        // Moves the icon back to its right-most spot for the current width until the next
        // animation frame.
        iconX = (halfScreenWidth - iconBitmap.width).toFloat()
        // This always overrides the size chosen by super.onMeasure, whatever the height spec says.
        setMeasuredDimension(halfScreenWidth, iconBitmap.height + ((6f).dp2px()))
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            // Restarts the shared set, so the animation begins again from its first frame whenever
            // the view is shown.
            animatorSet.start()
        } else {
            animatorSet.cancel()
        }
    }


}
