/*
 * Shrinks ViewPager2 pages as they leave the centre: a page at position 0 is full size, it scales
 * linearly to minScale at -1 or 1, and it stays at minScale beyond that. The pivot slides toward
 * the page's inner edge, so side pages shrink toward the current page.
 */
package com.soltetec.newstar.base.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ScalePageTransformer(
    private val minScale: Float
) : ViewPager2.PageTransformer {

    companion object {
        private const val DEFAULT_CENTER = 0.5f
    }

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        page.pivotY = page.height / 2.0f
        val scaleFactor: Float

        when {
            position < -1 -> {
                page.pivotX = pageWidth.toFloat()
                scaleFactor = minScale
            }

            position <= 1 -> {
                page.pivotX = if (position < 0) {
                    pageWidth * (1 - DEFAULT_CENTER * (1 - abs(position)))
                } else {
                    pageWidth * (DEFAULT_CENTER * (1 - abs(position)))
                }
                // With minScale 0.8, position 0.5 gives 0.9.
                scaleFactor = minScale + (1 - abs(position)) * (1 - minScale)
            }

            else -> {
                page.pivotX = 0F
                scaleFactor = minScale
            }
        }

        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
    }
}
