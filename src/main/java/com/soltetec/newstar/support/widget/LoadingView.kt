/*
 * Inflates a layout holding a Lottie animation, then starts or cancels that animation as the
 * window gains or loses focus and as the view is shown or set to GONE.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.soltetec.newstar.support.R

open class LoadingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until initView finds iv_loading; every use goes through safe calls.
     */
    private var loadingAnimation: LottieAnimationView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.widget_loading_view, this, true)
        loadingAnimation = findViewById(R.id.iv_loading)
    }

    private fun playAnimation() {
        // playAnimation() runs only when not animating, and cancelAnimation() only while animating.
        if (loadingAnimation?.isAnimating == false) {
            loadingAnimation?.playAnimation()
        }
    }

    private fun stopAnimation() {
        if (loadingAnimation?.isAnimating == true) {
            loadingAnimation?.cancelAnimation()
        }
    }

    /**
     * Losing focus cancels the animation even while the view stays visible.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            playAnimation()
        } else {
            stopAnimation()
        }
    }

    /**
     * INVISIBLE neither starts nor stops the animation; only VISIBLE and GONE act.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            playAnimation()
        }
        if (visibility == View.GONE) {
            stopAnimation()
        }
    }
}
