/*
 * Double helpers: signOfPair treats zero as non-negative and returns 0 for mixed signs, so (0.0,
 * -1.0) gives 0, and maxAbsPair and maxAbs return the same result.
 */
package com.soltetec.aidiagnosis.widget.evaluation

import kotlin.math.abs

internal fun min(a: Double, b: Double): Double {
    return minOf(a, b)
}

internal fun max(a: Double, b: Double): Double {
    return maxOf(a, b)
}

/**
 * d1 >= 0 且 d2 >= 0 则返回 1
 * d1 < 0 且 d2< 0 则返回 -1
 */
internal fun signOfPair(d1: Double, d2: Double): Int = if (d1 >= .0 && d2 >= .0) 1 else if (d1 < 0 && d2 < 0) -1 else 0

internal fun maxAbsPair(d1: Double, d2: Double): Double = max(abs(d1), abs(d2))

internal fun maxAbs(a: Double, b: Double): Double = maxOf(abs(a), abs(b))
