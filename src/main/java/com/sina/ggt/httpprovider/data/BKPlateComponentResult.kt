package com.sina.ggt.httpprovider.data

/**
 * A ranked page of a plate's member stocks.
 */
data class BKPlateComponentResult(
    val datas: List<BKPlateComponent> = emptyList()
)
