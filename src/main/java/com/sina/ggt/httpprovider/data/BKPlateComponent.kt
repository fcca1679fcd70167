package com.sina.ggt.httpprovider.data

/**
 * A member stock of a plate. rate is a fraction; formatRate gives it in percent.
 */
data class BKPlateComponent(
    val securityName: String = "",
    val code: String = "",
    val exchange: String = "",
    val lsPri: Double = 0.0,
    val rate: Double = 0.0
) {
    val formatRate: Double
        get() = rate * 100
}
