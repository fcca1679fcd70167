/*
 * Wraps one nullable showStatus integer, which stays null unless set.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipEnvelopeResponse(
    val showStatus: Int? = null,
)
