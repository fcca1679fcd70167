/*
 * Counts a TextView's number up from 0 to a target over 800 ms, with NumberEvaluator writing the
 * text on each frame.
 */
package com.soltetec.aidiagnosis.util

import android.animation.ValueAnimator
import android.widget.TextView

object NumberAnimator {

@JvmStatic fun animateNumber(view: TextView?, num: Double) {
    val valueAnimator: ValueAnimator = ValueAnimator.ofObject(NumberEvaluator(num), view)

    // 设置动画的时长
    valueAnimator.setDuration(800)
    valueAnimator.start()
}

}
