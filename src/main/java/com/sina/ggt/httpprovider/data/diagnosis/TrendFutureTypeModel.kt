/*
 * Pairs an optional TrendFutureTypeItemModel with a Float UpDown20day value that defaults to zero.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TrendFutureTypeModel(
        val Data: TrendFutureTypeItemModel? = null,
        val UpDown20day: Float = 0f
)
