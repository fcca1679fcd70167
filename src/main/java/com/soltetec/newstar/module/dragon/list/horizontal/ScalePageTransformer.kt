/*
 * Shrinks ViewPager2 pages vertically by their distance from the centre, leaving the width
 * unchanged.
 */
package com.soltetec.newstar.module.dragon.list.horizontal

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScalePageTransformer(private val scale: Float = 0.9f) : ViewPager2.PageTransformer {

    companion object {}

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> {
                page.scaleY = scale
            }
            position > 1 -> {
                page.scaleY = scale
            }
            else -> { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                page.scaleY = if (position < 0) {
                    // Linear between scale and 1: with the default 0.9, positions -0.5 and 0.5
                    // both give 0.95, and position 0 gives 1.
                    scale + (position + 1f) * (1f - scale)
                } else {
                    1f - position * (1f - scale)
                }
            }
        }
    }
}
