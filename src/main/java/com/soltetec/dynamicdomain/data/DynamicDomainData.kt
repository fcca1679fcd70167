/*
 * Carries a response code, a string payload and a time value.
 */
package com.soltetec.dynamicdomain.data

import androidx.annotation.Keep

@Keep
data class DynamicDomainData(
    val code: Int? = null,
    val data: String? = null,
    val currentTime: Long? = null
)
