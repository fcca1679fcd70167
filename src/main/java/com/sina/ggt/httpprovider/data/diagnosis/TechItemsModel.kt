/*
 * Pairs a price with a volume, both defaulting to zero.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TechItemsModel(
    val price: Float = 0f,
    val volume: Float = 0f
)
