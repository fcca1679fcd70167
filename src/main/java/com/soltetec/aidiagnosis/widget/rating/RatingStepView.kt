/*
 * Places the rating marker over the five-segment StepView according to a score. setScore clamps
 * the score, and then, in a posted block run after layout, it picks a bucket of 20 points. The
 * bucket sets which way the pointer aligns and how far the marker shifts.
 */
package com.soltetec.aidiagnosis.widget.rating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.soltetec.aidiagnosis.R

class RatingStepView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    init {
        inflateView(context)
    }

    private fun inflateView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.rating_step_view, this, true)
    }

    fun setScore(score: Float) {
        // Scores are clamped to the range 0 to 100. NaN passes both checks and lands in the last
        // branch.
        var hasToScore = score
        if (hasToScore > 100) {
            hasToScore = 100f
        }
        if (hasToScore < 0) {
            hasToScore = 0f
        }
        // The work is posted because it needs the measured widths of both child views.
        post {
            var margin = 0
            var position = 1
            when {
                hasToScore >= 0 && hasToScore < 20 -> {
                    position = 1
                }
                hasToScore >= 20 && hasToScore < 40 -> {
                    position = 2
                    // Centers the marker at 30%, 50% or 70% of the bar. Example: a bar 300 wide, a
                    // marker 60 wide and a score of 45 give 300 / 10 * 5 - 30 = 120. The division
                    // is integer division.
                    margin = findViewById<StepView>(R.id.stepView).width / 10 * 3 - findViewById<RatingMarker>(R.id.ratingMarker).width / 2
                }
                hasToScore >= 40 && hasToScore < 60 -> {
                    position = 2
                    margin = findViewById<StepView>(R.id.stepView).width / 10 * 5 - findViewById<RatingMarker>(R.id.ratingMarker).width / 2
                }
                hasToScore >= 60 && hasToScore < 80 -> {
                    position = 2
                    margin = findViewById<StepView>(R.id.stepView).width / 10 * 7 - findViewById<RatingMarker>(R.id.ratingMarker).width / 2
                }
                else -> {
                    // Scores of 80 and above align the marker's right edge with the bar's right
                    // end.
                    position = 3
                    margin = findViewById<StepView>(R.id.stepView).width - findViewById<RatingMarker>(R.id.ratingMarker).width
                }
            }
            findViewById<RatingMarker>(R.id.ratingMarker).setPosition(position)
            findViewById<RatingMarker>(R.id.ratingMarker).translationX = margin.toFloat()
        }
    }
}
