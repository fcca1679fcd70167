/*
 * Supplies R.color.color_666 as ColorResolver's default colour resource, and can be passed
 * wherever a () -> Int is expected.
 */
package com.soltetec.aidiagnosis.util

import com.soltetec.aidiagnosis.R

object DefaultColorSupplier : () -> Int  {
    override fun invoke(): Int = R.color.color_666

}
