/*
 * Carries a message type and a QR code string, both nullable.
 */
package com.sina.ggt.httpprovider.data.pay

data class AliBean(
    val msgType: String?,
    val qrCode: String?
)
