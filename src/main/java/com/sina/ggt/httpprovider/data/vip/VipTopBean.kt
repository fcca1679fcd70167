/*
 * Omitted arguments default to button 3, status 0 and vipLevel null.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipTopBean(
    val button: Int? = 3,
    val status: Int? = 0,
    val text: String? = "",
    val vipLevel: Int? = null
)
