/*
 * Supplies R.color.best_red, which ColorResolver uses for positive values.
 */
package com.soltetec.aidiagnosis.util

import com.soltetec.aidiagnosis.R

object PositiveColorSupplier : () -> Int  {
    override fun invoke(): Int = R.color.best_red
}
