package com.sina.ggt.httpprovider.data

data class BKCloud(
    val PlateEi: String,
    val PlateRate: Double,
    val PlateTuov: Double,
    val Proportion: Double,
    val PlateCode: String,
    val PlateName: String
) {
    /**
     * Scales the raw ratio by 100 without rounding; for example, a PlateRate of 0.0523 gives about
     * 5.23.
     */
    val formatRate: Double
        get() = PlateRate * 100
}
