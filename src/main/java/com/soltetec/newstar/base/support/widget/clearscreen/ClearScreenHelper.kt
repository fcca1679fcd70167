/*
 * Slides the added views sideways together by one shared offset, which stays between 0 and the
 * screen width. ClearScreenLayout binds this helper in init, then calls onDragStart, onDrag with
 * the distance from the touch-down point, and onDragEnd on release, in that order. On release the
 * views animate to whichever end the drag chose, and the cleared flag records that end for the
 * next drag.
 */
package com.soltetec.newstar.base.support.widget.clearscreen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.View

/**
 * Moves the views added to it out to the right when the user drags its ClearScreenLayout to the
 * right far enough (a third of the screen), and back in on a drag to the left.
 */
class ClearScreenHelper(context: Context?, root: ClearScreenLayout?) {

    /**
     * Screen width in pixels; 0 when the context is null, and then every offset clamps to 0.
     */
    private val distance = (context?.resources?.displayMetrics?.widthPixels ?: 0).toFloat()
    private val clearViews = LinkedHashSet<View>()
    private var listener: ClearScreenListener? = null
    private var cleared = false
    private var offset = 0f

    init {
        root?.bind(this)
    }

    fun addClearViews(vararg views: View?) {
        views.filterNotNull().forEach { clearViews.add(it) }
        moveTo(offset)
    }

    fun removeClearView(view: View?) {
        if (view != null && clearViews.remove(view)) {
            view.translationX = 0f
        }
    }

    fun setClearListener(listener: ClearScreenListener?) {
        this.listener = listener
    }

    fun clearScreen() {
        listener?.onClearScreen()
        moveTo(distance)
        cleared = true
        listener?.onClearScreenEnd()
    }

    internal fun onDragStart() {
        listener?.onDragStart()
    }

    internal fun onDrag(dx: Float) {
        // Offsets are measured from the resting end: with width 1080, a cleared screen and dx -300
        // give 780, while a shown screen with the same dx clamps to 0.
        moveTo(((if (cleared) distance else 0f) + dx).coerceIn(0f, distance))
    }

    internal fun onDragEnd(dx: Float) {
        // With width 1080 the cut is 360: dx 400 clears a shown screen, and a cleared one stays
        // cleared unless dx is below -360.
        val clear = if (cleared) dx > -distance / 3 else dx > distance / 3
        if (clear && !cleared) {
            listener?.onClearScreen()
        }
        val animator = ValueAnimator.ofFloat(offset, if (clear) distance else 0f)
        animator.addUpdateListener { moveTo(it.animatedValue as Float) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (clear && !cleared) {
                    cleared = true
                    listener?.onClearScreenEnd()
                }
                // cleared changes only when the animation ends, so a drag that starts during the
                // animation is measured from the old end.
                cleared = clear
            }
        })
        animator.start()
        listener?.onDragEnd()
    }

    private fun moveTo(x: Float) {
        offset = x
        clearViews.forEach { it.translationX = x }
    }
}
