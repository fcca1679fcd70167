package com.sina.ggt.httpprovider.data.diagnosis

/**
 * One year of a forecast metric: the predicted and the actual value.
 */
data class OperatingReenueModel(
    val forecastYear: String? = null,
    val predictiveValue: Double? = null,
    val actualValue: Double? = null
)
