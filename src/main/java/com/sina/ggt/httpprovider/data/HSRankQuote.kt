/*
 * Holds one numeric rank quote whose code string carries a two-character prefix.
 */
package com.sina.ggt.httpprovider.data

data class HSRankQuote(
    val Ei: Int,
    val Rate: Double,
    val LsPri: Double,
    val UpdTm: Long,
    val PreClPri: Double,
    val SecurityCode: String,
    val SecurityName: String
) {
    fun getCode(): String {
        return SecurityCode.substring(2)
    }

    fun getExchange(): String {
        return SecurityCode.substring(0, 2)
    }

    fun getFormatRate(): Double {
        // Scales the rate by 100, so 0.0235 gives 2.35.
        return Rate * 100
    }
}
