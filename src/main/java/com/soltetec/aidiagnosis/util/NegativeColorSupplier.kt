/*
 * Supplies R.color.best_green, which ColorResolver uses for negative values.
 */
package com.soltetec.aidiagnosis.util

import com.soltetec.aidiagnosis.R

object NegativeColorSupplier : () -> Int {
    override fun invoke(): Int = R.color.best_green
}
