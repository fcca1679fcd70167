/*
 * Serves as a TypeEvaluator whose end value is the target TextView itself, and writes a number
 * into it on every animation frame.
 */
package com.soltetec.aidiagnosis.util

import android.animation.TypeEvaluator
import android.widget.TextView
import java.text.DecimalFormat

class NumberEvaluator(private var value: Double) : TypeEvaluator<Any> {
    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any? {
        val v=endValue as TextView?
        val df = DecimalFormat("#0")
        // The shown text is the target scaled by fraction and formatted with no decimals, e.g.
        // value 250 at fraction 0.5 shows "125".
        v!!.text = df.format(value * fraction)
        return startValue
    }

}
