/*
 * A banner view that show() attaches to the activity's content view, centred horizontally with a
 * caller-given top margin plus 70, showing the given text. Tapping it slides the inner llToast up
 * 300 pixels over 665 ms and calls the listener. When the animation ends, the view removes itself
 * from its parent. show() detaches the view before adding it again, so it can be called
 * repeatedly.
 */
package com.soltetec.newstar.module.chain.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.newstar.R

class NewDataToast : LinearLayout {
    private lateinit var parentView: ViewGroup
    private lateinit var tvToast: TextView
    private lateinit var llToast: LinearLayout
    private val location = IntArray(2)
    private lateinit var layoutParams: FrameLayout.LayoutParams

    /**
     * An Activity is required because show casts context to Activity.
     */
    constructor(activity: Activity, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        activity,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_data, this)
        tvToast = findViewById(R.id.tv_toast_content)
        llToast = findViewById(R.id.ll_toast)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun animateOut() {
        // Only the inner llToast moves, so the root view stays attached until the animation ends.
        val anim = ObjectAnimator.ofFloat(llToast, "translationY", 0f, -300f)
        val animatorSet = AnimatorSet()
        animatorSet.play(anim)
        animatorSet.duration = 665L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removal happens only on animation end; cancel does nothing, so a cancelled
                // animation leaves the view in place.
                removeSelf()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animatorSet.start()
    }

    private fun setContentText(text: String) {
        tvToast.text = text
    }

    /**
     * show must run first, because parentView is lateinit and reading it earlier throws.
     */
    fun removeSelf() {
        parentView.removeView(this)
    }

    fun show(text: String, topMarginShadow: Int, listener: () -> Unit) {
        (context as Activity).findViewById<View>(android.R.id.content).apply {
            parentView = this as ViewGroup
        }
        parentView.getLocationOnScreen(location)
        setContentText(text)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        // Example: a topMarginShadow of 100 puts the toast's top margin at 170 pixels.
        layoutParams.topMargin = topMarginShadow + 70
        // Detaching first lets addView succeed when show is called while the toast is already
        // attached.
        removeSelf()
        // Resets the offset left by an earlier animateOut, so a reused toast appears in place
        // again.
        llToast.translationY = 0f
        parentView.addView(this, layoutParams)
        // Each call replaces the click listener, so only the latest listener runs on a tap.
        setOnClickListener {
            animateOut()
            listener()
        }
    }
}
