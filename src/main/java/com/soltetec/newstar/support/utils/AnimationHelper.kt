/*
 * Shows and hides views with short vertical slide animations, and runs a repeating alpha pulse,
 * all through one shared object. The slide pair changes visibility as part of each call. The pulse
 * keeps a weak registry of the views it is animating, so a second request for the same view is
 * dropped until the first animator ends.
 */
package com.soltetec.newstar.support.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.module.home.anim.PulseInterpolator
import java.util.WeakHashMap

/**
 * 动画辅助类
 */
object AnimationHelper {

    /**
     * Used as a set of views held by weak keys. The value is ignored, and a view that is garbage
     * collected drops out without explicit removal.
     */
    private val animatingViews = WeakHashMap<View, String>()

    fun slideOut(view: View?, duration: Long = 195) {
        // Only a visible view slides out; a null, invisible or gone view is left untouched.
        if (view == null || view.visibility != View.VISIBLE) {
            return
        }
        val animation =
                TranslateAnimation(0f, 0f, 0f, -view.height.toFloat() - 5)
        view.animation = animation
        animation.duration = duration
        animation.interpolator = FastOutLinearInInterpolator()
        animation.start()
        // Visibility flips right after the animation starts, not when the slide ends.
        view.setInvisible()
    }

    fun slideIn(view: View?, duration: Long = 225) {
        if (null == view || view.visibility == View.VISIBLE) {
            return
        }
        // Made visible before animating so the slide is drawn. The start offset mirrors slideOut
        // and uses view.height at call time, which is 0 before the first layout, leaving only the
        // 5 px offset.
        view.setVisible()
        val animation =
                TranslateAnimation(0f, 0f, -view.height.toFloat() - 5, 0f
                )
        animation.duration = duration
        animation.interpolator = LinearOutSlowInInterpolator()
        view.animation = animation
        animation.start()
    }

    fun fadeInRepeat(view: View, repeatCount: Int, duration: Long) {
        // Stops a second animator from being stacked on a view that is already pulsing. With
        // ValueAnimator.INFINITE as repeatCount the end callback never comes, so the view stays
        // registered until it is collected.
        if (animatingViews.containsKey(view)) {
            return
        }
        animatingViews[view] = ""
        val fadeAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        fadeAnimation.duration = duration
        fadeAnimation.interpolator = PulseInterpolator()
        fadeAnimation.repeatCount = repeatCount
        fadeAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removing the view on end lets it be pulsed again later.
                if (animatingViews.containsKey(view)) {
                    animatingViews.remove(view)
                }
            }
        })
        fadeAnimation.start()
    }
}
