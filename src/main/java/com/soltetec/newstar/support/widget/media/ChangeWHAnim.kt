/*
 * Animates a view's width or height between two dp values by pointing an ObjectAnimator at a
 * ViewChangeAnimFactory wrapper, whose matching setter receives each animated pixel value. A set
 * method must run before start(), because start() only configures and runs an animator that
 * already exists. Both set methods store the duration used by start(), and cancel() drops the
 * animator so the next set call builds a new one.
 */
package com.soltetec.newstar.support.widget.media

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import com.soltetec.android.kotlin.ext.dpToPx

/**
 *  动态设置View的宽高
 * */
@SuppressLint("AnimatorKeep")
class ChangeWHAnim(val context: Context?, val view: View?) {
    /**
     * Holds the single current animator for both width and height despite its name; null means
     * nothing has been prepared or cancel() has run.
     */
    private var scaleX: ObjectAnimator? = null
    private var factory: ViewChangeAnimFactory? = null
    /**
     * Duration in milliseconds applied in start(); it stays 0 until a set method runs.
     */
    private var time = 0


    /**
     * 结束动画
     * */
    fun cancel() {
        // end() moves the animation to its final value first, so the view is left at its target
        // size rather than part way through.
        scaleX?.end()
        scaleX?.cancel()
        // Clearing the field lets a later setChangeWidthAnim build a new animator instead of
        // taking its early return.
        scaleX = null
    }

    /**
     * Any earlier animator is cancelled and replaced on every call, so the latest start and end
     * values always take effect.
     */
    fun setChangeHeightAnim(startAnimDP: Float, endAnimDP: Float, time: Int): ChangeWHAnim {
        // Both ends are converted from dp to integer pixels because ofInt animates whole pixel
        // values.
        val startAnim = startAnimDP.dpToPx()
        val endAnim = endAnimDP.dpToPx()
        this.time = time
        scaleX?.cancel()
        scaleX = ObjectAnimator.ofInt(ViewChangeAnimFactory(view), "height", startAnim, endAnim)
        return this
    }

    /**
     * 动态设置宽度
     * */
    @SuppressLint("ObjectAnimatorBinding")
    fun setChangeWidthAnim(startAnimDP: Float, endAnimDP: Float, time: Int): ChangeWHAnim? {
        val startAnim = startAnimDP.dpToPx()
        val endAnim = endAnimDP.dpToPx()
        this.time = time
        // The factory is replaced even when the early return below keeps the old animator, which
        // stays tied to its previous target.
        factory = ViewChangeAnimFactory(view)
        // When an animator already exists it is kept and the new start and end values are ignored,
        // but the new time still takes effect in start(); call cancel() first to rebuild it.
        scaleX = if (scaleX == null) {
            ObjectAnimator.ofInt(factory, "width", startAnim, endAnim)
        } else {
            return this
        }
        return this
    }

    fun start() {
        // The duration is applied here, not in the set methods, so the time from the most recent
        // set call wins. A linear interpolator makes the size change at a constant rate.
        scaleX?.duration = time.toLong()
        scaleX?.interpolator = LinearInterpolator()
        scaleX?.start()
    }
}
