/*
 * Shows a short text near the top of an activity's content view and, after a delay, slides it
 * upward and removes it. show builds a fresh MovingToast, sets its text, adds it to
 * android.R.id.content with a top margin, and calls startDismissAnimation. startDismissAnimation
 * animates that new instance and detaches it when the animation ends. The calling instance keeps
 * the content view and the newest toast in lateinit fields, so startDismissAnimation may run only
 * after show.
 */
package com.soltetec.newstar.support.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.newstar.R

/**
 *  上移消失的Toast
 */
class MovingToast @JvmOverloads constructor(
    activity: Activity,
    attributeSet: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayout(activity, attributeSet, defStyleRes) {

    private val location: IntArray = IntArray(2)
    private lateinit var tvToast: TextView
    private lateinit var llToast: LinearLayout
    private lateinit var parentView: ViewGroup
    private lateinit var layoutParams: FrameLayout.LayoutParams
    private lateinit var movingToast: MovingToast

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_toast, this)
        tvToast = findViewById(R.id.tv_toast_content)
        llToast = findViewById(R.id.ll_toast)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setContentText(text: String) {
        tvToast.text = text
    }

    fun show(text: String, offsetTop: Int) {
        parentView = (context as Activity).findViewById(android.R.id.content) as ViewGroup
        parentView.getLocationOnScreen(location)
        movingToast = MovingToast(context as Activity)
        movingToast.setContentText(text)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        // For example, offsetTop 100 places the toast 170 px below the top of the content view.
        layoutParams.topMargin = offsetTop + 70
        parentView.removeView(movingToast)
        parentView.addView(movingToast, layoutParams)
        startDismissAnimation()
    }

    fun startDismissAnimation() {
        // Captured in a local so the end listener removes this toast even if a later show replaces
        // movingToast.
        val toast = movingToast
        // Moves the text 300 px upward after a 1500 ms wait, over the 665 ms duration that the
        // AnimatorSet applies to it.
        val alpha = ObjectAnimator.ofFloat(toast.tvToast, "translationY", 0f, -300f)
        alpha.startDelay = 1500
        val animatorSet = AnimatorSet()
        animatorSet.play(alpha)
        animatorSet.duration = 665
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                parentView.removeView(toast)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet.start()
    }

}
