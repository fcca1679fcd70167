/*
 * Picks the larger magnitude of two longs: (-7, 5) yields 7.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding

import kotlin.math.abs

object FundingAmountCalculator {

@JvmStatic fun absCombine(left: Long, right: Long): Long {
    return abs(left).coerceAtLeast(abs(right))
}

}
