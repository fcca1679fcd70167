/*
 * Shows the rating marker layout and slides its pointer to the left, the center or the right edge.
 * The layout is inflated in init, and the pointer starts on the right.
 */
package com.soltetec.aidiagnosis.widget.rating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dp2px

class RatingMarker(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    init {
        inflateView(context)
    }

    private fun inflateView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.rating_marker_view, this, true)
        // Must run after inflate, since setPosition looks the pointer up by id.
        setPosition(3)
    }

    // position 1:左,2:中,3:右
    fun setPosition(position: Int) {
        val indicatorView = findViewById<IndicatorView>(R.id.indicatorView)
        // The cast requires that the pointer's parent in rating_marker_view is a LinearLayout.
        val layoutParams = indicatorView.layoutParams as LayoutParams
        when (position) {
            1 -> {
                layoutParams.gravity = android.view.Gravity.LEFT
                layoutParams.setMargins(12.dp2px(), 0, 0, 0)
            }
            2 -> {
                layoutParams.gravity = android.view.Gravity.CENTER
                layoutParams.setMargins(0, 0, 0, 0)
            }
            3 -> {
                layoutParams.gravity = android.view.Gravity.RIGHT
                layoutParams.setMargins(0, 0, 12.dp2px(), 0)
            }
            else -> {
                layoutParams.gravity = android.view.Gravity.CENTER
                layoutParams.setMargins(0, 0, 0, 0)
            }
        }
        // Assigning the params back makes the view lay out again with the new gravity and margins.
        indicatorView.layoutParams = layoutParams
    }
}
