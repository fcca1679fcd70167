/*
 * Loading overlay that consumes every touch and runs its Lottie animation only while shown and
 * while its window has focus. Focus changes and setVisibility both go through startIfStopped and
 * stopIfPlaying, which check isAnimating first, so repeated calls neither restart a running
 * animation nor cancel a stopped one.
 */
package com.nortevio.stock.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.nortevio.stock.chart.R

class LoadingView @JvmOverloads constructor(
  context: Context?,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var lottieView: LottieAnimationView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.widget_loading_view, this, true)
        lottieView = findViewById(R.id.iv_loading)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true     //阻止点击穿透
    }

    private fun startIfStopped() {
        lottieView?.let {
            if (!it.isAnimating) {
                it.playAnimation()
            }
        }
    }

    private fun stopIfPlaying() {
        lottieView?.let {
            if (it.isAnimating) {
                it.cancelAnimation()
            }
        }
    }


    /**
     * Losing window focus cancels the animation even while the view stays visible; regaining focus
     * starts it again.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            startIfStopped()
        } else {
            stopIfPlaying()
        }
    }


    /**
     * INVISIBLE neither starts nor stops the animation, so it keeps whatever state it had before.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            startIfStopped()
        }
        if (visibility == View.GONE) {
            stopIfPlaying()
        }
    }
}
