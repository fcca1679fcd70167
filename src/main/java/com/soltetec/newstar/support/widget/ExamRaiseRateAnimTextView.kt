/*
 * Shows a percentage that counts up from zero. setRaiseRate only parses and stores the number.
 * startAnim then animates the text from 0 to the stored number over interval milliseconds,
 * formatted with two decimals.
 */
package com.soltetec.newstar.support.widget

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import java.util.Locale

class ExamRaiseRateAnimTextView(context: Context, attrs: AttributeSet?, defStyleAtttr: Int)
    : DigitalTextView(context, attrs, defStyleAtttr) {


    var raiseRateVal = 0f
    var animator: ValueAnimator? = null
    var animatorListener: AnimatorListenerAdapter? = null
    var interval: Long = 1600L

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Strips one trailing % and parses the rest. Text that fails to parse is swallowed, and the
     * previous value is kept.
     */
    fun setRaiseRate(raiseRate: String) {
        try {
            val rateText = if (raiseRate.endsWith("%")) {
                raiseRate.substring(0, raiseRate.length - 1)
            } else {
                raiseRate
            }
            raiseRateVal = rateText.toFloat()
            invalidate()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Counts the shown rate up from 0 to the rate last set, over interval ms, as "+12.35%";
     * animatorListener hears the end.
     */
    fun startAnim() {
        // Cancels any running count first, so two animators never write the text at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, raiseRateVal).apply {
            duration = interval
            addUpdateListener {
                val value = it.animatedValue as Float
                // Positive values get a plus sign, and Locale.ROOT keeps a dot as the decimal
                // point; e.g. 12.5 shows as +12.50% and 0 as 0.00%.
                text = (if (value > 0) "+" else "") + String.format(Locale.ROOT, "%.2f%%", value)
            }
            animatorListener?.let { listener -> addListener(listener) }
            start()
        }
    }

    fun cancelAnim() {
        animator?.cancel()
    }
}
