/*
 * Holds nullable payment fields; `package` needs backticks because package is a Kotlin keyword.
 */
package com.sina.ggt.httpprovider.data.pay

data class Data(
    val msgType: String?,
    val qrCode: String?,
    val appid: String?,
    val noncestr: String?,
    val `package`: String?,
    val partnerid: String?,
    val prepayid: String?,
    val sign: String?,
    val timestamp: String?
)
