package com.sina.ggt.httpprovider.data

/**
 * A ranked page of plates.
 */
data class BKPlateResult(
    val Datas: List<BKPlate>? = null
)
