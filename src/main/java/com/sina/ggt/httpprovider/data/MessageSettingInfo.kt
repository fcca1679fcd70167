package com.sina.ggt.httpprovider.data

/**
 * Which push digests the user receives: 1 on, 0 off.
 */
data class MessageSettingInfo(
    val isNoon: Int = 0,
    val isEvening: Int = 0,
    val isWeekly: Int = 0
)
